/*
 * Collects identity details for one of two user types and posts them to the server. On success it
 * opens ResetPhoneActivity with the returned user as JSON. The radio group sets userType and swaps
 * which inputs are shown. Every text edit, type switch and picker result runs checkClick, which
 * enables the confirm button only when the current type's fields are complete. School, college and
 * major are picked in sub-activities that form a chain: each needs the level before it, and
 * picking a new school clears the later levels.
 */
package com.melrozo.yibayaoshi.view.changephone;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.OptionBean;
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.login.SelectSchoolActivity;
import com.melrozo.yibayaoshi.view.login.SelectXyActivity;
import com.melrozo.yibayaoshi.view.login.SelectZyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记手机号
 */

public class FoegetPhoneActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.forgetphone_rb_student)
    RadioButton forgetphoneRbStudent;
    @BindView(R.id.forgetphone_rb_teacher)
    RadioButton forgetphoneRbTeacher;
    @BindView(R.id.forgetphone_rg)
    RadioGroup forgetphoneRg;
    @BindView(R.id.forgetphone_ed_name)
    EditText forgetphoneEdName;
    @BindView(R.id.forgetphone_ed_idcard)
    EditText forgetphoneEdIdcard;
    @BindView(R.id.forgetphone_ed_number)
    EditText forgetphoneEdNumber;
    @BindView(R.id.forgetphone_ed_phone)
    EditText forgetphoneEdPhone;
    @BindView(R.id.forgetphone_tv_school)
    TextView forgetphoneTvSchool;
    @BindView(R.id.forgetphone_bt_school)
    LinearLayout forgetphoneBtSchool;
    @BindView(R.id.forgetphone_tv_xy)
    TextView forgetphoneTvXy;
    @BindView(R.id.forgetphone_bt_xy)
    LinearLayout forgetphoneBtXy;
    @BindView(R.id.forgetphone_tv_zy)
    TextView forgetphoneTvZy;
    @BindView(R.id.forgetphone_bt_zy)
    LinearLayout forgetphoneBtZy;
    @BindView(R.id.forgetphone_bt_ok)
    TextView forgetphoneBtOk;

    /**
     * 102 selects the student form and 105 the other form. checkClick and the submit branch both
     * test only for 102, so any other value takes the 105 path.
     */
    private int userType = 102;
    /**
     * Ids come from the picker results and are sent as schoolId, collegeId and specialityId. They
     * stay null until a picker returns; a new school sets xyId and zyId to empty strings.
     */
    private String schoolId;
    private String xyId;
    private String zyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foegetphone;
    }

    @Override
    protected void initView() {
        tvTitle.setText("身份验证");
    }

    @Override
    protected void initListener() {

        //edText监听
        forgetphoneEdName.setOnFocusChangeListener(onFocusChangeListener);
        forgetphoneEdIdcard.setOnFocusChangeListener(onFocusChangeListener);
        forgetphoneEdNumber.setOnFocusChangeListener(onFocusChangeListener);
        forgetphoneEdPhone.setOnFocusChangeListener(onFocusChangeListener);

        //文字监听
        forgetphoneEdName.addTextChangedListener(textWatch);
        forgetphoneEdIdcard.addTextChangedListener(textWatch);
        forgetphoneEdNumber.addTextChangedListener(textWatch);
        forgetphoneEdPhone.addTextChangedListener(textWatch);

        //rg监听
        forgetphoneRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching type changes which fields are shown: student shows the number field
                // and the three pickers, the other type shows the phone field. Hidden fields keep
                // their text, but checkClick ignores them, and checkClick runs again because the
                // rule set has changed.
                if (checkedId == R.id.forgetphone_rb_student) {
                    userType = 102;
                    forgetphoneEdPhone.setVisibility(View.GONE);
                    forgetphoneEdNumber.setVisibility(View.VISIBLE);
                    forgetphoneBtSchool.setVisibility(View.VISIBLE);
                    forgetphoneBtXy.setVisibility(View.VISIBLE);
                    forgetphoneBtZy.setVisibility(View.VISIBLE);
                } else {
                    userType = 105;
                    forgetphoneEdPhone.setVisibility(View.VISIBLE);
                    forgetphoneEdNumber.setVisibility(View.GONE);
                    forgetphoneBtSchool.setVisibility(View.GONE);
                    forgetphoneBtXy.setVisibility(View.GONE);
                    forgetphoneBtZy.setVisibility(View.GONE);
                }
                checkClick();
            }
        });

    }

    @Override
    protected void initData() {
        // Runs checkClick once at start, so the confirm button matches the current field contents
        // before any watcher has fired.
        KeyboardUtils.showSoftInput(forgetphoneEdName);
        checkClick();
    }


    /**
     * 检查是否可以点击
     */
    private void checkClick() {
        // The school, college and major TextViews stand in for the picker selections. Clearing
        // them after a new school therefore disables confirm until the chain is picked again. The
        // disabled state is setClickable(false) plus the dimmer txt_white4 color.
        if (userType == 102) {
            if (!StringUtils.isEmpty(forgetphoneEdName.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneEdIdcard.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneEdNumber.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneTvSchool.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneTvXy.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneTvZy.getText().toString())) {
                forgetphoneBtOk.setClickable(true);
                forgetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
            } else {
                forgetphoneBtOk.setClickable(false);
                forgetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            }
        } else {
            // For the non-student type, the phone must also be exactly 11 characters: a
            // 10-character entry keeps confirm disabled, and so does a 12-character one.
            if (!StringUtils.isEmpty(forgetphoneEdName.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneEdIdcard.getText().toString()) &&
                    !StringUtils.isEmpty(forgetphoneEdPhone.getText().toString()) &&
                    forgetphoneEdPhone.getText().toString().length() == 11) {
                forgetphoneBtOk.setClickable(true);
                forgetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
            } else {
                forgetphoneBtOk.setClickable(false);
                forgetphoneBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            }
        }

    }

    //焦点监听
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.bg_n1);
            } else {
                view.setBackgroundResource(R.drawable.bg_un1);
            }
        }
    };

    //文字监听
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkClick();
        }
    };

    @OnClick({R.id.bt_back,
            R.id.forgetphone_bt_school,
            R.id.forgetphone_bt_xy,
            R.id.forgetphone_bt_zy,
            R.id.forgetphone_bt_ok})
    public void onViewClicked(View view) {
        // The request codes 11, 22 and 33 must match the cases in onActivityResult. Each picker
        // receives the current selection under "select" and its parent id under "id".
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.forgetphone_bt_school://学校
                // Only the name field has its focus cleared before the picker opens, which puts
                // back its unfocused background.
                forgetphoneEdName.clearFocus();
                Intent intent = new Intent(this, SelectSchoolActivity.class);
                intent.putExtra("select", schoolId);
                startActivityForResult(intent, 11);
                break;
            case R.id.forgetphone_bt_xy:
                forgetphoneEdName.clearFocus();
                // The college picker needs the school id as its parent, so without a school it
                // shows a toast and opens nothing.
                if (StringUtils.isEmpty(schoolId)) {
                    showToast("请先选择学校");
                    return;
                } else {
                    Intent intent2 = new Intent(this, SelectXyActivity.class);
                    intent2.putExtra("id", schoolId);
                    intent2.putExtra("select", xyId);
                    startActivityForResult(intent2, 22);
                }
                break;
            case R.id.forgetphone_bt_zy:
                // School is checked before college, so when neither is chosen the toast asks for
                // the school first.
                if (StringUtils.isEmpty(schoolId)) {
                    showToast("请先选择学校");
                    return;
                } else if (StringUtils.isEmpty(xyId)) {
                    showToast("请先选择学院");
                    return;
                } else {
                    forgetphoneEdName.clearFocus();
                    Intent intent3 = new Intent(this, SelectZyActivity.class);
                    intent3.putExtra("id", xyId);
                    intent3.putExtra("select", zyId);
                    startActivityForResult(intent3, 33);
                }
                break;
            case R.id.forgetphone_bt_ok:
                // Params depend on userType. Student sends name, idCard, studentNum and the three
                // picker ids; the other type sends name, idCard and officeUserPhone. Text in
                // fields hidden for the current type is not sent.
                Map<String, String> map = new HashMap<>();
                if (userType == 102) {
                    map.put("userType", "102");
                    map.put("name", forgetphoneEdName.getText().toString());
                    map.put("idCard", forgetphoneEdIdcard.getText().toString());
                    map.put("studentNum", forgetphoneEdNumber.getText().toString());
                    map.put("schoolId", schoolId);
                    map.put("collegeId", xyId);
                    map.put("specialityId", zyId);
                } else {
                    map.put("userType", "105");
                    map.put("name", forgetphoneEdName.getText().toString());
                    map.put("idCard", forgetphoneEdIdcard.getText().toString());
                    map.put("officeUserPhone", forgetphoneEdPhone.getText().toString());
                }
                getUserinfo(map);
                break;
        }
    }


    /**
     * 获取信息
     */
    private void getUserinfo(Map<String, String> map) {
        // Posts the map as form parameters tagged with this activity, and the callback parses the
        // reply into a UserBean through the TypeReference. Both outcomes call dismissLoading. On
        // success the user is turned back into JSON and passed to ResetPhoneActivity under "json",
        // and this screen stays open. On error the message is shown as a toast.
        PostRequest request = OkGo.post("https://api.portal.example/app/api/onekey/updateTelPhoneByBaseInfo");
        request.tag(this)
                .params(map)
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean userBean, String msg) {
                        dismissLoading();
                        Intent intent = new Intent(FoegetPhoneActivity.this, ResetPhoneActivity.class);
                        intent.putExtra("json", JsonHelper.toJson(userBean));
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled, and each carries an OptionBean as JSON under "json".
        // A cancelled picker leaves the previous selection and labels unchanged.
        if (resultCode == RESULT_OK) {
            OptionBean option = JsonHelper.parseObject(data.getStringExtra("json"), OptionBean.class);
            switch (requestCode) {
                // A new school makes the earlier college and major choices invalid, so both ids
                // and both labels are cleared.
                case 11:
                    schoolId = option.getId();
                    forgetphoneTvSchool.setText(option.getName());
                    xyId = "";
                    forgetphoneTvXy.setText("");
                    zyId = "";
                    forgetphoneTvZy.setText("");
                    checkClick();
                    break;
                case 22:
                    // A new college clears the major label, so for students confirm stays disabled
                    // until a major is picked again.
                    xyId = option.getId();
                    forgetphoneTvXy.setText(option.getName());
                    forgetphoneTvZy.setText("");
                    checkClick();
                    break;
                case 33:
                    zyId = option.getId();
                    forgetphoneTvZy.setText(option.getName());
                    checkClick();
                    break;
            }
        }
    }
}
