package com.melrozo.yibayaoshi.setting;

import android.app.Activity;
import android.widget.TextView;

import com.melrozo.yibayaoshi.AppHost;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.SplashActivity;
import com.melrozo.yibayaoshi.view.login.CodeActivity;
import com.melrozo.yibayaoshi.view.login.LoginActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 9: the account page (SettingActivity) and logout, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final AppHost host = new AppHost();

    @Before
    public void boot() {
        host.boot();
    }

    @After
    public void shutdown() {
        host.shutdown();
    }

    /** Splash, SMS login, main screen: the route a user takes from the launcher. */
    public static MainActivity login(AppHost host, String phone) {
        host.launch();
        host.step();
        host.click("bt_agree").click("bt");
        host.untilTop(LoginActivity.class);
        host.type("login_ed_tel", phone).click("login_bt_getcode");
        host.untilTop(CodeActivity.class);
        host.until("the login SMS", () -> host.server.lastSms(phone, "1") != null);
        host.type("ed", host.server.lastSms(phone, "1")).click("code_bt_login");
        return host.untilTop(MainActivity.class);
    }

    @Test
    public void logoutClearsTheUserClosesEveryScreenAndTheNextLaunchGoesToLogin() {
        MainActivity main = login(host, "13800000001");
        host.click("lock_bt_upfault");
        Activity setting = host.untilTop(SettingActivity.class);
        assertEquals("13800000001", ((TextView) host.view("setting_tv_phone")).getText().toString());

        host.click("setting_bt_exit");
        host.untilTop(LoginActivity.class);
        assertEquals("", CacheHelper.getAskToken());
        assertTrue(main.isDestroyed() && setting.isDestroyed());
        host.top().finish();
        host.step();
        assertNull("login was the only screen left", host.top());

        host.launch();
        host.run(300);
        host.top(SplashActivity.class);
        host.click("bt");
        host.untilTop(LoginActivity.class);
    }
}
