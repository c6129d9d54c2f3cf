package com.melrozo.yibayaoshi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrozo.yibayaoshi.lock.DoorLock;
import com.melrozo.yibayaoshi.server.BackendServer;
import com.melrozo.yibayaoshi.server.Model;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host under Robolectric: gives the device a phone's state, starts the backend stand-in
 * and points the app at it, launches the app from its launch intent, and then acts as the system's
 * activity stack (follows started activities, delivers results, resumes what a finish uncovers).
 */
public class AppHost {
    public static final String PACKAGE = "com.melrozo.yibayaoshi";

    public BackendServer server;
    /** The door locks of the server's rooms, by room id (Bluetooth LE stand-ins). */
    public final java.util.Map<Integer, DoorLock> locks = new java.util.HashMap<>();
    /**
     * stack and requestCodes are parallel lists. The same index holds an activity and the request
     * code it was started with, or -1 when it was not started for a result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    /** Device state a phone has, the backend on a free port, the app pointed at it. */
    public AppHost boot() {
        Application app = RuntimeEnvironment.getApplication();
        // Statics are reset before anything else is set up, so state left by an earlier test
        // cannot leak in.
        resetProcessState();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // The server and the locks are created once per host. A second boot reuses them.
        if (server == null) {
            server = BackendServer.start(0, false);
        }
        // Set before any activity is launched, and cleared again in shutdown.
        System.setProperty("yibayaoshi.server", server.baseUrl());
        if (locks.isEmpty()) {
            for (Model.Room room : server.seed().rooms) {
                locks.put(room.roomId, new DoorLock(room.lockMacAddress, room.lockPwd).install());
            }
        }
        return this;
    }

    /** Starts the activity of the package's launch intent, as a launcher tap does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PACKAGE);
        // -1 means the launcher start expects no result.
        return start(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                Activity top = top();
                // The covered activity is paused and stopped unless it is already finishing.
                // step() destroys finishing activities instead.
                if (!top.isFinishing()) stack.get(stack.size() - 1).pause().stop();
            }
            // setup() drives the new activity through create, start and resume, so it is usable on
            // return.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            requestCodes.add(requestCode);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rebuilds the top activity from its saved state, as the system does after a rotation. */
    public Activity recreateTop() {
        // Throws IndexOutOfBoundsException when nothing has been started.
        return stack.get(stack.size() - 1).recreate().get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found "
                    + (a == null ? "nothing" : a.getClass().getSimpleName()) + ": " + screenText());
        }
        return (T) a;
    }

    /** One round of the system's work: run the main looper, follow starts and finishes. */
    public boolean step() {
        boolean changed = false;
        // Posted work runs first, so any activities it starts are picked up by the loop below.
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents for other packages, or without an explicit component, are dropped rather
            // than started.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(PACKAGE)) {
                continue;
            }
            Activity from = top();
            int code = -1;
            if (from != null) {
                // The request code comes from the top activity's next for-result start. Without
                // one, the new activity is recorded with -1.
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
                if (r != null) code = r.requestCode;
            }
            start(next, code);
            changed = true;
        }
        // Walks from the top down, so removing index i leaves the lower, unvisited indices
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            // The isDestroyed check keeps an activity that is already torn down from being handled
            // twice.
            if (a.isFinishing() && !a.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                int code = requestCodes.get(i);
                ActivityController<? extends Activity> c = stack.remove(i);
                requestCodes.remove(i);
                c.pause().stop().destroy();
                // A result goes only to the activity directly below, and only when this one was
                // started for a result.
                if (i > 0 && code >= 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(c.getIntent(),
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                // Only a finish of the top activity uncovers another. A finish lower down leaves
                // the top running.
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        // Idles again so callbacks from the destroys, results and resumes run before returning.
        ShadowLooper.idleMainLooper();
        return changed;
    }

    /** Lets the app run for about ms milliseconds of real and looper time (requests answer meanwhile). */
    public void run(long ms) {
        // Each round advances looper time by 20 ms but sleeps at least 10 ms of real time, so
        // looper time can run ahead of the wall clock. A final step follows the deadline.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(10);
        } while (System.currentTimeMillis() < end);
        step();
    }

    /** Runs the app until the condition holds (or fails after ten seconds). */
    public void until(String what, java.util.function.BooleanSupplier condition) {
        // The condition is checked before each round. The closing step() follows any start or
        // finish the condition's change caused.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + screenText());
            }
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(10);
        }
        step();
    }

    public <T extends Activity> T untilTop(Class<T> cls) {
        until(cls.getSimpleName() + " on top", () -> cls.isInstance(top()));
        return top(cls);
    }

    /** From the launcher to the login screen: consent (on a first launch), the splash button. */
    public com.melrozo.yibayaoshi.view.login.LoginActivity toLogin() {
        launch();
        step();
        if (view("rl").getVisibility() == View.VISIBLE) click("bt_agree");
        click("bt");
        return untilTop(com.melrozo.yibayaoshi.view.login.LoginActivity.class);
    }

    /** From the launcher to the main screen as a user does it: login, the phone, the SMS code the server sent. */
    public com.melrozo.yibayaoshi.view.MainActivity loginFromStart(String phone) {
        toLogin();
        type("login_ed_tel", phone).click("login_bt_getcode");
        untilTop(com.melrozo.yibayaoshi.view.login.CodeActivity.class);
        until("the SMS code", () -> server.lastSms(phone, "1") != null);
        type("ed", server.lastSms(phone, "1")).click("code_bt_login");
        return untilTop(com.melrozo.yibayaoshi.view.MainActivity.class);
    }

    /** From a form: opens its school, college or speciality picker and picks the named option. */
    public void pickOption(String button, String name) {
        Activity form = top();
        click(button);
        // Any change of top activity counts as the picker having opened.
        until("the picker", () -> top() != form);
        chooseOption(name);
    }

    /** On an open picker: taps the named option, confirms, and waits for the screen it returns to. */
    @SuppressWarnings("unchecked")
    public void chooseOption(String name) {
        Activity picker = top();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view("select_rv_content");
        com.chad.library.adapter.base.BaseQuickAdapter<com.melrozo.yibayaoshi.bean.OptionBean, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.melrozo.yibayaoshi.bean.OptionBean, ?>) list.getAdapter();
        // Options arrive asynchronously, so the adapter is polled until the name appears.
        until("option " + name, () -> indexOf(adapter.getData(), name) >= 0);
        int position = indexOf(adapter.getData(), name);
        list.scrollToPosition(position);
        // Only bound rows have a view holder, so the scroll must be laid out before the click.
        until("row " + name, () -> list.findViewHolderForAdapterPosition(position) != null);
        // The click goes to the row's bt child, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt).performClick();
        step();
        click("select_bt_ok");
        until("the picker closed", () -> top() != picker);
    }

    private static int indexOf(List<com.melrozo.yibayaoshi.bean.OptionBean> data, String name) {
        for (int i = 0; i < data.size(); i++) if (name.equals(data.get(i).getName())) return i;
        return -1;
    }

    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", PACKAGE);
        View v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    public AppHost click(String idName) {
        View v = view(idName);
        // performClick returns false when no listener handled the click, which fails the test
        // rather than letting it pass silently.
        if (!v.performClick()) throw new AssertionError(idName + " did not handle the click");
        step();
        return this;
    }

    public AppHost type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        step();
        return this;
    }

    /** The texts shown on the top screen (and its dialogs are not included), in view order. */
    public String screenText() {
        Activity a = top();
        if (a == null) return "";
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Example: two labels A and B give "A | B |" after the trim, which drops only the last
            // space.
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Draws the top screen into a PNG under app/target/screens/ and returns the file. */
    public File screenshot(String name) {
        View root = top().getWindow().getDecorView();
        // Before the first layout the root is 0 by 0, so a 720 by 1280 bitmap is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public void shutdown() {
        // Activities are torn down from the top, and those already destroyed are skipped.
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        resetProcessState();
        for (DoorLock lock : locks.values()) lock.uninstall();
        locks.clear();
        if (server != null) server.stop();
        System.clearProperty("yibayaoshi.server");
    }

    /**
     * Robolectric keeps one class loader for a test class, so statics outlive a test as they would
     * outlive an activity in one process: a new test starts as a new process would.
     */
    private static void resetProcessState() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Butter Knife keeps its click debounce in a static flag. Setting it true keeps the
            // first click of a test from being dropped by a debounce left over from the previous
            // test.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.melrozo.yibayaoshi.utils.ActivityManager.getInstance().finishAllActivity();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
