package com.melrozo.yibayaoshi.view;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melrozo.yibayaoshi.utils.ActivityManager;
import com.melrozo.yibayaoshi.utils.PermissionHelper;
import com.melrozo.yibayaoshi.widget.ProgressDialogWidget;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, keeps the screen on ActivityManager's
 * stack and offers the toast, loading dialog and link helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressDialogWidget loading;
    /**
     * Created with the screen on the main thread, so it posts to the main looper.
     */
    private final Handler handler = new Handler();
    private final Runnable showLater = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds its views. The screen joins the stack
        // before the init hooks, so currentActivity, which PermissionHelper asks on, already
        // returns it there.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Sizes in layouts (pt) and in code (AdaptScreenUtils.pt2Px) are points of a 750 wide design.
     */
    @Override
    public Resources getResources() {
        // Called for every resource lookup. For example, on a 1080 px wide screen 750 pt fill the
        // width, so 1 pt is 1.44 px.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoading("正在加载中...");
    }

    /**
     * While the dialog is showing, a second call only changes its message.
     */
    public void showLoading(String message) {
        // Cancels a pending showLoadingLater, which would otherwise call this again.
        handler.removeCallbacks(showLater);
        if (isFinishing()) return;
        if (loading != null && loading.isShowing()) {
            loading.setMessage(message);
            return;
        }
        loading = new ProgressDialogWidget(this, message);
        loading.show();
    }

    /**
     * Shows the dialog only if dismissLoading has not been called within 500 ms.
     */
    public void showLoadingLater() {
        handler.removeCallbacks(showLater);
        // Each call restarts the 500 ms wait, so repeated calls end in one dialog.
        handler.postDelayed(showLater, 500);
    }

    public void dismissLoading() {
        handler.removeCallbacks(showLater);
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    /**
     * Server code 1103: the app must be updated; the server's message says so.
     */
    public void showUpdate(String message) {
        new MaterialDialog.Builder(this).title("版本更新").content(message).positiveText("确定").show();
    }

    public void showWeb(String url) {
        if (StringUtils.isEmpty(url)) return;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every answer goes to PermissionHelper, which ignores codes it did not issue.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the delayed show cancelled before the screen goes, so no
        // dialog outlives it.
        dismissLoading();
        if (unbinder != null) unbinder.unbind();
        // Removed before super.onDestroy, so currentActivity stops returning this screen.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
