/*
 * Walks the login and registration screens from the app's start against the test server. A known
 * number logs in with an SMS code of kind "1". An unknown number gets a code of kind "2", then a
 * failed card scan, the manual card form, a face check answered by the test, and the student-info
 * form. The student-info form's three pickers (school, college, speciality) are checked for sort
 * order, letter index, preselection, ordering toasts, clearing of dependent choices and load
 * failure. A separate local HTTP server covers a phone-check reply that carries no data.
 */
package com.melrozo.yibayaoshi.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.sun.net.httpserver.HttpServer;

import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.adapter.IndexAdapter;
import com.melrozo.yibayaoshi.adapter.OptionAdapter;
import com.melrozo.yibayaoshi.bean.OptionBean;
import com.melrozo.yibayaoshi.server.Model;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.changephone.ChangePhoneActivity;
import com.melrozo.yibayaoshi.view.login.CheckCardActivity;
import com.melrozo.yibayaoshi.view.login.CodeActivity;
import com.melrozo.yibayaoshi.view.login.FaceActivity;
import com.melrozo.yibayaoshi.view.login.LoginActivity;
import com.melrozo.yibayaoshi.view.login.ScanIdcardActivity;
import com.melrozo.yibayaoshi.view.login.SelectSchoolActivity;
import com.melrozo.yibayaoshi.view.login.SelectXyActivity;
import com.melrozo.yibayaoshi.view.login.SelectZyActivity;
import com.melrozo.yibayaoshi.view.login.StudentInfoActivity;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3-5: SMS login, registration of an unknown number, the school/college/speciality pickers
 * (a wrong code's server message: CallbackTest).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest extends AppCase {
    /**
     * An 11-digit number the seeded server does not know, so it takes the registration path.
     */
    private static final String NEW_PHONE = "13700000009";

    @Test
    public void loginWithSeededStudent() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("+8613800000001");
        host.toLogin();
        assertEquals("13800000001", text("login_ed_tel"));
        assertTrue(host.view("login_bt_getcode").isClickable());
        // Ten digits leave the get-code button unclickable; the full 11 digits re-enable it.
        host.type("login_ed_tel", "1380000000");
        assertFalse(host.view("login_bt_getcode").isClickable());
        host.type("login_ed_tel", "13800000001");
        assertTrue(host.view("login_bt_getcode").isClickable());
        host.click("login_bt_changephone");
        host.untilTop(ChangePhoneActivity.class).finish();
        host.untilTop(LoginActivity.class);

        host.click("login_bt_getcode");
        host.untilTop(CodeActivity.class);
        assertTrue(text("code_tv_phone").contains("13800000001"));
        // The resend countdown reads 29 or 30 seconds right after sending; idling 31 seconds ends
        // it and restores the resend label.
        assertTrue(text("code_bt_getcode").matches(".*· (29|30)s"));
        assertFalse(host.view("code_bt_getcode").isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取验证码", text("code_bt_getcode"));
        int toasts = ShadowToast.shownToastCount();
        host.click("code_bt_getcode");
        // Counting toasts before the click makes the wait end on the resend's own toast rather
        // than an older one.
        host.until("resent", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(host.view("code_bt_getcode").isClickable());

        // Kind "1" is the SMS sent to a seeded number for login.
        host.type("ed", host.server.lastSms("13800000001", "1"));
        host.click("code_bt_login");
        host.untilTop(MainActivity.class);
        assertEquals("张三", CacheHelper.getUser().getName());
        // Login stores the token the server holds for this user.
        assertEquals(host.server.seed().user("13800000001").token, CacheHelper.getAskToken());
    }

    @Test
    public void registrationOfNewNumber() {
        toStudentInfo();
        assertEquals("您好～王五", text("tv1"));
        // OK stays off until school, college and speciality are all picked and the student number
        // is non-empty.
        assertFalse(host.view("info_bt_ok").isClickable());
        host.pickOption("info_bt_school", "北京大学");
        host.pickOption("info_bt_xy", "信息科学技术学院");
        host.pickOption("info_bt_zy", "软件工程");
        assertTrue(host.view("info_bt_ok").isClickable());
        host.type("info_ed_name", "");
        assertFalse("OK waits for the student number", host.view("info_bt_ok").isClickable());
        host.type("info_ed_name", "2024000001");
        assertTrue(host.view("info_bt_ok").isClickable());
        host.click("info_bt_ok");
        host.untilTop(MainActivity.class);
        // The ID number typed on the card form must appear in no log line.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg, log.msg.contains("11010519491231002X"));

        Model.User u = host.server.seed().user(NEW_PHONE);
        // The server's new record holds the card name and ID, the student number and the ids of
        // the three picked rows.
        assertEquals(Arrays.asList("王五", "11010519491231002X", "2024000001", "1", "101", "10102"),
                Arrays.asList(u.name, u.idCard, u.studentNum, u.schoolId, u.collegeId, u.specialityId));
        // A non-empty head image shows the face check's bitmap reached the server.
        assertTrue(u.imgHead.length > 0);
        assertEquals(u.token, CacheHelper.getAskToken());
    }

    @Test
    public void idFailingThe18DigitRuleStaysOnCheckScreen() {
        toCheckCard();
        // Seventeen characters, one short of the 18 the full ID below has, are refused on this
        // screen.
        host.type("checkcard_ed_name", "王五").type("checkcard_ed_idcard", "11010519491231002");
        host.click("checkcard_bt_ok");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        host.top(CheckCardActivity.class);
    }

    @Test
    public void pickersSortByPinyinWithIndexAndPreselect() {
        toStudentInfo();
        host.click("info_bt_school");
        host.untilTop(SelectSchoolActivity.class);
        OptionAdapter options = loaded();
        // Nine schools sorted by pinyin initial; each row's header flag is true only for the first
        // row of its letter.
        assertEquals(Arrays.asList("北京大学", "复旦大学", "吉林大学", "南京大学", "清华大学", "四川大学", "武汉大学", "浙江大学", "中山大学"), names(options));
        List<Boolean> headers = new ArrayList<>();
        for (OptionBean o : options.getData()) headers.add(o.isShow());
        // 浙江大学 and 中山大学 share Z, so the ninth row has no header and the index holds eight letters.
        assertEquals(Arrays.asList(true, true, true, true, true, true, true, true, false), headers);
        RecyclerView index = (RecyclerView) host.view("select_rv_index");
        assertEquals(Arrays.asList("B", "F", "J", "N", "Q", "S", "W", "Z"), ((IndexAdapter) index.getAdapter()).getData());
        assertFalse(host.view("select_bt_ok").isClickable());

        // A finger on the index's Z row jumps the list to 浙江大学 and lights the letter until lifted.
        RecyclerView list = (RecyclerView) host.view("select_rv_content");
        // Before the touch, row 7 is not fully visible, so the jump below is observable.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() < 7);
        // 7.5 rows of 28 pt down the index lands in the middle of the eighth row, index 7, which
        // is Z.
        touch(index, MotionEvent.ACTION_DOWN, 7.5f * AdaptScreenUtils.pt2Px(28));
        host.until("Z lit, the list at 浙江大学", () -> ((IndexAdapter) index.getAdapter()).getSelect() == 7
                && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= 7);
        touch(index, MotionEvent.ACTION_UP, 7.5f * AdaptScreenUtils.pt2Px(28));
        // Lifting the finger clears the highlighted letter to -1.
        assertEquals(-1, ((IndexAdapter) index.getAdapter()).getSelect());

        host.chooseOption("复旦大学");
        assertEquals("复旦大学", text("info_tv_school"));
        host.click("info_bt_school");
        host.untilTop(SelectSchoolActivity.class);
        options = loaded();
        // Reopening the picker preselects 复旦大学 at position 1 of the sorted list, so OK is on at
        // once.
        assertEquals(1, options.getSelect());
        assertTrue(host.view("select_bt_ok").isClickable());
        host.click("select_bt_ok");
        host.untilTop(StudentInfoActivity.class);
        assertEquals("复旦大学", text("info_tv_school"));
    }

    @Test
    public void pickerOrderToastsAndNewSchoolClearsTheRest() {
        toStudentInfo();
        host.click("info_bt_xy");
        // Opening the college picker before a school only toasts; the speciality picker likewise
        // needs a college.
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        host.pickOption("info_bt_school", "北京大学");
        host.click("info_bt_zy");
        assertEquals("请先选择学院", ShadowToast.getTextOfLatestToast());
        host.top(StudentInfoActivity.class);
        host.pickOption("info_bt_xy", "数学科学学院");
        host.pickOption("info_bt_zy", "统计学");
        // A new college clears the speciality: its picker opens with nothing chosen.
        host.pickOption("info_bt_xy", "信息科学技术学院");
        assertEquals("", text("info_tv_zy"));
        host.click("info_bt_zy");
        host.untilTop(SelectZyActivity.class);
        loaded();
        assertFalse(host.view("select_bt_ok").isClickable());
        host.click("bt_back");
        host.untilTop(StudentInfoActivity.class);
        host.pickOption("info_bt_zy", "软件工程");

        host.pickOption("info_bt_school", "清华大学");
        // A new school clears both college and speciality, which turns OK off again.
        assertEquals(Arrays.asList("清华大学", "", ""), Arrays.asList(text("info_tv_school"), text("info_tv_xy"), text("info_tv_zy")));
        assertFalse(host.view("info_bt_ok").isClickable());
        host.click("info_bt_xy");
        host.untilTop(SelectXyActivity.class);
        assertEquals(Arrays.asList("建筑学院", "计算机科学与技术系"), names(loaded()));
        assertFalse(host.view("select_bt_ok").isClickable());
        host.chooseOption("建筑学院");

        // A list that fails to load leaves OK off in each picker: there is no row to return.
        host.server.stop();
        for (String picker : Arrays.asList("info_bt_school", "info_bt_xy", "info_bt_zy")) {
            // The toast count taken per picker lets each wait end on that picker's failure toast.
            int toasts = ShadowToast.shownToastCount();
            host.click(picker);
            host.until("the failure", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("网络中断！请检查您的网络状态", ShadowToast.getTextOfLatestToast());
            assertFalse(picker, host.view("select_bt_ok").isClickable());
            host.click("bt_back");
        }
    }

    /** A phone check answered without data ends the loading and shows the server's message. */
    @Test
    public void phoneCheckWithoutDataEndsTheLoading() throws Exception {
        host.toLogin();
        // Port 0 lets the system choose a free port, read back below for the server property.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            // A success code with null data and a message; the app is expected to end its loading
            // dialog and toast that message.
            byte[] body = "{\"code\":0,\"message\":\"未查到该手机号\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        // The asserted toast text exists only in this server's body, so the phone check is
        // expected to go to this address.
        System.setProperty("yibayaoshi.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            host.type("login_ed_tel", "13800000001").click("login_bt_getcode");
            host.run(1000);
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("未查到该手机号", ShadowToast.getTextOfLatestToast());
            host.top(LoginActivity.class);
        } finally {
            empty.stop(0);
        }
    }

    // ---- walking from the start ----

    /** An unknown number's code checked, the card photographed and not recognised: the manual form. */
    private void toCheckCard() {
        host.toLogin();
        host.type("login_ed_tel", NEW_PHONE).click("login_bt_getcode");
        host.untilTop(CodeActivity.class);
        // Kind "2" is the SMS sent to a number the server does not know.
        host.type("ed", host.server.lastSms(NEW_PHONE, "2")).click("code_bt_login");
        ScanIdcardActivity scan = host.untilTop(ScanIdcardActivity.class);
        host.click("scan_bt_take");
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
        // A blank 64x40 bitmap is fed back as the camera result; it cannot be read as a card,
        // which leads to the manual form.
        shadowOf(scan).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        host.untilTop(CheckCardActivity.class);
        assertEquals("未能识别身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("身份填写", text("tv1"));
    }

    /** The manual card, then the face check: the SDK refuses its licence, so the test answers for it. */
    private void toStudentInfo() {
        toCheckCard();
        host.type("checkcard_ed_name", "王五").type("checkcard_ed_idcard", "11010519491231002X");
        Application app = RuntimeEnvironment.getApplication();
        // On resume, any FaceActivity is told the face check passed with a blank 48x48 bitmap.
        Application.ActivityLifecycleCallbacks face = new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (a instanceof FaceActivity) ((FaceActivity) a).onFaceSuccess(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
            }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        };
        app.registerActivityLifecycleCallbacks(face);
        host.click("checkcard_bt_ok");
        host.untilTop(StudentInfoActivity.class);
        // Unregistered once the info form is on top, so later screens of the test are untouched.
        app.unregisterActivityLifecycleCallbacks(face);
        host.type("info_ed_name", "2024000001");
    }

    private OptionAdapter loaded() {
        final OptionAdapter a = (OptionAdapter) ((RecyclerView) host.view("select_rv_content")).getAdapter();
        // The list arrives asynchronously; callers read rows only after it is non-empty.
        host.until("options", () -> !a.getData().isEmpty());
        return a;
    }

    private static List<String> names(OptionAdapter a) {
        List<String> names = new ArrayList<>();
        for (OptionBean o : a.getData()) names.add(o.getName());
        return names;
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // A touch at the view's horizontal centre, with the same down and event time and no
        // modifier keys.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool after dispatch.
        e.recycle();
    }
}
