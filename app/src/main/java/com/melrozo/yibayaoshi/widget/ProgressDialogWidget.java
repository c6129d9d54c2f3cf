/*
 * A loading dialog that can't be cancelled by the user, showing an indeterminate spinner and a
 * message near the top of the screen. The message is kept in a field and copied into the layout's
 * TextView in onCreate.
 */
package com.melrozo.yibayaoshi.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrozo.yibayaoshi.R;

public class ProgressDialogWidget extends ProgressDialog {
    private String message;
    private ProgressBar pb;
    private Context context;
    private TextView tv;
    private Window window = null;

    public ProgressDialogWidget(Context context){
        super(context, R.style.CustomDialog);
        this.context = context;
        message = "正在加载中...";
    }

    public ProgressDialogWidget(Context context,String message){
        super(context, R.style.CustomDialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress);
        pb = findViewById(R.id.pb);
        tv = findViewById(R.id.tv);
        // setIndeterminateTintList exists only from API 21, so older devices keep the spinner's
        // default color.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            pb.setIndeterminateTintList(ContextCompat.getColorStateList(context, R.color.dialog_pro_color));
        }
        tv.setText(message);
        setIndeterminate(true);
        // Neither an outside touch nor the back key closes the dialog; callers must call
        // dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        windowDeploy();
    }

    /**
     * 设置窗口的参数
     */
    private void windowDeploy() {
        // The context must be an Activity, otherwise this cast fails.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        // Places the dialog a sixth of the screen height below the top, for example 320 px on a
        // 1920 px screen, since gravity is TOP.
        wl.y = display.getHeight() / 6; // 设置y坐标

        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // Any exception from showing is caught and dropped, so a failed show leaves the dialog
        // hidden without the error reaching the caller.
        try {
            super.show();
        } catch (Exception e){

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMessage(String message){
        this.message = message;
        // tv is assigned only in onCreate, which shows the stored message when the dialog is first
        // shown.
        if (tv != null) tv.setText(message);
    }
}
