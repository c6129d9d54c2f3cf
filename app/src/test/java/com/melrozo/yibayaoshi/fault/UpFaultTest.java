/*
 * Drives the fault report screen end to end: login from the launcher, the settings page, the
 * description field, and pictures returned from the system picker as content URIs served by the
 * shadow content resolver. png builds the test images, picture registers them, and pick taps the
 * grid's last cell and answers with a ClipData. The grid counts the add cell, while the adapter's
 * list holds only pictures, so 2 pictures show as 3 cells; at 4 pictures there are 4 cells and the
 * add cell is gone. The server's stored reports are read under a lock on the server, and each test
 * shuts the host down afterwards.
 */
package com.melrozo.yibayaoshi.fault;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrozo.yibayaoshi.AppHost;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.adapter.ImgSelectAdapter;
import com.melrozo.yibayaoshi.server.Model;
import com.melrozo.yibayaoshi.view.lock.ImgPreviewActivity;
import com.melrozo.yibayaoshi.view.lock.UpFaultActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10, the fault report: from the account page's 报修, pictures through the system picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpFaultTest {
    private static final String PHONE = "13800000001";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** Two pictures picked, the second removed in the preview, the report sent with the first's compressed copy. */
    @Test
    public void reportWithPicturesFromStart() {
        openFaultPage();
        host.type("upfault_ed_fault", "门锁按键失灵");
        // A 400x400 noise PNG is large, so its upload must come out smaller than the picked file.
        byte[] big = png(400, true);
        // Both pictures are returned in one picker answer.
        pick(picture("big", big), picture("small", png(40, false)));
        assertEquals(3, grid().getAdapter().getCount());
        host.until("pictures shown", () -> cellImage(0) != null && cellImage(1) != null);

        // Cell 1 is the second picture, so the preview opens on it as 2/2.
        tapCell(1);
        host.untilTop(ImgPreviewActivity.class);
        assertEquals("2/2", title());
        // The right-hand button removes the shown picture, which leaves 1/1.
        host.click("bt_righttxt");
        assertEquals("1/1", title());
        host.click("bt_back");
        host.untilTop(UpFaultActivity.class);
        // One picture plus the add cell.
        assertEquals(2, grid().getAdapter().getCount());

        host.click("upfault_bt_ok");
        host.untilTop(SettingActivity.class);
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        // The upload dialog's last progress text is read after the screen has closed.
        assertEquals("已上传100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        assertEquals(1, reports());
        Model.Report report = host.server.seed().reports.get(0);
        assertEquals("门锁按键失灵", report.content);
        assertEquals("102", report.userType);
        assertEquals(1, report.files.size());
        byte[] sent = report.files.get(0).data;
        // The big picture's JPEG copy, not the picked PNG nor the small picture (sent as it is).
        assertTrue(sent.length > 0 && sent.length < big.length);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the server received a JPEG although the
        // picked file was a PNG.
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
    }

    /** OK follows the description; with no picture the report is the text alone. */
    @Test
    public void emptyDescriptionDisablesOkAndTextOnlyReport() {
        openFaultPage();
        TextView ok = (TextView) host.view("upfault_bt_ok");
        // OK's clickability follows the description: off when empty, on once text is typed, off
        // again when cleared.
        assertFalse(ok.isClickable());
        host.type("upfault_ed_fault", "门锁");
        assertTrue(ok.isClickable());
        host.type("upfault_ed_fault", "");
        assertFalse(ok.isClickable());

        host.type("upfault_ed_fault", "门锁没电了");
        host.click("upfault_bt_ok");
        host.untilTop(SettingActivity.class);
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, reports());
        Model.Report report = host.server.seed().reports.get(0);
        assertEquals("门锁没电了", report.content);
        assertTrue(report.files.isEmpty());
    }

    /** The picker keeps the earlier picture and caps at 4; a refused report keeps the screen, text and pictures. */
    @Test
    public void serverFailureKeepsScreenAndInput() {
        openFaultPage();
        host.type("upfault_ed_fault", "门锁卡住");
        pick(picture("p0", png(40, false)));
        // One picture plus two gives 3.
        pick(picture("p1", png(40, true)), picture("p2", png(40, true)));
        assertEquals(3, pictures());
        // Two more would make 5, but the list stops at 4.
        pick(picture("p3", png(40, true)), picture("p4", png(40, true)));
        assertEquals(4, pictures());
        assertEquals(4, grid().getAdapter().getCount());

        // The server reads its seed on its own threads, so the token is changed under the same
        // lock.
        synchronized (host.server) {
            host.server.seed().user(PHONE).token = "expired";
        }
        host.click("upfault_bt_ok");
        host.until("failure shown", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the host further so that a delayed finish would show before the checks.
        host.run(200);
        assertFalse(host.top(UpFaultActivity.class).isFinishing());
        assertEquals("门锁卡住", ((TextView) host.view("upfault_ed_fault")).getText().toString());
        assertEquals(4, pictures());
        assertEquals(0, reports());
    }

    /** From the launcher: consent, login by SMS, the lock screen's key icon, 报修. */
    private void openFaultPage() {
        host.boot();
        host.loginFromStart(PHONE);
        host.click("lock_bt_upfault");
        host.untilTop(SettingActivity.class);
        host.click("setting_bt_upfault");
        host.untilTop(UpFaultActivity.class);
    }

    /** Taps the add cell and answers the system picker's request as the system would. */
    private void pick(Uri... uris) {
        Activity a = host.top(UpFaultActivity.class);
        // The last cell is the add cell only while fewer than 4 pictures are held.
        tapCell(grid().getAdapter().getCount() - 1);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        assertEquals("image/*", r.intent.getType());
        // The first URI starts the ClipData with an empty label, and the rest are added as items,
        // as a multiple pick returns them.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers RESULT_OK to the activity for the captured request, as the picker would.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        host.step();
    }

    private void tapCell(int position) {
        GridView grid = grid();
        // performItemClick returns true only when an item click listener handled the tap.
        assertTrue(grid.performItemClick(grid.getChildAt(position), position, position));
        host.step();
    }

    /** A picture in the phone's gallery, as a content URI. */
    private static Uri picture(String name, byte[] bytes) {
        // The name follows "image%3A", the encoded "image:" of a media document id.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** A square PNG: noise (large file) or one colour (small file). */
    private static byte[] png(int side, boolean noise) {
        Bitmap bm = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        int[] px = new int[side * side];
        // Seeding with the side length makes each image the same on every run.
        Random random = new Random(side);
        // Noise pixels keep full alpha with random colour and compress poorly, while one flat
        // colour compresses to a small file.
        for (int i = 0; i < px.length; i++) px[i] = noise ? 0xFF000000 | random.nextInt() : 0xFFCC3333;
        bm.setPixels(px, 0, side, 0, 0, side, side);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private GridView grid() {
        return (GridView) host.view("upfault_gv_img");
    }

    private Object cellImage(int position) {
        return ((ImageView) grid().getChildAt(position).findViewById(R.id.img)).getDrawable();
    }

    private int pictures() {
        // Counts pictures only, unlike the grid's cell count, which includes the add cell.
        return ((ImgSelectAdapter) grid().getAdapter()).getList().size();
    }

    private String title() {
        return ((TextView) host.view("tv_title")).getText().toString();
    }

    private int reports() {
        synchronized (host.server) {
            return host.server.seed().reports.size();
        }
    }
}
