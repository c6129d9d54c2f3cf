/*
 * Drives the adcdn kit's banner, splash, reward-video, full-video and native-express loaders on
 * Robolectric activities. It checks that each failed load reaches the caller's listener with the
 * kit's code and message, and does not throw. load builds one view per kind, attaches a Recorder
 * that appends every callback to the shared heard list, and waits through AppHost for the first
 * entry. linkSources writes two sources into SDKUtil's place table and sets both link flags, while
 * counts and pass read and rewind the kit's "adcdn_tj" preferences so cap windows can be tested
 * without waiting. shutdown clears that static state after each test, and further tests cover
 * ControllerImpTool's class names, ImageLoader's disk cache against a local HttpServer, and
 * AnnotationHelper.
 */
package com.melrozo.yibayaoshi.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.ad.nativemodel.AdcdnNativeExpressView;
import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.ad.video.AdcdnFullVideoView;
import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;
import com.android.adcdn.sdk.kit.helper.NativeExpressADDatas;
import com.android.adcdn.sdk.kit.image.ImageDownListener;
import com.android.adcdn.sdk.kit.image.ImageLoader;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cydavik.doubleclicklibrary.AnnotationHelper;
import com.cydavik.doubleclicklibrary.click.annotation.AAddDoubleClick;
import com.cydavik.doubleclicklibrary.click.annotation.ACancelActivity;
import com.cydavik.doubleclicklibrary.click.annotation.AClickListener;
import com.cydavik.doubleclicklibrary.listener.IOnClickListener;
import com.melrozo.yibayaoshi.AdConstant;
import com.melrozo.yibayaoshi.AppHost;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.SplashActivity;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 15 and 16: the adcdn kit's loads end at the caller's listener with the kit's codes; their caps; ImageLoader; AnnotationHelper. */
@RunWith(RobolectricTestRunner.class)
public class AdKitTest {
    /**
     * Suffix of the recorded string when the place has no source list; the leading space matches
     * Recorder's "callback code message" format.
     */
    private static final String NO_PLACE = " 9908 请填写正确的PLC_ID";
    /**
     * Suffix when the place has sources but none of them delivered an ad.
     */
    private static final String NO_AD = " 9907 no available ad error";
    /**
     * KINDS and PLACES are parallel: load(KINDS[i]) asks for place PLACES[i], so
     * linkSources(PLACES[i], ...) configures exactly the place that kind reads.
     */
    private static final String[] KINDS = {"banner", "splash", "video", "full"};
    private static final String[] PLACES = {AdConstant.AD_BANNER, AdConstant.AD_SPLASH, "video", "full"};
    private final AppHost host = new AppHost();
    /**
     * Synchronized because entries are also added from other threads, such as the HttpServer
     * handler and ImageLoader's callbacks.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void shutdown() {
        host.shutdown();
        // Places, the video count and the link flags are static, so without this reset a later
        // test would see another test's sources instead of getting 9908.
        for (String place : PLACES) SDKUtil.getInstance().setAdPlace(place, null);
        SDKUtil.getInstance().setVideoCount(0);
        MultiProcessFlag.linked = TTAdSdk.linked = false;
    }

    @Test
    public void studentBannerFromTheStartEndsAtItsListenerWith9908() {
        // The main screen's banner loads as soon as login finishes, and at that point no place has
        // been configured.
        host.boot().loginFromStart("13800000001");
        ViewGroup container = (ViewGroup) host.view("express_container");
        // Relies on the banner being the container's first child.
        AdcdnBannerView banner = (AdcdnBannerView) container.getChildAt(0);
        assertTrue(logged("广告获取失败了 ::::: 请填写正确的PLC_ID"));
        assertFalse(container.getVisibility() == View.VISIBLE);
        // Nothing before this line records into heard, so heard.get(0) is this second load's first
        // callback.
        banner.setListener(new Recorder());
        banner.loadAd();
        assertEquals("onADFailed" + NO_PLACE, heard.get(0));
        // "report exception" in the log would mean the failure path threw inside the kit.
        assertFalse(logged("report exception"));
    }

    @Test
    public void splashLoadEndsAtOnADFailed9908() {
        assertEquals("onADFailed" + NO_PLACE, load("splash"));
    }

    @Test
    public void rewardVideoLoadEndsAtOnAdFailed9908() {
        assertEquals("onAdFailed" + NO_PLACE, load("video"));
    }

    @Test
    public void fullVideoLoadEndsAtOnError9908() {
        assertEquals("onError" + NO_PLACE, load("full"));
    }

    @Test
    public void nativeExpressLoadEndsAtOnADError9908() {
        assertEquals("onADError" + NO_PLACE, load("native"));
    }

    @Test
    public void initRefusesNoContextOrAppIdAndLoadsBeforeInitEndWith9909() throws Exception {
        try {
            AdcdnMobSDK.instance().initSdk(null, AdConstant.APPID);
            fail();
        } catch (RuntimeException e) {
            assertEquals("the context is null !!", e.getMessage());
        }
        try {
            AdcdnMobSDK.instance().initSdk(RuntimeEnvironment.getApplication(), "");
            fail();
        } catch (RuntimeException e) {
            assertEquals("appid must not be empty !!", e.getMessage());
        }
        // Reflection empties the static sdk field, and the finally block puts the saved instance
        // back so later tests still see an initialised kit.
        Field sdk = AdcdnMobSDK.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        Object initialised = sdk.get(null);
        sdk.set(null, null); // a process where App has not run initSdk yet
        try {
            String[] kinds = {"banner", "splash", "video", "full", "native"};
            // callbacks[i] is the failure callback that kinds[i]'s listener type receives.
            String[] callbacks = {"onADFailed", "onADFailed", "onAdFailed", "onError", "onADError"};
            for (int i = 0; i < kinds.length; i++) {
                heard.clear();
                assertEquals(callbacks[i] + " 9909 get ad error", load(kinds[i]));
            }
        } finally {
            sdk.set(null, initialised);
        }
    }

    /** Two linked sources without an adapter: a load counts each against its cap and ends in 9907; a day, or an hour after the first count, each counts from zero again. */
    @Test
    public void everySourceCountsFromZeroAgainOnANewDayOrHour() throws Exception {
        for (int i = 0; i < KINDS.length; i++) {
            for (String unit : new String[]{"day", "hour"}) {
                // Clearing the counters makes each kind-and-unit round start from zero.
                SPUtils.getInstance("adcdn_tj").clear();
                linkSources(PLACES[i], unit, "0");
                // Neither network's adapter is present, so the load ends in 9907, but the kit
                // still counts the attempt against each source.
                assertTrue(load(KINDS[i]).endsWith(NO_AD));
                Map<String, Object> first = counts();
                if ("day".equals(unit)) {
                    // Rewinding a full day turns every stored date into yesterday's.
                    pass(24 * 60);
                } else {
                    // At 40 minutes the load still falls in the same hour, so the counts must
                    // differ from the first snapshot; the second 40 minutes puts the next load 80
                    // minutes after the first count.
                    pass(40);
                    load(KINDS[i]);
                    assertNotEquals(first, counts());
                    pass(40);
                }
                load(KINDS[i]);
                // Once the window has rolled over, the count restarts from zero and counts one
                // load again, which gives the first snapshot back; the message names the kind and
                // unit that failed.
                assertEquals(KINDS[i] + " " + unit, first, counts());
            }
        }
    }

    @Test
    public void videoLoadAfterA9907StillTriesTheSourcesBeforeItsStart() throws Exception {
        SPUtils.getInstance("adcdn_tj").clear();
        linkSources("video", "day", "0");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The same view is loaded twice, so the second load runs with the video count changed by
        // the next line.
        AdcdnVideoView v = new AdcdnVideoView(a, new AdVideoSlot.Builder().setCodeId("video").build());
        v.setListener(new Recorder());
        v.loadAd();
        SDKUtil.getInstance().setVideoCount(1); // another view's ad came from the first source
        v.loadAd();
        assertEquals(Arrays.asList("onAdFailed" + NO_AD, "onAdFailed" + NO_AD), heard);
        // Across the two loads the first source's video counter must reach 3.
        assertEquals(3L, SPUtils.getInstance("adcdn_tj").getLong("youlianghuiVideo"));
    }

    @Test
    public void bannerSourceWithANonNumericPlayLimitEndsAt9909() throws Exception {
        // playMax "x" cannot be parsed as a number; the load must still end at the listener, with
        // 9909, rather than throw.
        linkSources(AdConstant.AD_BANNER, "day", "x");
        assertEquals("onADFailed 9909 get ad error", load("banner"));
    }

    @Test
    public void controllerNamesLieUnderTheSdkNameAndAbsentNetworksAreSkipped() {
        String base = "com.android.adcdn.sdk.thirdparty.";
        // The tag selects the package under thirdparty: youlianghui gives gdt and chuanshangjia
        // gives toutiao.
        assertEquals(base + "gdt.banner.ADMobGenBannerAdControllerImp", ControllerImpTool.getBannerAdControllerImp("youlianghui"));
        assertEquals(base + "toutiao.splash.ADMobGenSplashAdControllerImp", ControllerImpTool.getSplashAdControllerImp("chuanshangjia"));
        // A tag with no mapping leaves an empty package segment, hence the double dot.
        assertEquals(base + ".video.ADMobGenVideoAdControllerImp", ControllerImpTool.getVideoAdControllerImp("other"));
        // Neither network's SDK nor its adapter is in this tree, so the loaders skip every source.
        for (String tag : new String[]{"youlianghui", "chuanshangjia"}) {
            // Both lookups return null when the class cannot be found on the classpath.
            assertNull(ControllerImpTool.getClassInstanceInit(tag));
            assertNull(ControllerImpTool.getClassInstance(ControllerImpTool.getFullVideoAdControllerImp(tag)));
        }
        // A class that is present is instantiated, which shows that the nulls above come from
        // absent classes.
        assertTrue(ControllerImpTool.getClassInstance(ADIntent.class.getName()) instanceof ADIntent);
    }

    @Test
    public void imageLoaderCachesWhatItDownloadsAndNothingOfAFailedDownload() throws Exception {
        // A 4x3 image encoded as PNG through ImageIO becomes the served body; the cache file's
        // length is later compared with bytes.length.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", ex -> {
            // Records each request so the test can tell a cache hit from a second download.
            heard.add("GET " + ex.getRequestURI());
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.createContext("/gone.png", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/cut.png", ex -> {
            // A length of 0 makes HttpServer use chunked encoding, so the client has no length to
            // check the 100 bytes against.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[100]);
            ex.getResponseBody().flush();
            throw new IOException("connection lost"); // the body's last chunk never comes
        });
        server.start();
        final List<Bitmap> finished = Collections.synchronizedList(new ArrayList<Bitmap>());
        // The listener is static on ImageLoader, so the finally block sets it back to null.
        ImageLoader.setDownLoadListener(new ImageDownListener() {
            public void finished(GifImageView view, Bitmap bitmap) { finished.add(bitmap); }
            public void onError() { heard.add("onError"); }
        });
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            GifImageView first = new GifImageView(RuntimeEnvironment.getApplication());
            ImageLoader.getInstance().show(url, first);
            // The first show downloads off the main thread; waiting for a drawable means both the
            // decode and the finished callback have run.
            host.until("the picture", () -> first.getDrawable() != null);
            assertEquals(Collections.singletonList("GET /ad.png"), heard);
            assertEquals(1, finished.size());
            assertNotNull(finished.get(0));
            // The cache file is external storage/adcdnCache/ followed by the MD5 of the full URL,
            // and its size must equal the served PNG.
            File cached = new File(Environment.getExternalStorageDirectory(), "adcdnCache/" + MD5Utils.getMd5(url));
            assertEquals(bytes.length, cached.length());

            GifImageView second = new GifImageView(RuntimeEnvironment.getApplication());
            // The second show of the same URL is served from the cache file at once: the drawable
            // is set before returning, there is no new GET, and finished fires a second time.
            ImageLoader.getInstance().show(url, second);
            assertNotNull(second.getDrawable());
            assertEquals(1, heard.size());
            assertEquals(2, finished.size());

            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // downloadImage returns null for a 404.
            assertNull(ImageLoader.getInstance().downloadImage(base + "/gone.png"));
            for (String path : new String[]{"/gone.png", "/cut.png"}) {
                heard.clear();
                GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
                ImageLoader.getInstance().show(base + path, view);
                // Each failed download must call onError once, add nothing to finished, and leave
                // no cache file under that URL's MD5.
                host.until("the download's end", () -> !heard.isEmpty());
                assertEquals(path, Collections.singletonList("onError"), heard);
                assertEquals(2, finished.size());
                assertFalse(path, new File(Environment.getExternalStorageDirectory(), "adcdnCache/" + MD5Utils.getMd5(base + path)).exists());
            }
        } finally {
            ImageLoader.setDownLoadListener(null);
            server.stop(0);
        }
    }

    @Test
    public void annotationHelperReadsTheThreeAnnotations() {
        // ACancelActivity yields the list of activities it names.
        assertEquals(Collections.singletonList(SplashActivity.class), AnnotationHelper.getACancelActivity(Clicks.class));
        // AAddDoubleClick is keyed by activity, then by view id, and pairs addIds with times by
        // position: 1 maps to 500 and 2 maps to 800.
        Map<Integer, Long> delays = AnnotationHelper.getAddDoubleClick(Clicks.class).get(MainActivity.class);
        assertEquals(Long.valueOf(500), delays.get(1));
        assertEquals(Long.valueOf(800), delays.get(2));
        // AClickListener maps activity, then view id, to the listener class.
        assertEquals(IOnClickListener.class, AnnotationHelper.getClickListener(Clicks.class).get(MainActivity.class).get(3));
    }

    /**
     * The methods have no behaviour; AnnotationHelper reads only their annotations.
     */
    static class Clicks {
        @ACancelActivity(activitys = SplashActivity.class)
        void cancel() {
        }

        @AAddDoubleClick(activity = MainActivity.class, addIds = {1, 2}, times = {500, 800})
        void delays() {
        }

        @AClickListener(activity = MainActivity.class, lisenner = IOnClickListener.class, ids = 3)
        void listeners() {
        }
    }

    /** Starts one load of the kind on a plain activity and gives the first callback its listener heard. */
    private String load(String kind) {
        heard.clear();
        // A fresh activity for each call keeps one load's views apart from another's.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder r = new Recorder();
        if ("banner".equals(kind)) {
            AdcdnBannerView v = new AdcdnBannerView(a, AdConstant.AD_BANNER);
            v.setListener(r);
            v.loadAd();
        } else if ("splash".equals(kind)) {
            AdcdnSplashView v = new AdcdnSplashView(a, AdConstant.AD_SPLASH);
            v.setListener(r);
            v.loadAd();
        } else if ("video".equals(kind)) {
            AdcdnVideoView v = new AdcdnVideoView(a, new AdVideoSlot.Builder().setCodeId("video").build());
            v.setListener(r);
            v.loadAd();
        } else if ("full".equals(kind)) {
            AdcdnFullVideoView v = new AdcdnFullVideoView(a, "full", AdcdnVideoView.VERTICAL);
            v.setListener(r);
            v.loadAd();
        } else {
            // The native-express view takes its listener in loadAd, not through setListener.
            new AdcdnNativeExpressView(a, "native").loadAd(r);
        }
        // Waits for the first callback of any kind; later callbacks stay in heard for the caller
        // to inspect.
        host.until("a callback", () -> !heard.isEmpty());
        assertFalse("the failure path threw", logged("report exception"));
        return heard.get(0);
    }

    /** Links both networks' SDKs and gives the place one source of each, capped at 9 a day or an hour. */
    private static void linkSources(String place, String unit, String playMax) throws Exception {
        // Both flags are set true in one chained assignment; shutdown sets them back to false.
        MultiProcessFlag.linked = TTAdSdk.linked = true;
        JSONArray sources = new JSONArray();
        for (String name : new String[]{"youlianghui", "chuanshangjia"}) {
            // priority is read before put, so the first source gets 1 and the second gets 2.
            sources.put(new JSONObject().put("markName", name).put("priority", sources.length() + 1)
                    .put("playMax", playMax).put("playNow", "0").put("frequencyMax", "9").put("frequencyUnit", unit)
                    .put("sdkTimeOut", 2000).put("scenes", "0").put("openadLive", "0").put("third_app_id", "a")
                    .put("third_plc_id", "p").put("source_id", "1").put("adapter_id", "1").put("style_id", "1")
                    .put("agent_id", "1").put("developer_id", "1"));
        }
        SDKUtil.getInstance().setAdPlace(place, sources);
    }

    /** The kit's per-source counters. */
    private static Map<String, Object> counts() {
        Map<String, Object> counts = new TreeMap<>();
        for (Map.Entry<String, ?> e : SPUtils.getInstance("adcdn_tj").getAll().entrySet()) {
            // Keeps only the keys that start with a source's markName, which are the per-source
            // counters this test compares.
            if (e.getKey().startsWith("youlianghui") || e.getKey().startsWith("chuanshangjia")) counts.put(e.getKey(), e.getValue());
        }
        return counts;
    }

    /** Moves the kit's stored dates and times back, as if the minutes had passed. */
    private static void pass(int minutes) {
        // For example, 24 * 60 minutes gives 86,400,000 ms, and 40 minutes gives 2,400,000 ms.
        long ms = minutes * 60000L;
        String today = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
        // Formats the earlier moment in the kit's own date pattern, so it can replace today's
        // stored value.
        String then = new SimpleDateFormat(CalendarUtil.STR_FOMATER_DATA, Locale.US).format(new Date(System.currentTimeMillis() - ms));
        SPUtils sp = SPUtils.getInstance("adcdn_tj");
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            // Any stored value equal to today's date string becomes the earlier date.
            if (today.equals(e.getValue())) sp.put(e.getKey(), then);
            // A Long larger than the shift is treated as a millisecond time and moved back; a
            // small count such as 3 is below 2,400,000 and stays unchanged.
            if (e.getValue() instanceof Long && (Long) e.getValue() > ms) sp.put(e.getKey(), (Long) e.getValue() - ms);
        }
    }

    private static boolean logged(String text) {
        // ShadowLog holds the messages logged through android.util.Log during the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    /** One listener for every kind: records each callback with its code and message. */
    private class Recorder implements AdcdnBannerAdListener, AdcdnSplashAdListener, AdcdnVideoAdListener,
            AdcdnVideoFullAdListener, AdcdnNativeExpressAdListener {
        /**
         * Every callback, from whichever interface, goes to the shared heard list in the order it
         * arrives.
         */
        private void hear(String s) { heard.add(s); }
        public void onADFailed(String code, String msg) { hear("onADFailed " + code + " " + msg); }
        public void onAdFailed(String code, String msg) { hear("onAdFailed " + code + " " + msg); }
        public void onError(String code, String msg) { hear("onError " + code + " " + msg); }
        public void onADError(String code, String msg) { hear("onADError " + code + " " + msg); }
        public void onADLoaded(List<NativeExpressADDatas> list) { hear("onADLoaded"); }
        public void onADReceiv() { hear("onADReceiv"); }
        public void onADExposure() { hear("onADExposure"); }
        public void onADClick() { hear("onADClick"); }
        public void onAdClose() { hear("onAdClose"); }
        public void onVideoDownloadSuccess() { hear("onVideoDownloadSuccess"); }
        public void onVideoDownloadFailed() { hear("onVideoDownloadFailed"); }
        public void onAdShow() { hear("onAdShow"); }
        public void onAdClick() { hear("onAdClick"); }
        public void onRewardVerify(boolean verify, AdVideoSlot slot) { hear("onRewardVerify"); }
        public void playCompletion() { hear("playCompletion"); }
        public void onFullScreenVideoCached() { hear("onFullScreenVideoCached"); }
        public void onAdVideoBarClick() { hear("onAdVideoBarClick"); }
        public void onSkippedVideo() { hear("onSkippedVideo"); }
        public void onVideoComplete() { hear("onVideoComplete"); }
        public void onClicked(View view) { hear("onClicked"); }
        public void onExposured(View view) { hear("onExposured"); }
        /**
         * This overload of onAdClose takes the view, unlike the no-argument onAdClose above; both
         * record the same name.
         */
        public void onAdClose(View view) { hear("onAdClose"); }
        public void onRenderSuccess(View view) { hear("onRenderSuccess"); }
    }
}
