package com.melrozo.yibayaoshi.view.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ILivenessCallback;
import com.blankj.utilcode.util.ImageUtils;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.IdcardBean;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;

import java.io.File;

/**
 * 人脸采集 (registration): a liveness check through the face SDK. The captured face becomes the
 * card's head image and the form goes on to StudentInfoActivity; a failed check shows the SDK's
 * message and closes.
 */
public class FaceActivity extends BaseActivity {

    /**
     * The "phone" extra, a PhoneNoBean as JSON, passed on unchanged.
     */
    private String phone;
    private IdcardBean cardBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        cardBean = JsonHelper.parseObject(getIntent().getStringExtra("card"), IdcardBean.class);
        // onSuccess goes on to the next screen. onFailure closes this one without starting
        // anything.
        FaceSDKManager.getInstance().startLiveness(this, new ILivenessCallback() {
            @Override
            public void onSuccess(Bitmap face) {
                onFaceSuccess(face);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                finish();
            }
        });
    }

    /**
     * The passed check: the face is saved as a JPEG, its path goes into the card's face, which
     * register uploads as imgHead.
     */
    public void onFaceSuccess(Bitmap face) {
        // The timestamp gives each capture its own file in the cache, so a new capture never
        // overwrites an earlier path.
        File file = new File(getCacheDir(), "face" + System.currentTimeMillis() + ".jpg");
        ImageUtils.save(face, file, Bitmap.CompressFormat.JPEG);
        cardBean.setFace(file.getAbsolutePath());
        Intent intent = new Intent(this, StudentInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("card", JsonHelper.toJson(cardBean));
        // Finishing here means back from StudentInfoActivity skips this screen instead of
        // returning to a finished check.
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked(View view) {
        finish();
    }
}
