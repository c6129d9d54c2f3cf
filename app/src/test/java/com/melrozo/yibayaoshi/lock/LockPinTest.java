/*
 * Drives the lock-PIN flow through the app's screens against the test server and the host's locks.
 * Each attempt passes an SMS code check and then the new PIN typed twice. The result is read from
 * two places: the server's user record and the PINs the lock holds. The first test sets a PIN from
 * the main screen and replaces it from settings. The second walks the error paths and checks that
 * no PIN reaches the lock when confirmation fails or the lock is out of reach.
 */
package com.melrozo.yibayaoshi.lock;


import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.server.Model;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.lock.CodeForPwdActivity;
import com.melrozo.yibayaoshi.view.lock.ResetPwdActivity;
import com.melrozo.yibayaoshi.view.lock.ResetPwdAgainActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.junit.Test;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the lock PIN (job 8), from the app's start. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockPinTest extends AppCase {

    @Test
    public void teacherSetsPinThenReplacesIt() {
        host.loginFromStart(LockOpenTest.STAFF);
        // Lock 2 is where this staff user's PINs land, as the getPins checks below show.
        DoorLock lock = host.locks.get(2);
        Model.User user = host.server.seed().user(LockOpenTest.STAFF);
        host.click("lock_bt_changepwd");
        enterPin("1234");
        // The user's lock code counts up with each saved PIN: "01" after the first, "02" after the
        // replacement.
        host.until("first PIN saved", () -> "01".equals(user.userPasswordLockCode));
        host.untilTop(MainActivity.class);
        // The lock keeps only the latest PIN, keyed by that count: {1=1234} here, then {2=5678}
        // with slot 1 gone.
        assertEquals(Collections.singletonMap(1, "1234"), lock.getPins());

        host.click("lock_bt_upfault");
        host.untilTop(SettingActivity.class);
        host.click("setting_bt_pwd");
        enterPin("5678");
        host.until("second PIN saved", () -> "02".equals(user.userPasswordLockCode));
        host.untilTop(SettingActivity.class);
        assertEquals(Collections.singletonMap(2, "5678"), lock.getPins());
    }

    @Test
    public void wrongCodeShortPinAndMismatch() {
        host.loginFromStart(LockOpenTest.STUDENT);
        host.click("lock_bt_upfault");
        host.untilTop(SettingActivity.class);
        host.click("setting_bt_pwd");
        host.untilTop(CodeForPwdActivity.class);
        host.until("code sent", () -> host.server.lastSms(LockOpenTest.STUDENT, "3") != null);
        String code = host.server.lastSms(LockOpenTest.STUDENT, "3");
        // Picks a code that cannot equal the real one: "1111" when the sent code is "0000",
        // otherwise "0000".
        host.type("ed", code.equals("0000") ? "1111" : "0000").click("code_bt_login");
        host.until("server's message", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        host.type("ed", code).click("code_bt_login");
        host.untilTop(ResetPwdActivity.class);
        host.type("ed", "123").click("code_bt_login");
        assertEquals("请输入4位密码", ShadowToast.getTextOfLatestToast());
        host.type("ed", "1234").click("code_bt_login");
        host.untilTop(ResetPwdAgainActivity.class);
        host.type("ed", "4321").click("code_bt_login");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Allows a second for any write to reach lock 1 before checking that it holds no PIN.
        host.run(1000);
        assertTrue(host.locks.get(1).getPins().isEmpty());

        // The lock is out of reach and the user leaves: the PIN is not set once it comes back.
        host.locks.get(1).setReachable(false);
        host.type("ed", "1234").click("code_bt_login");
        host.run(1000);
        // The user leaves while the lock is unreachable; two more seconds after it returns show
        // that no delayed write happens.
        host.click("bt_back");
        host.untilTop(ResetPwdActivity.class);
        host.locks.get(1).setReachable(true);
        host.run(2000);
        assertTrue(host.locks.get(1).getPins().isEmpty());
    }

    /** The SMS check, then the new PIN twice. */
    private void enterPin(String pin) {
        host.untilTop(CodeForPwdActivity.class);
        host.until("code sent", () -> host.server.lastSms(LockOpenTest.STAFF, "3") != null);
        // Reads the newest SMS of kind "3" for the staff number, the kind this PIN flow sends.
        host.type("ed", host.server.lastSms(LockOpenTest.STAFF, "3")).click("code_bt_login");
        host.untilTop(ResetPwdActivity.class);
        host.type("ed", pin).click("code_bt_login");
        host.untilTop(ResetPwdAgainActivity.class);
        host.type("ed", pin).click("code_bt_login");
    }
}
