/*
 * Collects a student number and a school, college and speciality pick, then posts a registration
 * together with the phone and ID-card data received as JSON extras. initData parses the "phone"
 * and "card" extras that doRegister later sends. The three pickers are started with request codes
 * 11, 22 and 33. Each returns an OptionBean as JSON that onActivityResult stores as an id and a
 * name, clearing any pick that depended on the old value. checkClick gates OK after each change.
 * Picks must be made in order: the college picker gets schoolId, and the speciality picker gets
 * xyId.
 */
package com.melrozo.yibayaoshi.view.login;

import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.IdcardBean;
import com.melrozo.yibayaoshi.bean.OptionBean;
import com.melrozo.yibayaoshi.bean.PhoneNoBean;
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.MainActivity;

import java.io.File;

public class StudentInfoActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.info_ed_name)
    EditText infoEdName;
    @BindView(R.id.info_tv_school)
    TextView infoTvSchool;
    @BindView(R.id.info_bt_school)
    LinearLayout infoBtSchool;
    @BindView(R.id.info_tv_xy)
    TextView infoTvXy;
    @BindView(R.id.info_bt_xy)
    LinearLayout infoBtXy;
    @BindView(R.id.info_tv_zy)
    TextView infoTvZy;
    @BindView(R.id.info_bt_zy)
    LinearLayout infoBtZy;
    @BindView(R.id.info_bt_ok)
    TextView infoBtOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;

    /**
     * Ids of the current picks; empty or null means nothing is picked. Changing a parent pick
     * resets its children to "".
     */
    private String schoolId, xyId, zyId;

    private PhoneNoBean phoneBean;

    private IdcardBean cardBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void initListener() {
        // The field's background shows whether it has focus.
        infoEdName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.bg_n1);
                } else {
                    v.setBackgroundResource(R.drawable.bg_un1);
                }
            }
        });
        // Each edit reruns checkClick, so OK follows the field's contents.
        infoEdName.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    protected void initData() {
        // Both extras must hold JSON for these beans. cardBean is read right away for the
        // greeting, and both beans are read again by doRegister.
        phoneBean = JsonHelper.parseObject(getIntent().getStringExtra("phone"), PhoneNoBean.class);
        cardBean = JsonHelper.parseObject(getIntent().getStringExtra("card"), IdcardBean.class);
        tv1.setText("您好～" + cardBean.getName());
        KeyboardUtils.showSoftInput(infoEdName);

        checkClick();
    }

    @OnClick({R.id.bt_back, R.id.info_bt_school, R.id.info_bt_xy, R.id.info_bt_zy, R.id.info_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.info_bt_school:
                // Focus is cleared before the picker opens, so the field goes back to its
                // unfocused background.
                infoEdName.clearFocus();
                Intent intent1 = new Intent(this, SelectSchoolActivity.class);
                // The current id goes in "select" so the picker can mark it; SelectZyActivity, for
                // example, preselects the row with that id.
                intent1.putExtra("select", schoolId);
                startActivityForResult(intent1, 11);
                break;
            case R.id.info_bt_xy:
                infoEdName.clearFocus();
                // The college list is fetched for a school, so it can't open without one.
                if (StringUtils.isEmpty(schoolId)) {
                    showToast("请先选择学校");
                    return;
                }
                Intent intent2 = new Intent(this, SelectXyActivity.class);
                intent2.putExtra("id", schoolId);
                intent2.putExtra("select", xyId);
                startActivityForResult(intent2, 22);
                break;
            case R.id.info_bt_zy:
                // These checks run before clearFocus, so a refused tap leaves focus where it was.
                if (StringUtils.isEmpty(schoolId)) {
                    showToast("请先选择学校");
                    return;
                }
                if (StringUtils.isEmpty(xyId)) {
                    showToast("请先选择学院");
                    return;
                }
                infoEdName.clearFocus();
                Intent intent3 = new Intent(this, SelectZyActivity.class);
                // SelectZyActivity sends this value as basicDataId, so it lists the specialities
                // of the chosen college.
                intent3.putExtra("id", xyId);
                intent3.putExtra("select", zyId);
                startActivityForResult(intent3, 33);
                break;
            case R.id.info_bt_ok:
                doRegister();
                break;
        }
    }

    private void doRegister() {
        // Sends the card data and a head image file from the card's face path, with the text of
        // infoEdName as studentNum and the three picked ids.
        OkGo.<UserBean>post("https://api.example/app/api/onekey/register")
                .tag(this)
                .params("phoneNo", phoneBean.getTel())
                .params("userType", phoneBean.getUserType())
                .params("name", cardBean.getName())
                .params("imgHead", new File(cardBean.getFace()))
                .params("sex", cardBean.getSex())
                .params("nation", cardBean.getNation())
                .params("birthDate", cardBean.getBirthDate())
                .params("address", cardBean.getAddress())
                .params("idCard", cardBean.getIdCard())
                .params("issuingAuthority", cardBean.getIssuingAuthority())
                .params("issuingDate", cardBean.getIssuingDate())
                .params("expiryDate", cardBean.getExpiryDate())
                .params("studentNum", infoEdName.getText().toString())
                .params("schoolId", schoolId)
                .params("collegeId", xyId)
                .params("specialityId", zyId)
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean data, String smsg) {
                        dismissLoading();
                        // The returned user is cached before MainActivity opens. This activity is
                        // not finished here.
                        CacheHelper.saveUser(data);

                        showToast("注册成功");

                        Intent intent = new Intent(StudentInfoActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    private void checkClick() {
        // OK is enabled only when all four texts are non-empty. This is re-evaluated at start, on
        // each edit of the student number and after each picker result.
        if (StringUtils.isEmpty(infoEdName.getText().toString()) || StringUtils.isEmpty(infoTvSchool.getText().toString()) || StringUtils.isEmpty(infoTvXy.getText().toString()) || StringUtils.isEmpty(infoTvZy.getText().toString())) {
            infoBtOk.setClickable(false);
            infoBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            infoBtOk.setClickable(true);
            infoBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker returns without RESULT_OK, which leaves every pick unchanged.
        if (resultCode == RESULT_OK) {
            // All three pickers return an OptionBean under "json", so it is parsed once before the
            // request code is checked.
            OptionBean bean = JsonHelper.parseObject(data.getStringExtra("json"), OptionBean.class);
            switch (requestCode) {
                // A new school invalidates both lower picks. For example, switching from school A
                // to school B clears college and speciality, and OK stays disabled until both are
                // picked again.
                case 11:
                    schoolId = bean.getId();
                    infoTvSchool.setText(bean.getName());
                    xyId = "";
                    infoTvXy.setText("");
                    zyId = "";
                    infoTvZy.setText("");
                    checkClick();
                    break;
                case 22:
                    // A new college invalidates only the speciality.
                    xyId = bean.getId();
                    infoTvXy.setText(bean.getName());
                    zyId = "";
                    infoTvZy.setText("");
                    checkClick();
                    checkClick();
                    break;
                case 33:
                    // A speciality is the last pick, so nothing below it needs clearing.
                    zyId = bean.getId();
                    infoTvZy.setText(bean.getName());
                    checkClick();
                    break;
            }
        }
    }
}
