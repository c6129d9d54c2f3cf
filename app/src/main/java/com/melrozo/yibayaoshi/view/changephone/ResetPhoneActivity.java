/*
 * Lets a signed-in user switch to a new phone number. The user record arrives as JSON in the
 * "json" extra. The user requests an SMS code for the new number and then confirms. Confirming
 * posts the number and code with the user's token, saves the user locally with the new login name,
 * and opens MainActivity. Text watchers keep the confirm button enabled only while both fields
 * hold text. After a code is sent, a TimeCount countdown locks the code button for 30 s. Requests
 * are tagged with the activity so onDestroy can cancel them together with the countdown.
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
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.MainActivity;

/**
 * 功能:修改手机号
 */
public class ResetPhoneActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_righttxt)
    TextView btRighttxt;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.resetphone_ed_phone)
    EditText resetphoneEdPhone;
    @BindView(R.id.resetphone_ed_code)
    EditText resetphoneEdCode;
    @BindView(R.id.resetphone_bt_code)
    TextView resetphoneBtCode;
    @BindView(R.id.resetphone_ll_code)
    LinearLayout resetphoneLlCode;
    @BindView(R.id.resetphone_bt_ok)
    TextView resetphoneBtOk;

    /**
     * Set in initData and read in checkCode, where its token goes into the request header and its
     * login name is overwritten after a successful change.
     */
    private UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetphone;
    }

    @Override
    protected void initData() {
        // SmsPhoneActivity writes a serialized UserBean under this same "json" key after its login
        // succeeds.
        user = JsonHelper.parseObject(getIntent().getStringExtra("json"), UserBean.class);
    }

    @Override
    protected void initListener() {
        // The phone field restyles itself on focus, whereas the code field's listener restyles the
        // enclosing resetphoneLlCode container instead of the EditText.
        resetphoneEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    v.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
        resetphoneEdCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetphoneLlCode.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    resetphoneLlCode.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
        // Both watchers call checkBt on every edit, so the confirm button always reflects the
        // current contents of both fields, including after text is deleted.
        resetphoneEdPhone.addTextChangedListener(new TextWatcher() {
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
        resetphoneEdCode.addTextChangedListener(new TextWatcher() {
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

    @OnClick({R.id.bt_back, R.id.resetphone_bt_code, R.id.resetphone_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // getCode runs only if the phone field is non-empty and matches
            // RegexUtils.isMobileExact. For example, a number with a digit missing gets the format
            // toast and no request is sent.
            case R.id.resetphone_bt_code:
                if (StringUtils.isEmpty(resetphoneEdPhone.getText().toString())) {
                    showToast("请先输入手机号");
                    return;
                }
                if (RegexUtils.isMobileExact(resetphoneEdPhone.getText().toString())) {
                    getCode();
                } else {
                    showToast("请输入正确手机号");
                }
                break;
            // Checks run in a fixed order: empty phone, malformed phone, then empty code. The
            // first one that fails shows its toast and returns before any request.
            case R.id.resetphone_bt_ok:
                if (StringUtils.isEmpty(resetphoneEdPhone.getText())) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(resetphoneEdPhone.getText())) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (StringUtils.isEmpty(resetphoneEdCode.getText().toString())) {
                    showToast("请先输入验证码");
                    return;
                }
                checkCode();
                break;
        }
    }

    /**
     * Enables the confirm button with the txt_white9 colour only when both fields are non-empty.
     * For example, a typed phone with an empty code leaves it unclickable with txt_white4.
     */
    private void checkBt() {
        if (StringUtils.isEmpty(resetphoneEdPhone.getText()) ||
                StringUtils.isEmpty(resetphoneEdCode.getText())) {
            resetphoneBtOk.setClickable(false);
            resetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            resetphoneBtOk.setClickable(true);
            resetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }

    /**
     * Sends the entered number with smsType "4" to the send-SMS endpoint. The loading indicator
     * shown here is dismissed in both the success and error callbacks.
     */
    private void getCode() {
        showLoadingLater();
        OkGo.<String>get("https://api.example/app/api/onekey/sendSms")
                .tag(this)
                .params("phoneNo", resetphoneEdPhone.getText().toString())
                .params("smsType", "4")
                .execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
                }) {
                    @Override
                    public void success(String data, String message) {
                        // Ticks about every 1000 ms for 30000 ms. onTick shows millisUntilFinished /
                        // 1000 truncated, so a first tick with 29998 ms left reads "29s".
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


    /**
     * Posts the new number, smsType "4" and the typed code, with the user's token as the "token"
     * header. On success the returned bean is not read, and only the locally held user is updated.
     */
    private void checkCode() {
        OkGo.<UserBean>post("https://api.example/app/api/onekey/updateTelPhone")
                .tag(this)
                .headers("token", user.getToken())
                .params("phoneNo", resetphoneEdPhone.getText().toString())
                .params("smsType", "4")
                .params("smsCode", resetphoneEdCode.getText().toString())
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean bean, String message) {
                        dismissLoading();
                        // Only the login name is changed locally; CacheHelper.saveUser then stores
                        // the whole user object so later reads of the cache see the new number.
                        user.setLoginName(resetphoneEdPhone.getText().toString());
                        CacheHelper.saveUser(user);
                        showToast("修改成功");
                        Intent intent = new Intent(ResetPhoneActivity.this, MainActivity.class);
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
     * Cancels every OkGo request tagged with this activity so their callbacks don't run after the
     * screen is gone. It then stops the countdown, which is null if no code was ever sent
     * successfully.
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
     * Points to the most recent countdown; each successful getCode replaces it with a new
     * TimeCount.
     */
    private TimeCount time;

    /**
     * Inner class so its callbacks can reach resetphoneBtCode directly; onTick keeps the button
     * locked and onFinish releases it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the code button becomes clickable again, turns blue and
            // shows the retry label without a seconds suffix.
            resetphoneBtCode.setClickable(true);
            resetphoneBtCode.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            resetphoneBtCode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick re-applies the disabled state and dim colour, then appends whole seconds
            // left; for example, 15400 ms gives "15s".
            resetphoneBtCode.setClickable(false);
            resetphoneBtCode.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            resetphoneBtCode.setText(" 重新获取验证码 · " + millisUntilFinished / 1000 + "s");
        }
    }

}
