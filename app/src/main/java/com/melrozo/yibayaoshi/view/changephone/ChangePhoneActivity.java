package com.melrozo.yibayaoshi.view.changephone;

import android.view.View;

import butterknife.OnClick;

import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.view.BaseActivity;

/**
 * 修改绑定手机号: asks whether the old phone is still at hand. Yes goes to the SMS check of the old
 * number (SmsPhoneActivity), no to the identity form (FoegetPhoneActivity).
 */
public class ChangePhoneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @OnClick({R.id.bt_back, R.id.changephone_bt_yes, R.id.changephone_bt_no})
    public void onViewClicked(View view) {
        // Only the three ids in @OnClick reach this switch. Both choices open the next screen on
        // top, and only back finishes this one.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.changephone_bt_yes:
                startActivity(SmsPhoneActivity.class);
                break;
            case R.id.changephone_bt_no:
                startActivity(FoegetPhoneActivity.class);
                break;
        }
    }
}
