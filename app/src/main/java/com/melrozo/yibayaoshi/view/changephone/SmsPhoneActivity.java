/*
 * Verifies a user by SMS before the phone change. Pressing the code button first checks the number
 * with checkPhoneInfo. Only a response marking it registered stores the PhoneNoBean and chains
 * into sending a code with smsType "1". Confirming posts the number, code and the stored userType
 * as JSON to the login endpoint. The returned UserBean is passed as JSON to ResetPhoneActivity.
 * Field styling, button enabling, the 30 s countdown and cancelling on destroy follow the same
 * pattern as ResetPhoneActivity.
 */
package com.melrozo.yibayaoshi.view.changephone;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.PhoneNoBean;
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:身份验证（短信验证码登录后进入修改手机号）
 */
public class SmsPhoneActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_righttxt)
    TextView btRighttxt;
    @BindView(R.id.smsphone_ed_phone)
    EditText smsphoneEdPhone;
    @BindView(R.id.smsphone_ed_code)
    EditText smsphoneEdCode;
    @BindView(R.id.smsphone_bt_code)
    TextView smsphoneBtCode;
    @BindView(R.id.smsphone_ll_code)
    LinearLayout smsphoneLlCode;
    @BindView(R.id.smsphone_bt_ok)
    TextView smsphoneBtOk;
    /**
     * Filled by a successful registration check and read in checkCode for its userType; it is not
     * reset when the phone text changes.
     */
    private PhoneNoBean phoneBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smsphone;
    }

    @Override
    protected void initView() {
        // The title is set in code rather than taken from the layout.
        tvTitle.setText("身份验证");
    }

    @Override
    protected void initListener() {
        // The phone field restyles itself on focus; the code field restyles its container
        // smsphoneLlCode.
        smsphoneEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    v.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
        smsphoneEdCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smsphoneLlCode.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    smsphoneLlCode.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
        // Each edit in either field re-runs checkBt, so the confirm button follows both fields.
        smsphoneEdPhone.addTextChangedListener(new TextWatcher() {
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
        smsphoneEdCode.addTextChangedListener(new TextWatcher() {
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

    @OnClick({R.id.bt_back, R.id.smsphone_bt_code, R.id.smsphone_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // Unlike ResetPhoneActivity, a valid number goes to checkTel first, and getCode is
            // reached only through checkTel's success path.
            case R.id.smsphone_bt_code:
                if (StringUtils.isEmpty(smsphoneEdPhone.getText().toString())) {
                    showToast("请先输入手机号");
                    return;
                }
                if (RegexUtils.isMobileExact(smsphoneEdPhone.getText().toString())) {
                    checkTel();
                } else {
                    showToast("请输入正确手机号");
                }
                break;
            // Checks run in order: empty phone, malformed phone, empty code. Each one returns on
            // failure, and checkCode then adds its own phoneBean check.
            case R.id.smsphone_bt_ok:
                if (StringUtils.isEmpty(smsphoneEdPhone.getText().toString())) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(smsphoneEdPhone.getText().toString())) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (StringUtils.isEmpty(smsphoneEdCode.getText().toString())) {
                    showToast("请先输入验证码");
                    return;
                }
                checkCode();
                break;
        }
    }


    /**
     * Same rule as the reset screen: clickable with txt_white9 only when both fields are
     * non-empty, otherwise unclickable with txt_white4.
     */
    private void checkBt() {
        if (StringUtils.isEmpty(smsphoneEdPhone.getText()) ||
                StringUtils.isEmpty(smsphoneEdCode.getText())) {
            smsphoneBtOk.setClickable(false);
            smsphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            smsphoneBtOk.setClickable(true);
            smsphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }


    /**
     * Shows loading and asks the server whether the number exists. The indicator is left up on the
     * registered path because getCode continues the flow and dismisses it in its own callbacks.
     */
    private void checkTel() {
        showLoadingLater();
        OkGo.<PhoneNoBean>get("https://api.example/app/api/onekey/checkPhoneInfo")
                .tag(this)
                .params("phoneNo", smsphoneEdPhone.getText().toString())
                .execute(new OkGoCallback<PhoneNoBean>(this, false, new TypeReference<PhoneNoBean>() {
                }) {
                    @Override
                    public void success(PhoneNoBean bean, String message) {
                        // "1".equals tolerates a null getIsRegister. For example, a null bean, "0"
                        // or null all go to the not-found toast, and only "1" proceeds.
                        if(bean!=null&&"1".equals(bean.getIsRegister())){
                            phoneBean=bean;
                            getCode();
                        }else {
                            dismissLoading();
                            showToast("该手机号不存在");
                        }
                    }

                    @Override
                    public void error(String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }

    /**
     * Same send-SMS call as ResetPhoneActivity but with smsType "1". On success it starts a fresh
     * 30000 ms countdown at 1000 ms intervals.
     */
    private void getCode() {
        showLoadingLater();
        OkGo.<String>get("https://api.example/app/api/onekey/sendSms")
                .tag(this)
                .params("phoneNo", smsphoneEdPhone.getText().toString())
                .params("smsType", "1")
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String message) {
                        time = new TimeCount(30000, 1000);
                        time.start();
                        showToast("验证码已发送");
                        dismissLoading();
                    }

                    @Override
                    public void error(String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }


    private void checkCode() {
        // phoneBean is only set once a code has been requested for a registered number
        if (phoneBean == null) {
            showToast("请先获取验证码");
            return;
        }
        // The login body is sent as JSON through upJson rather than as form parameters. Its
        // userType comes from the earlier registration check.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", smsphoneEdPhone.getText().toString());
        map.put("code", smsphoneEdCode.getText().toString());
        map.put("userType", phoneBean.getUserType());
        OkGo.<UserBean>post("https://api.example/app/api/onekey/login")
                .tag(this)
                .upJson(JsonHelper.toJson(map))
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean bean, String message) {
                        dismissLoading();
                        // The whole login response is serialized under "json", which
                        // ResetPhoneActivity.initData parses back into the UserBean whose token it
                        // sends.
                        Intent intent=new Intent(SmsPhoneActivity.this,ResetPhoneActivity.class);
                        intent.putExtra("json", JsonHelper.toJson(bean));
                        startActivity(intent);
                    }

                    @Override
                    public void error(String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }



    /**
     * Cancels this activity's tagged requests so no callback runs after destruction, then stops
     * any countdown that was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Null until the first successful send; each later send replaces it.
     */
    private TimeCount time;

    /**
     * Inner class with access to smsphoneBtCode; it locks the button during the countdown and
     * restores it when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the code button is clickable again, blue, and shows the
            // plain retry label.
            smsphoneBtCode.setClickable(true);
            smsphoneBtCode.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            smsphoneBtCode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 truncates, so a tick with 29998 ms left shows "29s".
            smsphoneBtCode.setClickable(false);
            smsphoneBtCode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            smsphoneBtCode.setText(" 重新获取验证码 · " + millisUntilFinished / 1000 + "s");
        }
    }

}
