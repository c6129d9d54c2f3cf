// Stand-in for the answer of a liveness check of the Baidu face SDK (not served here): see FaceSDKManager.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;

public interface ILivenessCallback {
    /** The check passed; face is the captured face image. */
    void onSuccess(Bitmap face);

    /** The check could not run or failed; message is for the user. */
    void onFailure(int code, String message);
}
