/*
 * First step of changing the lock password. The user types a new code in a PwdView. The confirm
 * button checks only that at least four characters were entered, then passes the code as the "pwd"
 * extra to ResetPwdAgainActivity for re-entry. Back closes the screen.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.widget.PwdView;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.code_tv_name)
    TextView codeTvName;
    @BindView(R.id.code_bt_login)
    TextView codeBtLogin;
    @BindView(R.id.pwdview)
    PwdView pwdview;

    /**
     * Set by the PwdView listener. checkClick reads it only once, from initView, while it is still
     * false.
     */
    private boolean isOver; //密码是否输完
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        checkClick();
    }

    @Override
    protected void initListener() {
        pwdview.setOnOverListener(new PwdView.OnOverListener() {
            @Override
            public void onOver(boolean isOver) {
                ResetPwdActivity.this.isOver = isOver;
            }
        });
    }

    /**
     * A finished entry makes the button unclickable and dims it with txt_white4. An unfinished
     * entry makes it clickable with txt_white9.
     */
    private void checkClick() {
        if (isOver) {
            codeBtLogin.setClickable(false);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            codeBtLogin.setClickable(true);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }

    @OnClick({R.id.bt_back, R.id.code_bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.code_bt_login:
                // The check is on length only. For example, "123" shows the toast, while "1234"
                // opens the confirm screen.
                if(pwdview.getPwd().length() < 4){
                    showToast("请输入4位密码");
                    return;
                }
                Intent intent = new Intent(this, ResetPwdAgainActivity.class);
                // The next screen compares its own entry against this extra before it contacts the
                // lock.
                intent.putExtra("pwd", pwdview.getPwd());
                startActivity(intent);
                break;
        }
    }
}
