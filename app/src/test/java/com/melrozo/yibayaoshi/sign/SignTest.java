/*
 * Checks attendance from the app's start: signing in on today's tab, the refusals before signing,
 * past and later days, and the monthly history. setUp fixes the server's clock at the real now and
 * schedules every weekday. Each test then reshapes the sign window with window() so that the
 * device's real time falls before, inside or after it. Tabs 0 to 6 are Monday to Sunday, matching
 * todayIndex, and tab 7 opens the history. showTab waits for OkGo's dispatcher to go idle, so each
 * tab's state has been fetched before its button is read.
 */
package com.melrozo.yibayaoshi.sign;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.BlueEvent;
import com.melrozo.yibayaoshi.server.Model;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.sign.SignFaceActivity;
import com.melrozo.yibayaoshi.view.sign.SignHisActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance (jobs 12, 13) from the app's start. The app reads the device's real clock, so the server's
 * clock is fixed at the real now and its schedule is set around it: every weekday scheduled, windows
 * chosen so "now" falls where each case needs it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignTest extends AppCase {
    private static final String PHONE = "13800000001";
    /**
     * The seeded user's server record; its signed map, keyed by ISO date, is read and written by
     * the tests.
     */
    private Model.User user;

    @Before
    public void setUp() throws InterruptedException {
        // A run must not cross midnight: the app's "today" and the server's fixed clock must agree.
        if (LocalTime.now().isAfter(LocalTime.of(23, 59))) Thread.sleep(61000);
        host.server.setClock(Clock.fixed(java.time.Instant.now(), java.time.ZoneId.systemDefault()));
        // Days 1 to 7 make every day of the week a scheduled day.
        host.server.seed().schedule.weekdays = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        // The whole-day window is the default; tests narrow it as each case needs.
        window("00:00:00", "23:59:59");
        user = host.server.seed().user(PHONE);
    }

    @Test
    public void signsInTodayFromTheStart() {
        Near near = new Near();
        // Registered before login so that scan events sent while the main screen starts are not
        // missed.
        EventBus.getDefault().register(near);
        MainActivity main = loginToSignTab("签到");
        assertEquals("今", tabText(todayIndex(), R.id.txt));
        assertEquals(ColorUtils.getColor(R.color.txt_blue), ((TextView) tab(todayIndex()).findViewById(R.id.num)).getCurrentTextColor());
        assertEquals("全部", tabText(7, R.id.all));
        host.until("lock seen", () -> near.near);
        // With external storage unmounted, the face snapshot must still be written; the file
        // length check below proves it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // the snapshot goes to the app's own folder
        signButton().performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignFaceActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new java.io.File(intent.getStringExtra("path")).length() > 0);
        // The face screen is built by hand from the started intent and given a passing check; its
        // result is handed back to the main screen.
        ActivityController<SignFaceActivity> face = Robolectric.buildActivity(SignFaceActivity.class, intent).create();
        face.get().onFaceSuccess(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertTrue(face.get().isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(face.get()).getResultCode(), null);
        face.destroy();
        host.until("signed", () -> signButton().getText().toString().startsWith("成功"));
        String signedAt = user.signed.get(LocalDate.now().toString());
        // Signed records read "yyyy/MM/dd HH:mm:ss", so characters 11 to 15 are HH:mm: a record
        // ending in 09:30:00 shows 09:30.
        assertEquals("成功\n" + signedAt.substring(11, 16), signButton().getText().toString());
        assertFalse(signButton().isClickable());
        EventBus.getDefault().unregister(near);
    }

    @Test
    public void checksBeforeSigningAndPastDays() {
        // With lock 1 out of reach, the range check below fails once the window and Bluetooth
        // checks pass.
        host.locks.get(1).setReachable(false);
        loginToSignTab("签到");
        // A window starting at 23:59:59 has not opened yet at any time this test can run.
        window("23:59:59", "23:59:59");
        showTab(todayIndex());
        host.click("sign_bt_sign");
        assertEquals("还未到打卡时间", ShadowToast.getTextOfLatestToast());

        // The window opens while the tab is shown: the tap is checked at its own time.
        window(LocalTime.now().plusSeconds(2).format(DateTimeFormatter.ofPattern("HH:mm:ss")), "23:59:59");
        showTab(todayIndex());
        host.run(2500);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        host.click("sign_bt_sign");
        assertEquals("蓝牙未开启，请开启蓝牙", ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.click("sign_bt_sign");
        assertEquals("您当前所处位置，不在打卡范围内，请靠近门锁进行打卡!", ShadowToast.getTextOfLatestToast());
        host.top(MainActivity.class);

        // Today's window is over, unsigned: absent; so is an earlier day of the week (none on Mondays).
        window("00:00:00", "00:00:00");
        showTab(todayIndex());
        assertEquals("缺勤", signButton().getText().toString());
        if (todayIndex() > 0) {
            window("00:00:00", "23:59:59");
            // An earlier day is absent even with a whole-day window, since it holds no signed
            // record.
            showTab(todayIndex() - 1);
            assertEquals("缺勤", signButton().getText().toString());
        }
        // A later day of the week shows its own state, not yet open (none on Sundays).
        if (todayIndex() < 6) {
            showTab(todayIndex() + 1);
            assertEquals("签到", signButton().getText().toString());
            host.click("sign_bt_sign");
            assertEquals("还未到打卡时间", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void historyByMonth() {
        LocalDate today = LocalDate.now();
        user.signed.put(today.toString(), today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 09:30:00");
        loginToSignTab("成功");
        tab(7).performClick();
        SignHisActivity his = host.untilTop(SignHisActivity.class);
        String month = new SimpleDateFormat("yyyy.MM").format(new Date());
        host.until("records", () -> rows(his) > 0);
        assertEquals(month, text(his, R.id.signhis_tv_month));
        View first = ((RecyclerView) his.findViewById(R.id.signhis_rv)).getChildAt(0);
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 09:30 考勤成功",
                text(first, R.id.date) + " " + text(first, R.id.time) + " " + text(first, R.id.status));

        // The same month a year back: its last day first, unsigned, absent.
        pickMonth(his, -1);
        YearMonth back = YearMonth.now().minusYears(1);
        host.until("last year's records", () -> text(his, R.id.signhis_tv_month).equals(back.toString().replace("-", "."))
                && rows(his) > 0 && text(((RecyclerView) his.findViewById(R.id.signhis_rv)).getChildAt(0), R.id.date)
                .equals(back.atEndOfMonth().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        assertEquals("缺勤", text(((RecyclerView) his.findViewById(R.id.signhis_rv)).getChildAt(0), R.id.status));
        assertEquals(View.GONE, his.findViewById(R.id.signhis_tv_nodata).getVisibility());
        // Scrolling to the end pages down to the 1st; a month picked after that pages again.
        pagedToFirst(his, back);
        pickMonth(his, -1);
        // A second pick from a year back lands two years back and must page to its 1st again.
        pagedToFirst(his, back.minusYears(1));

        // A year ahead has no records yet: the empty view.
        pickMonth(his, +3);
        host.until("empty view", () -> his.findViewById(R.id.signhis_tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(his));
    }

    private MainActivity loginToSignTab(String state) {
        MainActivity main = host.loginFromStart(PHONE);
        host.click("main_bt_sign");
        // Waits until the button shows the expected state; it must be clickable only when the
        // state is the unsigned 签到.
        host.until("today's state", () -> signButton().getText().toString().startsWith(state) && signButton().isClickable() == state.equals("签到"));
        return main;
    }

    private void window(String start, String end) {
        host.server.seed().schedule.start = start;
        host.server.seed().schedule.end = end;
    }

    private static int todayIndex() {
        // Monday gives 0 and Sunday 6, the positions of the week's tabs.
        return LocalDate.now().getDayOfWeek().getValue() - 1;
    }

    private TextView signButton() {
        return (TextView) host.view("sign_bt_sign");
    }

    private View tab(int position) {
        RecyclerView rv = (RecyclerView) host.view("sign_rv_tab");
        // Scrolls first so the tab's view holder is bound, then waits until it exists.
        rv.scrollToPosition(position);
        host.until("tab " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String tabText(int position, int id) {
        return text(tab(position), id);
    }

    /** Taps a day's tab and waits for its state to load (the request answered and delivered). */
    private void showTab(int position) {
        tab(position).performClick();
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The count reaching zero means the state request has finished.
        host.until("state loaded", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    /** Hears the main screen's scan events as SignFragment does. */
    public static class Near {
        boolean near;

        @Subscribe
        public void on(BlueEvent e) {
            // near becomes true on state 108 and false on 109; any other state leaves it
            // unchanged.
            if (e.getState() == 108 || e.getState() == 109) near = e.getState() == 108;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int rows(SignHisActivity his) {
        // Counts the adapter's items, including rows not laid out on screen.
        return ((RecyclerView) his.findViewById(R.id.signhis_rv)).getAdapter().getItemCount();
    }

    /** Scrolls to the end until the month's 1st is the last row, then checks that every day is listed. */
    private void pagedToFirst(SignHisActivity his, YearMonth month) {
        RecyclerView rv = his.findViewById(R.id.signhis_rv);
        String first = month.atDay(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        host.until(month + " paged to its 1st", () -> {
            // Each poll scrolls to the current last row, since reaching the end loads more rows
            // and moves it.
            rv.scrollToPosition(rows(his) - 1);
            View last = rv.getLayoutManager().findViewByPosition(rows(his) - 1);
            return last != null && text(last, R.id.date).equals(first);
        });
        // Every day is listed once: a 30-day month ends with 30 rows.
        assertEquals(month.lengthOfMonth(), rows(his));
    }

    /** Opens the month picker, moves the year column by years and confirms. */
    private void pickMonth(SignHisActivity his, int years) {
        his.findViewById(R.id.signhis_bt_month).performClick();
        // The dialog appears only after the main looper runs.
        host.step();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请选择月份", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        PickerView year = firstPicker(d.getWindow().getDecorView());
        // The first picker found is taken as the year column; adding years moves its selection by
        // that many rows.
        year.setSelectedPosition(year.getSelectedPosition() + years);
        d.findViewById(R.id.btn_confirm).performClick();
        host.step();
    }

    private static PickerView firstPicker(View v) {
        // Depth-first search, returning the first PickerView met, or null when the tree has none.
        if (v instanceof PickerView) return (PickerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PickerView p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
