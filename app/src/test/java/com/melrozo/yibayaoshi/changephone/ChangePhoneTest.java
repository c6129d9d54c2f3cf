/*
 * Walks the app through both ways of moving an account to a new phone number: an SMS code sent to
 * the old phone, or an identity form. It uses AppHost to type, click and wait for screens, and the
 * host's server to read the codes it sent and the accounts it holds. Both ways end in
 * bindNewNumber, which sends a type-4 code to NEW, submits it, and checks the cached user and the
 * server's records. Two further tests check the refusals each way shows before the new-number
 * screen is reached.
 */
package com.melrozo.yibayaoshi.changephone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;


import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.changephone.ChangePhoneActivity;
import com.melrozo.yibayaoshi.view.changephone.FoegetPhoneActivity;
import com.melrozo.yibayaoshi.view.changephone.ResetPhoneActivity;
import com.melrozo.yibayaoshi.view.changephone.SmsPhoneActivity;
import com.melrozo.yibayaoshi.view.login.SelectZyActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 11: changing the bound phone, by SMS on the old phone or by identity, from the launcher. */
public class ChangePhoneTest extends AppCase {
    /**
     * Has no account at the start; the refusal test relies on the server answering that it does
     * not exist.
     */
    private static final String NEW = "13700000009";

    @Test
    public void bySmsOnTheOldPhoneTheAccountMovesToTheNewNumber() {
        // The SMS path is reached through the lock screen and settings, so this test starts logged
        // in.
        host.loginFromStart("13800000001");
        host.click("lock_bt_upfault");
        host.untilTop(SettingActivity.class);
        host.click("setting_bt_phone");
        host.untilTop(ChangePhoneActivity.class);
        host.click("changephone_bt_yes");
        host.untilTop(SmsPhoneActivity.class);
        host.type("smsphone_ed_phone", "13800000001").click("smsphone_bt_code");
        // A type "1" code sent to the old number is the one the SMS screen checks.
        host.until("the SMS", () -> host.server.lastSms("13800000001", "1") != null);
        host.type("smsphone_ed_code", host.server.lastSms("13800000001", "1")).click("smsphone_bt_ok");
        bindNewNumber();

        host.click("lock_bt_upfault");
        host.untilTop(SettingActivity.class);
        assertEquals(NEW, ((TextView) host.view("setting_tv_phone")).getText().toString());
    }

    @Test
    public void byIdentityTheStudentFormMovesTheAccountToTheNewNumber() {
        toIdentityForm();
        host.type("forgetphone_ed_name", "张三").type("forgetphone_ed_idcard", "110108200203152812")
                .type("forgetphone_ed_number", "2020010101");
        // Picking a speciality and then a second college leaves the first college's speciality
        // selected, which the assertion after these picks shows keeps OK unclickable.
        host.pickOption("forgetphone_bt_school", "北京大学");
        host.pickOption("forgetphone_bt_xy", "数学科学学院");
        host.pickOption("forgetphone_bt_zy", "统计学");
        host.pickOption("forgetphone_bt_xy", "信息科学技术学院");
        assertFalse("OK waits for the speciality", host.view("forgetphone_bt_ok").isClickable());
        // The picker gets the other college's speciality, which its list lacks: OK waits for a row.
        host.click("forgetphone_bt_zy");
        host.untilTop(SelectZyActivity.class);
        // Waits until the speciality list has loaded before checking that its OK is unclickable.
        host.until("the list", () -> ((RecyclerView) host.view("select_rv_content")).getAdapter().getItemCount() > 0);
        assertFalse(host.view("select_bt_ok").isClickable());
        host.chooseOption("计算机科学与技术");
        // Changing the college and speciality leaves the chosen school as it was.
        assertEquals("北京大学", ((TextView) host.view("forgetphone_tv_school")).getText().toString());
        assertTrue(host.view("forgetphone_bt_ok").isClickable());
        host.click("forgetphone_bt_ok");
        bindNewNumber();
    }

    @Test
    public void smsCheckRefusesInvalidAndUnknownNumbersAndOkBeforeACode() {
        toChangePhone();
        host.click("changephone_bt_yes");
        host.untilTop(SmsPhoneActivity.class);
        // An eleven-digit number that fails the format check is refused on the device, so the
        // toast is checked at once without waiting.
        host.type("smsphone_ed_phone", "12345678901").click("smsphone_bt_code");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        host.type("smsphone_ed_phone", NEW).click("smsphone_bt_code");
        // A well-formed but unknown number goes to the server, which refuses it and sends no code.
        host.until("the unknown-number toast", () -> "该手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(host.server.lastSms(NEW, "1"));
        // OK with a typed code but no code ever requested is refused on the device.
        host.type("smsphone_ed_phone", "13800000001").type("smsphone_ed_code", "1234").click("smsphone_bt_ok");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        host.top(SmsPhoneActivity.class);
    }

    @Test
    public void identityFormShowsTheServersRefusalAndStaffNeedAnElevenDigitPhone() {
        toIdentityForm();
        ((RadioButton) host.view("forgetphone_rb_teacher")).setChecked(true);
        host.step();
        assertEquals(View.VISIBLE, host.view("forgetphone_ed_phone").getVisibility());
        assertEquals(View.GONE, host.view("forgetphone_bt_school").getVisibility());
        // A ten-digit phone leaves OK unclickable; the eleven-digit one typed next enables it.
        host.type("forgetphone_ed_name", "李明").type("forgetphone_ed_idcard", "110108198006120037")
                .type("forgetphone_ed_phone", "0106275000");
        assertFalse(host.view("forgetphone_bt_ok").isClickable());
        host.type("forgetphone_ed_phone", "01062750009");
        assertTrue(host.view("forgetphone_bt_ok").isClickable());
        host.click("forgetphone_bt_ok");
        // The server refuses this identity with the first phone, and the screen stays put with the
        // input kept.
        host.until("the server's refusal", () -> "身份信息不匹配".equals(ShadowToast.getTextOfLatestToast()));
        host.top(FoegetPhoneActivity.class);
        // With the second phone the same identity is accepted, and the flow moves on to the
        // new-number screen.
        host.type("forgetphone_ed_phone", "01062750001").click("forgetphone_bt_ok");
        host.untilTop(ResetPhoneActivity.class);
    }

    /** Login's 手机号已更换？ link, as a user who no longer has the old phone starts. */
    private void toChangePhone() {
        host.toLogin();
        host.click("login_bt_changephone");
        host.untilTop(ChangePhoneActivity.class);
    }

    private void toIdentityForm() {
        toChangePhone();
        host.click("changephone_bt_no");
        host.untilTop(FoegetPhoneActivity.class);
    }

    /** ResetPhoneActivity: the new number's own code (type 4), the change, the main screen. */
    private void bindNewNumber() {
        // The new number's own code is fetched and submitted, and the test then checks that the
        // login name moved and the old number's account is gone from the server.
        host.untilTop(ResetPhoneActivity.class);
        host.type("resetphone_ed_phone", NEW).click("resetphone_bt_code");
        host.until("the new number's SMS", () -> host.server.lastSms(NEW, "4") != null);
        host.type("resetphone_ed_code", host.server.lastSms(NEW, "4")).click("resetphone_bt_ok");
        host.untilTop(MainActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW, CacheHelper.getUser().getLoginName());
        assertNotNull(host.server.seed().user(NEW));
        assertNull(host.server.seed().user("13800000001"));
    }
}
