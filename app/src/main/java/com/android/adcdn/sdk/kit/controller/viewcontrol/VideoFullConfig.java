/*
 * Runs a waterfall of full-screen video ad networks for one placement, in the same way as the
 * rewarded version but with its own keys. adLoad reads the placement's entries and calls loadAd
 * from SDKUtil's saved full-video index. Each entry is filtered by adapter presence, play cap and
 * daily or hourly frequency cap, stored in SPUtilsTJ through the given context. A usable entry's
 * VideoFullAdController loads with the context, view, intent and orientation, and its callbacks
 * are forwarded to the view's listener. An error moves to index + 1; running past the end reports
 * 9907 at once, with no wrap to index 0. A cached video resets the saved start index to 0, and
 * showAd delegates to the last controller created.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import adcdn.report.ConfigReporter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.ad.video.AdcdnFullVideoView;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.IADMobGenVideoAdController;
import com.android.adcdn.sdk.kit.helper.VideoFullAdController;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SPUtilsTJ;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one placement's state, shared by the recursive walk and the callbacks of the controller
 * now loading.
 */
public class VideoFullConfig {
    private Handler handler = new Handler();
    private JSONArray adList;
    private AdcdnFullVideoView view;
    /**
     * Used for every SPUtilsTJ read and write and handed to each controller's loadAd.
     */
    private Context context;
    /**
     * Passed through unchanged to every controller's loadAd.
     */
    private int orientation;
    private List<String> list;
    private Map<String, IADMobGenVideoAdController> controllerMap = new ConcurrentHashMap<>();
    /**
     * Replaced on each attempt; showAd and destroy act on the current one.
     */
    private VideoFullAdController controller;
    private boolean isCheckChanel = false;
    private int priority = 0;

    private ADIntent adIntent = new ADIntent();

    /**
     * Keeps the full-screen frequency counters apart from the rewarded "Video" ones.
     */
    private String sKey = "FullVideo";
    private String requestId;
    /**
     * Sent as request_times; it rises per controller request and adLoad does not reset it.
     */
    private int indexCountType = 1;
    private Long currentTime;

    public VideoFullConfig(AdcdnFullVideoView view, Context context, int orientation) {
        this.view = view;
        this.context = context;
        this.orientation = orientation;
    }

    private void destroryAll() {
        destroryView();
    }

    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }

        } catch (Exception ignore) {
        }

    }

    /**
     * Handles one waterfall step for the entry at index. It recurses on a skip, or later from
     * onError, until a network caches a video or the list runs out.
     */
    private void loadAd(final int index) {
        requestId = "";
        try {
            if (adList != null && adList.length() > 0) {
                if (view != null) {
                    view.removeAllViews();
                }
                // index < length; with 4 entries, index 4 goes to the 9907 branch.
                if (index + 1 <= adList.length()) {
                    JSONObject jsonObject = adList.getJSONObject(index);
                    String markName = jsonObject.getString("markName");
                    // A missing adapter is skipped before any counter is touched.
                    if (ControllerImpTool.getClassInstanceInit(markName) == null) {
                        AdcdnLogTool.show(markName + "'s sdk is not compile");
                        loadAd(index + 1);
                    } else {
                        priority = jsonObject.getInt("priority");

                        // A new intent for each attempt. The callbacks below read the adIntent
                        // field, which is this attempt's intent until a later attempt replaces it.
                        adIntent = new ADIntent();
                        adIntent.setAppId(jsonObject.getString("third_app_id"));
                        adIntent.setSdkName(jsonObject.getString("markName"));
                        // scenes "1" attaches the SDK's game id.
                        if ("1".equals(jsonObject.getString("scenes"))) {
                            adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                        }
                        if (adIntent == null) {
                            loadAd(index + 1);
                        } else {
                            // 检查次数
                            long playMax = Long.valueOf(jsonObject
                                    .getString("playMax"));
                            long playNow = Long.valueOf(jsonObject
                                    .getString("playNow"));
                            if (playMax != 0 && playNow >= playMax) {
                                loadAd(index + 1);
                                return;
                            }
                            // 检查频率
                            String frequencyMax = jsonObject.getString("frequencyMax");
                            String frequencyUnit = jsonObject.getString("frequencyUnit");
                            // Daily cap per network under "FullVideo". A frequencyMax of "0" turns it
                            // off.
                            if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                                String adcdn_today = SPUtilsTJ.getString(context,
                                        "adcdn_today" + sKey + markName, "");
                                // A stored date that differs from today's string clears the date
                                // and the counter; an empty one, on first use, clears nothing.
                                if (!TextUtils.isEmpty(adcdn_today)) {
                                    String now = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                                    if (!now.equals(adcdn_today)) {
                                        SPUtilsTJ.remove(context, "adcdn_today" + sKey + markName);
                                        SPUtilsTJ.remove(context, markName + sKey);
                                    }
                                }

                                // Overwritten on every pass, so the next comparison uses the most
                                // recent attempt's date.
                                SPUtilsTJ.put(context, "adcdn_today" + sKey + markName,
                                        CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));


                                long dayCount = SPUtilsTJ.getLong(context, markName + sKey, 0L);
                                // The counter is bumped before the request, so failed requests
                                // count. With frequencyMax "1", the first pass stores 1 and the
                                // second is skipped until the date changes.
                                if (dayCount >= Long.valueOf(frequencyMax)) {
                                    loadAd(index + 1);
                                    return;
                                } else {
                                    SPUtilsTJ.put(context
                                            , markName + sKey
                                            , dayCount + 1L);
                                }
                            } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                                // 本小时窗口开始的时间
                                long adcdn_hour = SPUtilsTJ.getLong(context, "adcdn_hour" + sKey + markName, 0L);

                                // 0 is the getLong default, meaning no window has started for this
                                // network.
                                if (adcdn_hour != 0) {
                                    long now = System.currentTimeMillis();

                                    // At one hour or more, as the helper reports it, the window
                                    // start and the counter are cleared.
                                    if (CalendarUtil.hoursBetween(now, adcdn_hour) >= 1) {
                                        //过期 清理
                                        SPUtilsTJ.remove(context, "adcdn_hour" + sKey + markName);
                                        SPUtilsTJ.remove(context, markName + sKey);
                                    }
                                }
                                // Kept until it expires, so the window runs an hour from the
                                // network's first try.
                                SPUtilsTJ.put(context, "adcdn_hour" + sKey + markName,
                                        SPUtilsTJ.getLong(context, "adcdn_hour" + sKey + markName, System.currentTimeMillis()));

                                // With frequencyMax "2", the third attempt inside the window is
                                // skipped.
                                long hourCount = SPUtilsTJ.getLong(context, markName + sKey, 0L);
                                if (hourCount >= Long.valueOf(frequencyMax)) {
                                    loadAd(index + 1);
                                    return;
                                } else {
                                    SPUtilsTJ.put(context, markName + sKey, hourCount + 1L);
                                }
                            }

                            // Filled in only after every cap passes.
                            adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
                            adIntent.setSource_id(jsonObject.getString("source_id"));
                            adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                            adIntent.setStyle_id(jsonObject.getString("style_id"));
                            adIntent.setAgent_id(jsonObject.getString("agent_id"));
                            adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                            adIntent.setControlId(view.getAdId());
                            adIntent.setRequest_times(indexCountType);
                            // No full-video controller for this markName sends the walk to the
                            // next entry.
                            controller = ControllerImpTool.getClassInstance(ControllerImpTool.getFullVideoAdControllerImp(markName));
                            if (controller == null) {
                                loadAd(index + 1);
                            } else {
                                // The controller's return value is ignored; only onError moves the
                                // walk on.
                                controller.loadAd(context, view, adIntent, orientation, new AdcdnVideoFullAdListener() {
                                    @Override
                                    public void onAdClose() {
                                        // The plain callbacks go straight to the view's listener,
                                        // with no null check.
                                        view.getListener().onAdClose();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        view.getListener().onAdShow();
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        view.getListener().onAdVideoBarClick();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // The error is logged and reported with the load id stored
                                        // under "video_full_config". The views are cleared and the
                                        // controller destroyed before the next entry is tried.
                                        AdcdnLogTool.show(adIntent.getSdkName() + "_onAdFailed:" + errorCode + "-" + errorMsg);
                                        adIntent.setErr_msg(errorMsg);
                                        adIntent.setErr_code(errorCode);
                                        adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_full_config"));
                                        ConfigReporter.getInstance().reportRequestError(adIntent);

                                        if (VideoFullConfig.this.view != null) {
                                            VideoFullConfig.this.view.removeAllViews();
                                        }
                                        if (controller != null) {
                                            controller.destroyAd();
                                        }
                                        loadAd(index + 1);
                                    }

                                    @Override
                                    public void onFullScreenVideoCached() {

                                        // A request id is built as MD5 of the device id plus the
                                        // current time, and only when the view and its application
                                        // context exist. The intent is then sent through
                                        // reportClick before the listener hears of the cached
                                        // video.
                                        if (view != null && view.getApplicationContext() != null) {
                                            requestId = MD5Utils.getMd5(CarOnlyIdUtils.getOnlyID(view.getApplicationContext()) + System.currentTimeMillis());
                                            adIntent.setRequestId(requestId);
                                        }

                                        ConfigReporter.getInstance().reportClick(adIntent);

                                        view.getListener().onFullScreenVideoCached();

                                        isCheckChanel = false;
                                        // After any cached video, the next adLoad starts from the
                                        // first entry again.
                                        SDKUtil.getInstance().setFullVideoCount(0);
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        view.getListener().onSkippedVideo();
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        view.getListener().onVideoComplete();
                                    }
                                });
                                // Counts the request whatever the controller does with it.
                                indexCountType++;

                            }
                        }
                    }
                } else {
                    // No wrap-around here: if the saved start index is above 0, earlier entries
                    // are not tried in this load.
                    if (view.getListener() != null) {
                        AdcdnLogTool.show("ADCDN ERROR: 9907 - no available ad error");
                        view.getListener().onError("9907",
                                "no available ad error");
                    }
                    adIntent.setErr_code("9907");
                    adIntent.setErr_msg("no available ad error");
                    adIntent.setSource_id("99");
                    adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_full_config"));
                    ConfigReporter.getInstance().reportLoadError(adIntent);
                }
            } else {
                // An empty or missing list reports 9908, with style id "2".
                if (view.getListener() != null) {
                    AdcdnLogTool.show("ADCDN ERROR: 9908 - 请填写正确的PLC_ID");
                    view.getListener().onError("9908", "请填写正确的PLC_ID");
                }
                adIntent.setErr_code("9908");
                adIntent.setErr_msg("请填写正确的PLC_ID");
                adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_full_config"));
                adIntent.setControlId(view.getAdId());
                adIntent.setSource_id("99");
                adIntent.setStyle_id("2");
                ConfigReporter.getInstance().reportLoadError(adIntent);
            }
        } catch (Exception e) {
            // Parse errors stop the waterfall. The reporter sees the exception and the listener
            // gets 9909.
            e.printStackTrace();
            ConfigReporter.getInstance().reportException(ConfigReporter.stackTraceToString(e));
            if (view.getListener() != null) {
                view.getListener().onError("9909", "get ad error");
            }
        }
    }

    /**
     * Returns if the view is gone. Otherwise it destroys the old controller, stores a new load id
     * under "video_full_config" and starts the walk.
     */
    public void adLoad() {
        try {
            if (view == null || view.isDestroy()) {
                return;
            }
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(
                    view.getAdId());
            SharedPreferencesUtil.getInstance().commitValue("video_full_config", MD5Utils.getMd5(CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()) + System.currentTimeMillis()));
            loadAd(SDKUtil.getInstance().getFullVideoCount());
            // Runs once the synchronous part of loadAd returns, possibly before any callback, with
            // the saved start index.
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getFullVideoCount());
        } catch (Exception e) {
            if (view.getListener() != null) {
                view.getListener().onError("9909", "get ad error");
            }
        }
    }

    public void destroy() {
        destroryAll();
    }

    /**
     * Delegates to the current controller with the caller's context; without one, only an error is
     * logged.
     */
    public void showAd(Context context) {
        if (controller != null) {
            controller.showAd(context);
        } else {
            Log.e("message", "controller is none");
        }
    }
}
