/*
 * Verifies the phone number of the user cached in CacheHelper by SMS code before the PIN can be
 * reset. initData reads that number, shows it in a hint and requests a code. The resend view
 * repeats the request, and the login view checks the four entered digits. Both requests are tagged
 * with the activity, so onDestroy cancels any that are still running, along with the countdown.
 * TimeCount disables the resend view and greys it out for 30 s after each successful send.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.widget.PwdView;

/**
 * 修改密码的短信验证: a code of type "3" goes to the logged-in user's phone as the screen opens;
 * once checked, ResetPwdActivity takes the new PIN and this screen closes.
 */
public class CodeForPwdActivity extends BaseActivity {
    @BindView(R.id.code_tv_phone)
    TextView codeTvPhone;
    @BindView(R.id.pwdview)
    PwdView pwdview;
    @BindView(R.id.code_bt_getcode)
    TextView codeBtGetcode;

    /**
     * Set once in initData and reused by every send and check, so both requests name the same
     * number.
     */
    private String phone;
    /**
     * Null until the first successful send, and replaced by each later one.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initData() {
        phone = CacheHelper.getUser().getLoginName();
        codeTvPhone.setText(new SpanUtils().append("已向手机号 ").append(phone).setForegroundColor(ColorUtils.getColor(R.color.txt_white9)).append(" 发送了一个4位验证码").create());
        getCode();
    }

    @OnClick({R.id.bt_back, R.id.code_bt_getcode, R.id.code_bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.code_bt_getcode:
                getCode();
                break;
            case R.id.code_bt_login:
                // Fewer than 4 digits stop here with a hint and never reach the server.
                if (pwdview.getPwd().length() < 4) {
                    showToast("请输入4位验证码");
                    return;
                }
                checkCode();
                break;
        }
    }

    private void getCode() {
        // showLoadingLater is paired with dismissLoading in both callbacks.
        showLoadingLater();
        // checkCode sends the same phoneNo and smsType, so both calls refer to the same code.
        OkGo.<String>get("https://app-server.example/api/onekey/sendSms")
                .tag(this)
                .params("phoneNo", phone)
                .params("smsType", "3")
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String msg) {
                        // The 30 s lockout of the resend button starts only once the code is sent.
                        time = new TimeCount(30000, 1000);
                        time.start();
                        showToast("验证码已发送");
                        dismissLoading();
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    private void checkCode() {
        showLoadingLater();
        OkGo.<String>get("https://app-server.example/api/onekey/checkSmsCode")
                .tag(this)
                .params("phoneNo", phone)
                .params("smsCode", pwdview.getPwd())
                .params("smsType", "3")
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String msg) {
                        dismissLoading();
                        // The next screen starts before this one finishes, so going back from
                        // ResetPwdActivity skips the code screen.
                        startActivity(ResetPwdActivity.class);
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps late callbacks from touching this activity's views after it is
        // gone.
        OkGo.getInstance().cancelTag(this);
        // time is still null when no send has succeeded.
        if (time != null) {
            time.cancel();
        }
    }

    //计时器
    class TimeCount extends CountDownTimer {
        /**
         * Called as TimeCount(30000, 1000), so it ticks about once a second for 30 s.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Undoes the lock that onTick applies: the view becomes clickable again and turns
            // blue.
            codeBtGetcode.setClickable(true);
            codeBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            codeBtGetcode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reapplied on every tick. The label shows whole seconds, so 29500 ms left reads 29s.
            codeBtGetcode.setClickable(false);
            codeBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            codeBtGetcode.setText(" 重新获取验证码 · " + millisUntilFinished / 1000 + "s");
        }
    }
}
