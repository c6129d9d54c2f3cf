/*
 * Lets the user confirm or type in a name and ID-card number before moving on to FaceActivity.
 * initData reads the phone and card JSON extras, prefills the two fields when the card data has
 * both a number and an issuing date, and sets the hint texts. checkClick runs again on each text
 * change and enables the confirm button only when both fields hold text. On confirm the number
 * must pass the 18-digit ID check; the edited values are then written back into the card bean and
 * forwarded with the unchanged phone JSON.
 */
package com.melrozo.yibayaoshi.view.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.IdcardBean;
import com.melrozo.yibayaoshi.bean.PhoneNoBean;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;

//校验身份证
public class CheckCardActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.checkcard_ed_name)
    EditText checkcardEdName;
    @BindView(R.id.checkcard_ed_idcard)
    EditText checkcardEdIdcard;
    @BindView(R.id.checkcard_bt_ok)
    TextView checkcardBtOk;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * Raw JSON string from the intent, passed on as is to the next screen rather than
     * re-serialized from bean.
     */
    private String phone;//手机号信息
    /**
     * Carries the scanned card data. Fields not edited on this screen, such as the issuing date,
     * travel on unchanged to FaceActivity.
     */
    private IdcardBean cardBean;
    private PhoneNoBean bean;

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        bean = JsonHelper.parseObject(phone, PhoneNoBean.class);
        String card = getIntent().getStringExtra("card");
        // With no card extra an empty bean is used, so the check below falls into the manual-entry
        // branch.
        if (StringUtils.isEmpty(card)) {
            cardBean = new IdcardBean();
        } else {
            cardBean = JsonHelper.parseObject(card, IdcardBean.class);
        }
        // Both the number and the issuing date must be present to count as a successful scan. If
        // either is empty, nothing is prefilled, even when a name exists.
        if (StringUtils.isEmpty(cardBean.getIdCard()) || StringUtils.isEmpty(cardBean.getIssuingDate())) {
            tv1.setText("身份填写");
            tv2.setText("扫描未成功，请手动填写您的身份证信息");
        } else {
            checkcardEdIdcard.setText(cardBean.getIdCard());
            checkcardEdName.setText(cardBean.getName());
            tv1.setText("身份核对");
            tv2.setText("请核对您的身份证信息");
        }
        checkClick();
    }

    /**
     * 判断是否可以点击确认
     */
    private void checkClick() {
        // Only emptiness is tested here; whether the number is a valid ID is checked on click.
        if (!StringUtils.isEmpty(checkcardEdName.getText().toString()) && !StringUtils.isEmpty(checkcardEdIdcard.getText().toString())) {
            checkcardBtOk.setClickable(true);
            checkcardBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        } else {
            checkcardBtOk.setClickable(false);
            checkcardBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        }
    }

    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkClick();
        }
    };


    /**
     * Shared by both input fields; it swaps the background of whichever field gained or lost
     * focus.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.bg_n1);
            } else {
                v.setBackgroundResource(R.drawable.bg_un1);
            }
        }
    };

    @Override
    protected void initListener() {
        checkcardEdName.setOnFocusChangeListener(onFocusChangeListener);
        checkcardEdIdcard.setOnFocusChangeListener(onFocusChangeListener);
        checkcardEdName.addTextChangedListener(textWatch);
        checkcardEdIdcard.addTextChangedListener(textWatch);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_card;
    }

    @OnClick({R.id.bt_back, R.id.checkcard_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.checkcard_bt_ok:
                // For example, a 15-digit or 17-digit number fails here, and the user stays on
                // this screen with a toast.
                if (!RegexUtils.isIDCard18(checkcardEdIdcard.getText().toString())) {
                    showToast("请输入正确的身份证号");
                    return;
                }
                cardBean.setName(checkcardEdName.getText().toString());
                cardBean.setIdCard(checkcardEdIdcard.getText().toString());
                Intent intent = new Intent(this, FaceActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("card", JsonHelper.toJson(cardBean));
                startActivity(intent);
                break;
        }
    }
}
