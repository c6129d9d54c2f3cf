package com.melrozo.yibayaoshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test: surefire's patterns skip this name; README runs it by name).
 * Boots the host (device state, backend stand-in, door lock), launches the app, and prints and
 * draws the screen. Optional steps, -Dsteps="click:bt;type:et_phone=13800000001;wait:2000",
 * drive it further; each step's screen is printed and drawn to app/target/screens/. Typing
 * "sms:PHONE:TYPE" enters the code that the server last sent to PHONE for that SMS type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() {
        // Boot comes before launch so device state, server and door lock are in place when the
        // first screen starts.
        AppHost host = new AppHost().boot();
        host.launch();
        // The first screen gets 500 ms of run time before it is printed and drawn.
        host.run(500);
        show(host, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        // An empty or unset property splits to one empty step, which the blank check skips; a
        // trailing ";" does the same.
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            // The limit of 2 keeps later colons in the argument, so "type:ed=sms:13800000001:1"
            // still has its whole "sms:" text in kv[1].
            String[] kv = step.trim().split(":", 2);
            switch (kv[0]) {
                case "click": host.click(kv[1]); break;
                // Only the first "=" splits field from text, so the typed text may itself contain
                // "=".
                case "type": host.type(kv[1].split("=", 2)[0], typed(host, kv[1].split("=", 2)[1])); break;
                case "wait": host.run(Long.parseLong(kv[1])); break;
                case "back": host.top().onBackPressed(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            // Each step gets 300 ms before its screen is shown; only non-empty steps count towards
            // the stepN names.
            host.run(300);
            show(host, "step" + (++n));
        }
        host.shutdown();
    }

    private static String typed(AppHost host, String text) {
        if (!text.startsWith("sms:")) return text;
        String[] p = text.split(":");
        // The code may reach the server after the click that asks for it, so this polls;
        // "sms:PHONE" without a type fails on p[2].
        host.until("the SMS to " + p[1], () -> host.server.lastSms(p[1], p[2]) != null);
        return host.server.lastSms(p[1], p[2]);
    }

    private static void show(AppHost host, String name) {
        System.out.println("== " + name + ": " + host.top().getClass().getSimpleName()
                + " (" + host.screenshot(name) + ")");
        System.out.println(host.screenText());
    }
}
