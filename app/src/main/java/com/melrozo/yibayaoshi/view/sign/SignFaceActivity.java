package com.melrozo.yibayaoshi.view.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ILivenessCallback;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.view.BaseActivity;

/**
 * 签到人脸识别: a liveness check through the face SDK before signing. A passed check answers
 * RESULT_OK to SignFragment, which then signs; a failed one shows the SDK's message and closes
 * with RESULT_CANCELED.
 */
public class SignFaceActivity extends BaseActivity {
    @BindView(R.id.signface_iv_tab)
    ImageView signfaceIvTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_face;
    }

    @Override
    protected void initView() {
        // The "path" extra is SignFragment's snapshot of its day tabs, shown so the sign-in day
        // stays in view during the check.
        signfaceIvTab.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }

    @Override
    protected void initData() {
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
     * The passed check: only the outcome matters to the caller.
     */
    public void onFaceSuccess(Bitmap face) {
        // The result has to be set before finish to reach SignFragment.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked(View view) {
        // Back sets no result, so the caller gets RESULT_CANCELED and does not sign.
        finish();
    }
}
