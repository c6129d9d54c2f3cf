/*
 * Handles the SMS-code step for the phone number carried in the phone extra. A 30-second
 * CountDownTimer keeps the resend button disabled and shows the seconds left, and it restarts
 * after each successful resend. The login button is enabled only once the code view reports its
 * input complete. On confirm, a number marked registered with "1" logs in, caches the user and
 * opens MainActivity; any other value checks the code and opens ScanIdcardActivity, whose result
 * leads to CheckCardActivity. onDestroy cancels requests tagged with this activity and stops the
 * timer.
 */
package com.melrozo.yibayaoshi.view.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.PhoneNoBean;
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.widget.PwdView;

import java.util.HashMap;
import java.util.Map;

//输入验证码
public class CodeActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.code_tv_phone)
    TextView codeTvPhone;

    private String str;
    /**
     * Parsed from the phone extra in initData. Its tel goes into all three requests, isRegister
     * picks login or registration and sets the SMS type, and userType goes into login.
     */
    private PhoneNoBean bean;
    /**
     * The running countdown; it is replaced on each successful resend and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initData() {
        bean = JsonHelper.parseObject(getIntent().getStringExtra("phone"), PhoneNoBean.class);
        codeTvPhone.setText(new SpanUtils().append("已向手机号 ").append(bean.getTel()).setForegroundColor(ColorUtils.getColor(R.color.txt_white9)).append(" 发送了一个4位验证码").create());
        // 30000 ms in total with a tick every 1000 ms, so the resend button stays disabled for
        // about 30 seconds after the screen opens.
        time = new TimeCount(30000, 1000);//构造CountDownTimer对象
        time.start();//开始计时
        checkClick();
    }

    /**
     * Set from the code view's callback. It starts false, so checkClick in initData leaves login
     * disabled until the code is complete.
     */
    private boolean isOver;

    @Override
    protected void initListener() {
        pwdview.setOnOverListener(new PwdView.OnOverListener() {
            @Override
            public void onOver(boolean over) {
                isOver = over;
                checkClick();
            }
        });
    }


    @BindView(R.id.pwdview)
    PwdView pwdview;
    @BindView(R.id.code_bt_getcode)
    TextView codeBtGetcode;
    @BindView(R.id.code_bt_login)
    TextView codeBtLogin;

    /**
     * 判断是否可以点击登录
     */
    private void checkClick() {
        if (!isOver) {
            codeBtLogin.setClickable(false);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            codeBtLogin.setClickable(true);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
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
                // Only the string "1" counts as registered; any other value, including null, goes
                // to the code check and the registration path.
                if ("1".equals(bean.getIsRegister())) {
                    doLogin();
                } else {
                    doRegister();
                }
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // The login body is sent as JSON built from this map, with the code read from the code
        // view at click time.
        Map map = new HashMap();
        map.put("phoneNo", bean.getTel());
        map.put("code", pwdview.getPwd());
        map.put("userType", bean.getUserType());
        OkGo.<UserBean>post("https://app-server.example/api/onekey/login")
                .tag(this)
                .upJson(JsonHelper.toJson(map))
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean user, String msg) {
                        dismissLoading();
                        CacheHelper.saveUser(user);
                        showToast("登录成功");
                        Intent intent = new Intent(CodeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    /**
     * 验证验证码是否正确
     */
    private void doRegister() {
        // Here the code is sent as query parameters with smsType "2". Success only opens the ID
        // scan, with request code 11 matched in onActivityResult.
        OkGo.<String>get("https://app-server.example/api/onekey/checkSmsCode")
                .tag(this)
                .params("phoneNo", bean.getTel())
                .params("smsCode", pwdview.getPwd())
                .params("smsType", "2")
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String msg) {
                        dismissLoading();
                        Intent intent = new Intent(CodeActivity.this, ScanIdcardActivity.class);
                        intent.putExtra("phone", JsonHelper.toJson(CodeActivity.this.bean));
                        startActivityForResult(intent, 11);
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    private void getCode() {
        // The resend uses isRegister as the SMS type, so the value from the phone bean decides
        // which kind of message is requested.
        OkGo.<String>get("https://app-server.example/api/onekey/sendSms")
                .tag(this)
                .params("phoneNo", bean.getTel())
                .params("smsType", bean.getIsRegister())
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String msg) {
                        // The old timer is cancelled before a new one starts, so only one
                        // countdown updates the button.
                        if (time != null) {
                            time.cancel();
                        }
                        time = new TimeCount(30000, 1000);//构造CountDownTimer对象
                        time.start();//开始计时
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CheckCardActivity opens after the scan screen returns, whatever the result. The card
        // extra is added only on RESULT_OK; without it CheckCardActivity falls back to manual
        // entry.
        if (requestCode == 11) {
            Intent intent = new Intent(this, CheckCardActivity.class);
            if (resultCode == RESULT_OK) {
                intent.putExtra("card", data.getStringExtra("card"));
            }
            intent.putExtra("phone", JsonHelper.toJson(bean));
            startActivity(intent);
        }
    }

    /**
     * Inner class so its callbacks can reach codeBtGetcode directly; it is tied to this activity's
     * views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            codeBtGetcode.setClickable(true);
            codeBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            codeBtGetcode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            codeBtGetcode.setClickable(false);
            codeBtGetcode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            // Integer division drops the remainder; for example, 12500 ms left shows 12s.
            codeBtGetcode.setText(" 重新获取验证码 · " + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending, since each was tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        if (time != null) {
            time.cancel();
        }
    }
}
