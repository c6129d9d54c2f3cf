// Stand-in for Baidu face SDK's FaceSDKManager (the SDK is not served here): licence check at initialize, liveness answers with its outcome; no detector.
package com.baidu.idl.face.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * API for the face screens:
 * <pre>
 *   FaceSDKManager.getInstance().startLiveness(activity, new ILivenessCallback() {
 *       public void onSuccess(Bitmap face) { ... }                 // liveness passed, face image
 *       public void onFailure(int code, String message) { ... }    // show message, finish
 *   });
 * </pre>
 * The answer comes on the main thread after startLiveness returns. The SDK's licence stays in
 * force: initialize(context, licenseId, licenseFileName) needs the licence file in assets and a
 * licence id that verifies against it. No licence ships here and this stand-in holds no key to
 * verify one, so the licence is always refused and liveness answers onFailure with that status
 * and "人脸识别授权失败".
 */
public class FaceSDKManager {
    private static final int STATUS_NOT_INIT = -1;
    private static final int STATUS_LICENSE_FILE_MISSING = -2;
    private static final int STATUS_LICENSE_REFUSED = -3;
    private static final String MSG_LICENSE_FAIL = "人脸识别授权失败";

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private int status = STATUS_NOT_INIT;
    private String statusMessage = "人脸识别未初始化";

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        boolean fileFound;
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            fileFound = true;
        } catch (IOException e) {
            fileFound = false;
        }
        // Even with a file, the id cannot be verified: the stand-in has no licence key.
        status = fileFound ? STATUS_LICENSE_REFUSED : STATUS_LICENSE_FILE_MISSING;
        statusMessage = MSG_LICENSE_FAIL;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }

    public void startLiveness(Activity activity, final ILivenessCallback callback) {
        final int code = status;
        final String message = statusMessage;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Without a granted licence there is no detector to run.
                callback.onFailure(code, message);
            }
        });
    }
}
