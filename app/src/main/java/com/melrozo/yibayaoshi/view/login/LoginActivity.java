/*
 * Drives a phone-number login screen: it pre-fills the number from the SIM when the phone
 * permission is granted, and it enables the get-code button only for an 11-character entry.
 * Tapping the button runs two chained requests, a number check whose result feeds an SMS send. A
 * successful send starts a 30-second countdown that locks the button and opens the code screen
 * with the checked number's data. Pending requests and the countdown are tied to the activity and
 * cancelled in onDestroy so neither touches views after it is gone.
 */
package com.melrozo.yibayaoshi.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.PhoneNoBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.utils.PermissionHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.changephone.ChangePhoneActivity;

//登录页
public class LoginActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.login_ed_tel)
    EditText loginEdTel;
    @BindView(R.id.login_bt_getcode)
    TextView loginBtGetcode;
    /**
     * Countdown that keeps the get-code button locked between sends; null until the first
     * successful send, and replaced on each later one.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //获取手机号权限，设置默认手机号
        PermissionHelper.requestPhone("login_phone", new PermissionHelper.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String phoneNumer = tm.getLine1Number();
                if (!StringUtils.isEmpty(phoneNumer)) {
                    //超过11位时去掉前3位国家区号
                    if (phoneNumer.length() > 11) {
                        loginEdTel.setText(phoneNumer.substring(3));
                    } else {
                        loginEdTel.setText(phoneNumer);
                    }
                }
                //判断是否获取到输入框内容
                checkTel();
                //控制按钮颜色
                checkBt();
            }

            @Override
            public void onPermissionDenied() {
                //判断是否获取到输入框内容
                checkTel();
            }

            @Override
            public void onTime(String string) {
                //判断是否获取到输入框内容
                checkTel();
            }
        });
        //监听输入框
        loginEdTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBt();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables the get-code button with the brighter colour only when the field holds exactly 11
     * characters; empty, shorter or longer input leaves it unclickable and dimmed.
     */
    private void checkBt() {
        //判断是否填写完成
        if (StringUtils.isEmpty(loginEdTel.getText()) || loginEdTel.getText().toString().length() != 11) {
            loginBtGetcode.setClickable(false);
            loginBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            loginBtGetcode.setClickable(true);
            loginBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }

    /**
     * Focus changes made here also go through the focus listener from initListener, if it is
     * attached by then, which swaps the field background.
     */
    private void checkTel() {
        if (!StringUtils.isEmpty(loginEdTel.getText())) {
            loginEdTel.clearFocus();
        } else {
            //如果没获取到手机号，就让它获取焦点，弹出键盘
            loginEdTel.requestFocus();
        }
    }

    @Override
    protected void initListener() {
        //手机号输入框焦点切换时变色
        loginEdTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    v.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
    }

    @OnClick({R.id.bt_back, R.id.login_bt_getcode, R.id.login_bt_changephone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.login_bt_getcode:
                // Passes the raw field text on without checking its length again, relying on the
                // button's clickable state.
                checkTel(loginEdTel.getText().toString());
                break;
            case R.id.login_bt_changephone:
                startActivity(ChangePhoneActivity.class);
                break;
        }
    }

    /**
     * First of two chained requests: it asks the server about the entered number and passes any
     * returned data to getCode. The loading indicator shown here stays up until one of getCode's
     * callbacks dismisses it.
     */
    private void checkTel(String phoneNo) {
        showLoadingLater();
        OkGo.<PhoneNoBean>get("https://backend.example/app/api/onekey/checkPhoneInfo")
                .tag(this)
                .params("phoneNo", phoneNo)
                .execute(new OkGoCallback<PhoneNoBean>(this, false, new TypeReference<PhoneNoBean>() {
                }) {
                    @Override
                    public void success(PhoneNoBean data, String msg) {
                        if (data != null) {
                            getCode(data);
                        } else {
                            // No result to send a code for: end the loading like a failure.
                            error(msg);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    private void getCode(final PhoneNoBean phoneNoBean) {
        // Stores the field's current text in the bean so the code screen gets the number the SMS
        // was requested for; isRegister supplies the smsType.
        phoneNoBean.setTel(loginEdTel.getText().toString());
        OkGo.<String>get("https://backend.example/app/api/onekey/sendSms")
                .tag(this)
                .params("phoneNo", loginEdTel.getText().toString())
                .params("smsType", phoneNoBean.getIsRegister())
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String msg) {
                        // Any running countdown is cancelled first so only one timer writes to the
                        // button.
                        if (time != null) {
                            time.cancel();
                        }
                        time = new TimeCount(30000, 1000);
                        time.start();//开始计时
                        showToast("验证码已发送");
                        dismissLoading();
                        //进入验证码页面
                        Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                        // The bean is passed as a JSON string under the "phone" extra.
                        intent.putExtra("phone", JsonHelper.toJson(phoneNoBean));
                        startActivity(intent);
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
        // Cancels requests tagged with this activity so their callbacks do not run against a
        // destroyed screen; the timer is stopped for the same reason.
        OkGo.getInstance().cancelTag(this);
        if (time != null) {
            time.cancel();
        }
    }

    //计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            loginBtGetcode.setClickable(true);
            loginBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white9));
            loginBtGetcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            loginBtGetcode.setClickable(false);
            loginBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            // Seconds are shown by integer division, so 29,400 ms remaining displays as 29s.
            loginBtGetcode.setText(" 获取验证码 · " + millisUntilFinished / 1000 + "s");
        }
    }
}
