package com.melrozo.yibayaoshi.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.utils.ActivityManager;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.changephone.ChangePhoneActivity;
import com.melrozo.yibayaoshi.view.lock.CodeForPwdActivity;
import com.melrozo.yibayaoshi.view.lock.UpFaultActivity;
import com.melrozo.yibayaoshi.view.login.LoginActivity;

/**
 * 账户: the bound phone, then 报修, 修改密码, 修改绑定手机号 and 退出登录.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Read in onResume, so it must be bound before the first resume.
     */
    @BindView(R.id.setting_tv_phone)
    TextView settingTvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Read on every resume, so a phone changed through 修改绑定手机号 shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A user must be cached while this screen is shown, since getLoginName is called straight
        // on getUser().
        settingTvPhone.setText(CacheHelper.getUser().getLoginName());
    }

    /**
     * All five ids share this handler; an id left out of this list never reaches the switch.
     */
    @OnClick({R.id.bt_back, R.id.setting_bt_upfault, R.id.setting_bt_pwd, R.id.setting_bt_phone, R.id.setting_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.setting_bt_upfault:
                startActivity(UpFaultActivity.class);
                break;
            case R.id.setting_bt_pwd:
                startActivity(CodeForPwdActivity.class);
                break;
            case R.id.setting_bt_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.setting_bt_exit:
                // The cached user goes first, so no screen can reuse its token; then every open
                // screen closes and login starts afresh.
                CacheHelper.clearUser();
                // Login is started before the open screens are closed.
                startActivity(LoginActivity.class);
                ActivityManager.getInstance().finishAllActivity();
                break;
        }
    }
}
