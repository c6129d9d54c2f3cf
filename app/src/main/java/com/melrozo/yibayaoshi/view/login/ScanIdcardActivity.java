package com.melrozo.yibayaoshi.view.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.melrozo.idcard.IdcardRecognizer;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.IdcardBean;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;

/**
 * 扫描身份证: the camera photographs the card and the recogniser reads it. A recognised card goes
 * back to CodeActivity as IdcardBean JSON in "card" with RESULT_OK; an unrecognised card, 手动输入
 * or back give RESULT_CANCELED, and CodeActivity opens the manual form.
 */
public class ScanIdcardActivity extends BaseActivity {

    /**
     * The same value serves as the permission request code and the capture request code. Each is
     * matched in its own callback.
     */
    private static final int CAMERA = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_idcard;
    }

    @OnClick({R.id.bt_back, R.id.scan_bt_take, R.id.scan_bt_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
            case R.id.scan_bt_skip:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.scan_bt_take:
                takePhoto();
                break;
        }
    }

    /**
     * The app declares the camera permission, so the capture intent needs it granted first.
     */
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // On a grant, onRequestPermissionsResult calls takePhoto again, so the user does not
            // have to tap twice.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA);
            return;
        }
        // Without EXTRA_OUTPUT the camera hands the picture back in the result's "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA) {
            // An empty grantResults array, which an interrupted request gives, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showToast("请允许使用相机");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture keeps this screen open for another try.
        if (requestCode != CAMERA || resultCode != RESULT_OK) {
            return;
        }
        // The camera returns only a small thumbnail in "data". That thumbnail is what the
        // recogniser reads.
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        // With no photo the recogniser is not called, and a null card means the card was not
        // recognised.
        IdcardBean card = photo == null ? null : IdcardRecognizer.recognize(photo);
        if (card != null) {
            Intent intent = new Intent();
            intent.putExtra("card", JsonHelper.toJson(card));
            setResult(RESULT_OK, intent);
        } else {
            // A failed recognition closes the screen, unlike a cancelled capture. CodeActivity
            // then treats it the same as skipping.
            showToast(IdcardRecognizer.MSG_NOT_RECOGNISED);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
