/*
 * Drives the splash through AppCase's shared host as a user would from the launcher, checking the
 * consent panel (rl) and where the splash routes. Agreeing must keep the panel hidden on later
 * launches, while exit kills the process and leaves the panel shown next time. A saved login sends
 * a relaunch straight to MainActivity.
 */
package com.melrozo.yibayaoshi.splash;

import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melrozo.yibayaoshi.AppCase;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.ShowActivity;
import com.melrozo.yibayaoshi.view.SplashActivity;

import org.junit.Test;

import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the consent panel and the splash's routing, from the launcher. */
public class SplashTest extends AppCase {

    @Test
    public void consentLinksOpenTheirTextsAndAgreeHidesThePanelForGood() {
        host.launch();
        host.step();
        assertEquals(View.VISIBLE, host.view("rl").getVisibility());
        String[] titles = {"服务协议", "隐私条款"};
        TextView content = (TextView) host.view("tv_content");
        // Pairs the i-th clickable span with titles[i], so the links must keep this order in the
        // text.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            host.untilTop(ShowActivity.class);
            String shown = host.screenText();
            // Passing shown as the message prints the page text on failure; requiring over 500
            // characters rules out a page that holds only the title.
            assertTrue(shown, shown.contains(titles[i]) && shown.length() > 500);
            host.top().onBackPressed();
            host.untilTop(SplashActivity.class);
        }

        host.click("bt_agree");
        assertEquals(View.GONE, host.view("rl").getVisibility());
        // Finishing and relaunching shows that agreeing outlives the activity.
        host.top().finish();
        host.step();
        host.launch();
        host.step();
        assertEquals(View.GONE, host.view("rl").getVisibility());
    }

    @Test
    public void exitEndsTheAppAndTheConsentShowsAgain() {
        host.launch();
        host.step();
        host.click("bt_exit");
        assertTrue(host.top() == null || host.top().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Resets Robolectric's record of killed pids before relaunching.
        ShadowProcess.clearKilledProcesses();
        host.launch();
        host.step();
        assertEquals(View.VISIBLE, host.view("rl").getVisibility());
    }

    @Test
    public void withoutALoginTheButtonLeadsToLoginAndWithOneStraightToMain() {
        assertFalse(host.toLogin().isFinishing());

        host.top().finish();
        host.step();
        // Logs in with this number so that the relaunch below finds a saved login.
        host.loginFromStart("13800000001");
        host.top().finish();
        host.step();
        host.launch();
        host.untilTop(MainActivity.class);
    }
}
