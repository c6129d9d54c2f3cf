/*
 * Checks the account page and logout from the launcher: after login, the settings screen shows the
 * phone number. Logout clears the stored token and destroys the earlier screens, leaving login
 * alone. A fresh launch then passes the splash screen to login.
 */
package com.melrozo.yibayaoshi.setting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.SplashActivity;
import com.melrozo.yibayaoshi.view.login.LoginActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 9: the account page (SettingActivity) and logout, from the launcher. */
public class SettingTest extends AppCase {

    @Test
    public void logoutClearsTheUserClosesEveryScreenAndTheNextLaunchGoesToLogin() {
        MainActivity main = host.loginFromStart("13800000001");
        // the main screen's drag banner shows 300 ms after start (its post outlives a quicker close)
        host.until("the drag banner", () -> host.view("db").getVisibility() == View.VISIBLE);
        host.click("lock_bt_upfault");
        Activity setting = host.untilTop(SettingActivity.class);
        assertEquals("13800000001", ((TextView) host.view("setting_tv_phone")).getText().toString());

        host.click("setting_bt_exit");
        host.untilTop(LoginActivity.class);
        // An empty token is what the logged-out state is checked by.
        assertEquals("", CacheHelper.getAskToken());
        assertTrue(main.isDestroyed() && setting.isDestroyed());
        // Closing login and stepping once proves no other screen is still behind it.
        host.top().finish();
        host.step();
        assertNull("login was the only screen left", host.top());

        // With the token cleared, tapping the splash button on the next launch leads to login
        // rather than the main screen.
        host.launch();
        host.step();
        host.top(SplashActivity.class);
        host.click("bt");
        host.untilTop(LoginActivity.class);
    }
}
