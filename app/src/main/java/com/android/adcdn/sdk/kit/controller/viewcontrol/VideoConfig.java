/*
 * Runs a waterfall of rewarded-video ad networks for one placement. adLoad fetches the placement's
 * ordered entry list from SDKUtil and calls loadAd from a saved start index. loadAd skips an entry
 * whose adapter class is absent, whose play cap is reached or whose daily or hourly frequency cap
 * is hit; otherwise it creates that network's controller and asks it to load. A failure callback
 * or a false load result moves on to index + 1. Running past the end wraps to index 0 once, and a
 * second overrun reports 9907. A successful download stores the index the next adLoad starts from,
 * and isReady, showAd, pauseAd, resumeAd and destroy act on the last controller created.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import adcdn.report.ConfigReporter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnVideoAdListenerImp;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;
import com.android.adcdn.sdk.kit.helper.IADMobGenVideoAdController;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one placement's waterfall state, which is shared between the synchronous walk in loadAd
 * and the asynchronous controller callbacks that write the same fields.
 */
public class VideoConfig {
    private Handler handler = new Handler();
    private JSONArray adList;
    private AdcdnVideoView view;
    private List<String> list;
    private Map<String, IADMobGenVideoAdController> controllerMap = new ConcurrentHashMap<>();
    /**
     * Controller for the entry now being tried; each attempt replaces it, and the public methods
     * delegate to whichever one is current.
     */
    private IADMobGenVideoAdController controller;
    /**
     * True once the walk has wrapped back to index 0; a second run past the end then fails with
     * 9907 instead of wrapping again.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the most recent entry whose adapter was found, read by onVideoDownloadSuccess to
     * pick the next start index.
     */
    private int priority = 0;

    private ADIntent adIntent = new ADIntent();

    /**
     * Namespaces the SPUtilsTJ frequency keys, so these counts stay apart from the "FullVideo"
     * ones.
     */
    private String sKey = "Video";
    private String requestId;
    /**
     * Sent as request_times; it rises once per controller.loadAd call and adLoad does not reset
     * it, so it counts attempts over this object's life.
     */
    private int indexCountType = 1;
    private AdVideoSlot adVideoSlot;
    private Long currentTime;

    /**
     * adVideoSlot is passed unchanged to every controller.loadAd call and to no other code here;
     * the view supplies the ad id, activity and listener.
     */
    public VideoConfig(AdcdnVideoView view, AdVideoSlot adVideoSlot) {
        this.view = view;
        this.adVideoSlot = adVideoSlot;
    }

    private void destroryAll() {
        destroryView();
    }

    /**
     * If destroyAd throws, the exception is swallowed and controller keeps its old value, because
     * it is only nulled after destroyAd returns.
     */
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
     * Handles one waterfall step for the entry at index. Skipped entries recurse at once, while
     * failures recurse later from the listener, so one load can nest several loadAd calls on the
     * stack.
     */
    private void loadAd(final int index) {
        requestId = "";
        try {
            if (adList != null && adList.length() > 0) {
                if (view != null) {
                    // Removes whatever the previous network added to the view before the next one
                    // renders.
                    view.removeAllViews();
                }
                // The same as index < length: with 3 entries, index 2 is loaded and index 3 takes
                // the end-of-list branch.
                if (index + 1 <= adList.length()) {
                    JSONObject jsonObject = adList.getJSONObject(index);
                    String markName = jsonObject.getString("markName");
                    // An entry whose adapter cannot be instantiated is skipped before any cap is
                    // checked, so it never bumps a frequency counter.
                    if (ControllerImpTool.getClassInstanceInit(markName) == null) {
                        AdcdnLogTool.show(markName + "'s sdk is not compile");
                        loadAd(index + 1);
                    } else {
                        // Read before the caps are checked, so an entry that a cap then skips
                        // still overwrites the shared priority.
                        priority = jsonObject.getInt("priority");

                        // A fresh intent is made per attempt. The listener below writes errors
                        // into VideoConfig.this.adIntent, which is the newest one.
                        adIntent = new ADIntent();
                        adIntent.setAppId(jsonObject.getString("third_app_id"));
                        adIntent.setSdkName(jsonObject.getString("markName"));
                        // Only entries with scenes "1" carry the SDK's game id.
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
                            // A playMax of 0 means no play cap. With playMax 5 and playNow 5 the
                            // entry is skipped. A non-numeric value throws, lands in the outer
                            // catch and ends the waterfall with a 9909 to the listener.
                            if (playMax != 0 && playNow >= playMax) {
                                loadAd(index + 1);
                                return;
                            }
                            // 检查频率
                            String frequencyMax = jsonObject.getString("frequencyMax");
                            String frequencyUnit = jsonObject.getString("frequencyUnit");
                            // Daily cap. The stored date and the counter are kept per network
                            // (markName) under this sKey. A frequencyMax of "0" disables the
                            // check.
                            if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                                String adcdn_today = SPUtilsTJ.getString(view.getActivity(),
                                        "adcdn_today" + sKey + markName, "");
                                // On first use there is no stored date, so the counter is read as
                                // is; otherwise a stored date that differs from today's string
                                // clears both the date and the counter.
                                if (!TextUtils.isEmpty(adcdn_today)) {
                                    String now = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                                    if (!now.equals(adcdn_today)) {
                                        SPUtilsTJ.remove(view.getActivity(), "adcdn_today" + sKey + markName);
                                        SPUtilsTJ.remove(view.getActivity(), markName + sKey);
                                    }
                                }

                                // Rewritten on every pass, so the next check compares against the
                                // most recent attempt's date.
                                SPUtilsTJ.put(view.getActivity(), "adcdn_today" + sKey + markName,
                                        CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));


                                long dayCount = SPUtilsTJ.getLong(view.getActivity(), markName + sKey, 0L);
                                // The counter rises before the network is asked, so failed loads
                                // count too. With frequencyMax "3", passes see 0, 1 and 2 and
                                // store 1, 2 and 3, and the fourth pass sees 3 and skips. A
                                // non-numeric frequencyMax throws into the outer catch.
                                if (dayCount >= Long.valueOf(frequencyMax)) {
                                    loadAd(index + 1);
                                    return;
                                } else {
                                    SPUtilsTJ.put(view.getActivity()
                                            , markName + sKey
                                            , dayCount + 1L);
                                }
                            } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                                // 本小时窗口开始的时间
                                long adcdn_hour = SPUtilsTJ.getLong(view.getActivity(), "adcdn_hour" + sKey + markName, 0L);

                                // 0 is the getLong default and means no window has been stored for
                                // this network yet.
                                if (adcdn_hour != 0) {
                                    long now = System.currentTimeMillis();

                                    // Once the helper reports at least one hour between now and
                                    // the stored start, the start and the counter are cleared, and
                                    // the next put begins a new window.
                                    if (CalendarUtil.hoursBetween(now, adcdn_hour) >= 1) {
                                        //过期 清理
                                        SPUtilsTJ.remove(view.getActivity(), "adcdn_hour" + sKey + markName);
                                        SPUtilsTJ.remove(view.getActivity(), markName + sKey);
                                    }
                                }
                                // The timestamp is kept until it expires, so the window runs an
                                // hour from the network's first attempt.
                                SPUtilsTJ.put(view.getActivity(), "adcdn_hour" + sKey + markName,
                                        SPUtilsTJ.getLong(view.getActivity(), "adcdn_hour" + sKey + markName, System.currentTimeMillis()));

                                // Same rule as the daily cap: with frequencyMax "2", two attempts
                                // in a window pass and the third is skipped until the window
                                // expires.
                                long hourCount = SPUtilsTJ.getLong(view.getActivity(), markName + sKey, 0L);
                                if (hourCount >= Long.valueOf(frequencyMax)) {
                                    loadAd(index + 1);
                                    return;
                                } else {
                                    SPUtilsTJ.put(view.getActivity(), markName + sKey, hourCount + 1L);
                                }
                            }


                            // The remaining ids are copied only after every cap passes, so a
                            // capped entry's intent is discarded.
                            adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
                            adIntent.setSource_id(jsonObject.getString("source_id"));
                            adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                            adIntent.setStyle_id(jsonObject.getString("style_id"));
                            adIntent.setAgent_id(jsonObject.getString("agent_id"));
                            adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                            adIntent.setControlId(view.getAdId());
                            adIntent.setRequest_times(indexCountType);

                            // A markName without a video controller falls through to the next
                            // entry; its frequency counter has already been bumped.
                            controller = ControllerImpTool.getClassInstance(ControllerImpTool.getVideoAdControllerImp(markName));
                            boolean result = false;
                            if (controller == null) {
                                loadAd(index + 1);
                            } else {
                                // The false argument is passed through to the network. Callbacks
                                // go to AdcdnVideoAdListenerImp, bound to the view and this
                                // attempt's intent, and only failure and download success add
                                // waterfall logic here.
                                result = controller.loadAd(view, adIntent, adVideoSlot, false, new AdcdnVideoAdListenerImp(view, adIntent) {
                                    @Override
                                    public void onAdClick() {
                                        super.onAdClick();
                                    }

                                    @Override
                                    public void onAdClose() {
                                        super.onAdClose();
                                    }

                                    @Override
                                    public void onAdFailed(String errorCode,
                                                           String errorMsg) {
                                        super.onAdFailed(errorCode, errorMsg);
                                        // The error goes into the current intent with this load's
                                        // id and is reported before the walk moves on to index +
                                        // 1.
                                        VideoConfig.this.adIntent.setErr_code(errorCode);
                                        VideoConfig.this.adIntent.setErr_msg(errorMsg);
                                        VideoConfig.this.adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_config"));
                                        ConfigReporter.getInstance().reportRequestError(VideoConfig.this.adIntent);

                                        if (VideoConfig.this.view != null) {
                                            VideoConfig.this.view.removeAllViews();
                                        }
                                        // The failed controller is destroyed, but the field still
                                        // points to it until the next attempt replaces it.
                                        if (controller != null) {
                                            controller.destroyAd();
                                        }
                                        loadAd(index + 1);
                                    }

                                    @Override
                                    public void onAdShow() {
                                        super.onAdShow();
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {
                                        super.onRewardVerify(rewardVerify, adVideoSlot);
                                    }

                                    @Override
                                    public void onVideoDownloadFailed() {
                                        super.onVideoDownloadFailed();
                                    }

                                    @Override
                                    public void onVideoDownloadSuccess() {
                                        super.onVideoDownloadSuccess();
                                        // Resets the wrap flag, so the next adLoad may wrap once
                                        // again.
                                        isCheckChanel = false;
                                        // Sets where the next adLoad starts. With priorities [1,
                                        // 1, 0]: success at 0 saves 1; success at 1 saves 0
                                        // because entry 2 has priority 0; success at 2, the last
                                        // entry, saves 0. A priority other than 1 always saves
                                        // index + 1. If the next entry's priority can't be read,
                                        // the saved index is left unchanged.
                                        if (index == adList.length() - 1) {
                                            SDKUtil.getInstance().setVideoCount(0);
                                        } else {
                                            if (priority == 1) {
                                                try {
                                                    if (adList.getJSONObject(index + 1).getInt("priority") == 1) {
                                                        SDKUtil.getInstance().setVideoCount(index + 1);
                                                    } else {
                                                        SDKUtil.getInstance().setVideoCount(0);
                                                    }
                                                } catch (JSONException e) {
                                                }
                                            } else {
                                                SDKUtil.getInstance().setVideoCount(index + 1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void playCompletion() {
                                        super.playCompletion();
                                    }
                                });
                                // Counted whether or not the controller accepted the request.
                                indexCountType++;
                                // A false return is treated as an immediate failure, but the walk
                                // only continues when the view has a listener.
                                if (!result) {
                                    if (view.getListener() != null) {
                                        loadAd(index + 1);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Past the end of the list: the first time it wraps to 0, so entries before
                    // the saved start index also get a try.
                    if (isCheckChanel) {
                        if (view.getListener() != null) {
                            AdcdnLogTool.show("ADCDN ERROR: 9907 - no available ad error");
                            view.getListener().onAdFailed("9907",
                                    "no available ad error");
                        }
                        adIntent.setErr_code("9907");
                        adIntent.setErr_msg("no available ad error");
                        adIntent.setSource_id("99");
                        adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_config"));
                        ConfigReporter.getInstance().reportLoadError(adIntent);
                    } else {
                        isCheckChanel = true;
                        loadAd(0);
                    }
                }
            } else {
                // No entries for this placement: the listener gets 9908 and a load error is
                // reported with style id "6".
                if (view.getListener() != null) {
                    AdcdnLogTool.show("ADCDN ERROR: 9908 - 请填写正确的PLC_ID");
                    view.getListener().onAdFailed("9908", "请填写正确的PLC_ID");
                }
                adIntent.setErr_code("9908");
                adIntent.setErr_msg("请填写正确的PLC_ID");
                adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("video_config"));
                adIntent.setControlId(view.getAdId());
                adIntent.setSource_id("99");
                adIntent.setStyle_id("6");
                ConfigReporter.getInstance().reportLoadError(adIntent);
            }
        } catch (Exception e) {
            // Any JSON or parsing error in an entry ends the waterfall here. It is reported as an
            // exception, and to the listener as 9909.
            ConfigReporter.getInstance().reportException(ConfigReporter.stackTraceToString(e));
            if (view.getListener() != null) {
                view.getListener().onAdFailed("9909", "get ad error");
            }
        }
    }

    /**
     * Does nothing if the view is missing or already destroyed. Otherwise it tears down the
     * previous controller before building a new waterfall.
     */
    public void adLoad() {
        try {
            if (view == null || view.isDestroy()) {
                return;
            }
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(
                    view.getAdId());
            // A new load id for this adLoad, stored under "video_config". Every error report in
            // the walk reads it back through setLoadId.
            SharedPreferencesUtil.getInstance().commitValue("video_config", MD5Utils.getMd5(CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()) + System.currentTimeMillis()));
            // Starts from the index saved by the last successful download, not always from the
            // first entry; each load may wrap back to index 0 once.
            isCheckChanel = false;
            loadAd(SDKUtil.getInstance().getVideoCount());
            // Runs after loadAd returns, which can be before any network callback arrives, so it
            // gets the start index as saved before this load's result.
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getVideoCount());
        } catch (Exception e) {
            if (view.getListener() != null) {
                view.getListener().onAdFailed("9909", "get ad error");
            }
        }
    }

    public void destroy() {
        destroryAll();
    }

    /**
     * False before any load, after a destroy whose destroyAd returned, or if the current network
     * says it is not ready.
     */
    public boolean isReady() {
        if (controller != null) {
            return controller.isReady();
        } else {
            return false;
        }
    }

    /**
     * pauseAd and resumeAd do nothing until a controller exists.
     */
    public void pauseAd() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void resumeAd() {
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * With no controller only an error is logged, and the listener gets no callback.
     */
    public void showAd() {
        if (controller != null) {
            controller.showAd();
        } else {
            Log.e("message", "controller is none");
        }
    }
}
