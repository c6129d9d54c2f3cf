package com.melrozo.yibayaoshi.callback;

import android.app.Activity;
import android.content.ContextWrapper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.login.CodeActivity;
import com.melrozo.yibayaoshi.view.login.LoginActivity;

import org.junit.Test;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: OkGoCallback and JsonCallback on real requests from the app to the backend stand-in
 * (a TypeReference list: LoginTest's pickers).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallbackTest extends AppCase {
    private static final String PHONE = "13800000001";

    /**
     * Polls until the latest toast has this text; an earlier toast with it does not count.
     */
    private void untilToast(final String text) {
        host.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the start: objects through TypeReference and Class, null data, and a failure code's message. */
    @Test
    public void loginFromStartConvertsDataAndShowsServerMessage() {
        host.toLogin();
        host.type("login_ed_tel", PHONE).click("login_bt_getcode");
        host.untilTop(CodeActivity.class);
        // The code screen appears only after the server has sent a type "1" code to this phone.
        String sms = host.server.lastSms(PHONE, "1");
        assertNotNull(sms);

        // One more than the real code, kept to four digits, is always wrong: 9999 becomes 0000,
        // 0042 becomes 0043.
        host.type("ed", String.format("%04d", (Integer.parseInt(sms) + 1) % 10000)).click("code_bt_login");
        untilToast("验证码错误或已过期");
        host.top(CodeActivity.class);
        // A rejected code leaves no token stored.
        assertEquals("", CacheHelper.getAskToken());

        host.type("ed", sms).click("code_bt_login");
        host.untilTop(MainActivity.class);
        // getDoorLockInfo (TypeReference<LockBean>, token from the common headers) follows getAdInfo (AdInfoBean.class)
        host.until("lock info", () -> "学生公寓3号楼301".equals(CacheHelper.getLock().getDoorLockName()));
        // The Ad1 flag is set by the time the lock info has arrived.
        assertTrue(SPUtils.getInstance().getBoolean("Ad1"));
    }

    /** Code 1103 opens the update dialog on the current screen; a stopped server gives the network message. */
    @Test
    public void updateCodeAndStoppedServer() {
        host.toLogin();
        host.type("login_ed_tel", PHONE);
        // Set before the click so the get-code request gets the update answer.
        host.server.setRequireUpdate(true);
        host.click("login_bt_getcode");
        host.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前版本过低，请更新到最新版本", dialog.getContentView().getText().toString());
        // The dialog is built on the login screen itself, not on the application context.
        assertSame(host.top(LoginActivity.class), ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.dismiss();

        // Cleared so the next failure comes only from the stopped server.
        host.server.setRequireUpdate(false);
        host.server.stop();
        host.click("login_bt_getcode");
        untilToast("网络中断！请检查您的网络状态");
        host.top(LoginActivity.class);
    }

    /** JsonCallback has no caller in the app: one request of the app's form hands over the whole answer. */
    @Test
    public void jsonCallbackHandsOverRawBody() {
        Activity splash = host.launch();
        final String[] body = new String[1];
        OkGo.<String>get("https://backend.example/app/api/onekey/listBasicDatas").params("type", "1")
                .execute(new JsonCallback(splash, false) {
                    @Override
                    public void success(String json) {
                        body[0] = json;
                    }
                });
        // The request completes off the test thread.
        host.until("body", () -> body[0] != null);
        // json is the whole answer with code, message and data, not just the data part.
        JSONObject answer = JSON.parseObject(body[0]);
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("成功", answer.getString("message"));
        assertEquals("北京大学", answer.getJSONArray("data").getJSONObject(0).getString("name"));
    }
}
