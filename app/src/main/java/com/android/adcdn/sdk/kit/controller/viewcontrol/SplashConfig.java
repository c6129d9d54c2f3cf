/*
 * Runs a waterfall of splash-ad sources for one placement and keeps an analytics record for each
 * attempt. adDestroy starts a round: it tears down the current source and stores a fresh load id.
 * It then calls loadADinOrder with the cached source list, or starts a CheckThread that is handed
 * mHandler, whose message 1 reloads the list and calls loadADinOrder. loadADinOrder picks a start
 * index, and loadAd walks the list recursively, skipping entries that fail play, frequency or
 * availability checks and moving on when a source reports failure. spInfo, adIntent and the
 * SP_analyze preference are shared by all attempts and callbacks, and the stored records are
 * encrypted and uploaded when the ad closes.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import adcdn.report.ApiPaths;
import adcdn.report.ConfigReporter;
import adcdn.report.HttpRequest;
import adcdn.report.UploadTask;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.controller.Config;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnSplashAdListenerImp;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdcdnInterface;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;
import com.android.adcdn.sdk.kit.helper.IADMobGenSplashAdController;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.kit.widget.BaseSplashView;
import com.android.adcdn.sdk.kit.widget.CheckThread;
import com.android.adcdn.sdk.utils.AES;
import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.AppUtils;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.DeviceUtils;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SPUtilsTJ;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config subclass bound to one AdcdnSplashView. Per-round state lives in its fields, while the
 * placement list and the start-index toggle come from the SDKUtil singleton.
 */
public class SplashConfig extends Config<AdcdnSplashView> {

    private AdcdnSplashView splashView;
    private ImageView imageView;
    private TextView skipButton;
    private TextView adLogo;
    private Handler handler = new Handler();
    private Long currentTime;
    private BaseSplashView baseSplashView;
    private JSONArray adList;
    private CountDownTimer timer;
    private IADMobGenSplashAdController controller;
    private Map<String, IADMobGenSplashAdController> mobGenSplashAdControllerMap = new ConcurrentHashMap<>();
    private CheckThread checkThread;
    private boolean isCheckChanel = false;
    private JSONObject jsonObject;

    private ADIntent adIntent = new ADIntent();

    private boolean hasAD = false;
    private int hasAdIndex = 0;
    private long sourceTimeOut = 2000;
    private int priority = 0;
    private int priorityIndex = 0;
    private int priorityNext = 0;
    /**
     * Suffix of the per-source frequency counter key, so a source named X keeps its count under
     * "XSplash".
     */
    private String sKey = "Splash";


    public SplashConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    /**
     * Receives messages from the CheckThread created in adDestroy, which is constructed with this
     * handler; only what == 1 is acted on, and other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The list is read again here because adDestroy starts the thread only when
                    // the cached list was null or empty.
                    adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
                    loadADinOrder();
                    break;
            }
        }
    };


    private void destroryAll() {
        destroryView();
    }


    /**
     * Releases the current source: the controller is destroyed and cleared, and the timer and
     * check thread are stopped. Any exception is swallowed so that teardown cannot abort the
     * caller.
     */
    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (checkThread != null) {
                checkThread.stopRead();
            }
        } catch (Exception ignored) {
        }
    }

    private void loadADinOrder() {
        // An inactive SDK reports 9910 through the listener and loads nothing.
        if (!SDKUtil.getInstance().isAdActivate()) {
            splashView.getListener().onADFailed("9910", "广告位暂停");
            return;
        }
        if (null != adList) {
            // The first entry whose priority is 1 wins outright, and the alternating start index
            // below is then left untouched.
            for (int i = 0; i < adList.length(); i++) {
                try {
                    JSONObject object = adList.getJSONObject(i);
                    priority = object.getInt("priority");
                    //优先级排线1
                    if (priority == 1) {
                        loadAd(i);
                        return;
                    }
                } catch (JSONException e) {
                    // A malformed entry is skipped and the scan goes on with the next one.
                    e.printStackTrace();
                }
            }
        }
        // The start index comes from the shared splash count, which is then flipped between 0 and
        // 1 so that rounds alternate. Count 0 loads index 0 and stores 1; the next round loads
        // index 1 and stores 0. With a one-entry list, index 1 is past the end and loadAd wraps to
        // 0.
        loadAd(SDKUtil.getInstance().getSplashCount());
        SDKUtil.getInstance().setSplashCount(SDKUtil.getInstance().getSplashCount() == 0 ? 1 : 0);
    }

    /**
     * Attempt number written into adIntent as request_times.
     */
    private int indexCountType = 1;
    /**
     * Counts attempts across wraps; once it exceeds the list length, the waterfall stops with
     * 9907.
     */
    private int requestCount = 0;
    /**
     * Record of the current attempt. It is cleared at the start of each loadAd and filled further
     * by the callbacks before spAnalyze snapshots it.
     */
    private HashMap<String, Object> spInfo = new HashMap<>();
    private boolean isExpo = false;
    private boolean isClick = false;

    /**
     * Time the current source delivered its ad; onAdClose uses it to measure how long the ad
     * stayed up.
     */
    private long getAdTime = 0;

    /**
     * Tries the entry at index and falls through to index + 1 on any skip or failure, either by
     * direct recursion or from onADFailed.
     */
    private void loadAd(final int index) {
        spInfo.clear();
        spInfo.put("request", "0");// 是否进入排期
        // A missing or empty list triggers a config refresh and a second read; if the list is
        // still empty, the else branch at the end reports 9908.
        if (null == adList || adList.length() <= 0) {
            SDKUtil.getInstance().setSpConfig();
            this.adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
        }
        try {
            if (null != adList && adList.length() > 0) {
                spInfo.put("request", "1");// 是否进入排期
                // An index past the end wraps to 0 and sets isCheckChanel. For example, index 3 on
                // a three-entry list restarts at entry 0.
                if ((index + 1) > adList.length()) {
                    isCheckChanel = true;
                    loadAd(0);
                    return;
                }
                requestCount++;

                // With three entries, the fourth counted attempt sees 4 > 3 and fails with 9907,
                // reported to both the listener and ConfigReporter.
                if (requestCount > adList.length()) {
                    if (splashView.getListener() != null) {
                        AdcdnLogTool.show("onADFailed_9907"+"-"+"no available ad error");
                        splashView.getListener().onADFailed("9907", "no available ad error");
                    }
                    adIntent.setErr_code("9907");
                    adIntent.setErr_msg("no available ad error");
                    adIntent.setSource_id("99");
                    adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("splash_config"));
                    ConfigReporter.getInstance().reportLoadError(adIntent);
                    return;
                }
                jsonObject = adList.getJSONObject(index);

                String sdkName = jsonObject.getString("markName");
                // Entries whose source library is not present in the build are skipped without
                // loading anything.
                if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                    AdcdnLogTool.show(sdkName + "'s sdk is not compile");
                    loadAd(index + 1);
                    return;
                }

                sourceTimeOut = jsonObject.getLong("sdkTimeOut");
                jsonObject.getString("scenes");
                // Long.valueOf throws on non-numeric text, which lands in the outer catch and ends
                // the round as an unknown error.
                long playMax = Long.valueOf(jsonObject.getString("playMax"));
                long playNow = Long.valueOf(jsonObject.getString("playNow"));
                // A playMax of 0 means no play limit. Otherwise, playMax 5 with playNow 5, for
                // example, skips to the next entry.
                if (0 != playMax) {
                    if (playNow >= playMax) {
                        loadAd(index + 1);
                        return;
                    }
                }

                String frequencyMax = jsonObject.getString("frequencyMax");
                String frequencyUnit = jsonObject.getString("frequencyUnit");

                // A frequencyMax of "0" disables the cap. The stored date key and the counter key
                // are per source (sdkName).
                if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                    String todaySplash = SPUtilsTJ.getString(splashView.getActivity(), "adcdn_todaySplash" + sdkName, "");
                    if (!TextUtils.isEmpty(todaySplash)) {
                        String today = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                        // On a new date, this source's counter is cleared along with its date.
                        if (!today.equals(todaySplash)) {
                            SPUtilsTJ.remove(splashView.getActivity(), "adcdn_todaySplash" + sdkName);
                            SPUtilsTJ.remove(splashView.getActivity(), sdkName + sKey);
                        }
                    }
                    // The date is rewritten on every attempt, so it always holds the day of the
                    // latest attempt.
                    SPUtilsTJ.put(splashView.getActivity(), "adcdn_todaySplash" + sdkName, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                    long days = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                    if (days >= Long.valueOf(frequencyMax)) {
                        loadAd(index + 1);
                        return;
                    } else {
                        SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, days + 1);
                    }
                } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                    // The stored timestamp is kept until it expires, so the source's window runs
                    // an hour from its first attempt.
                    long frequencyHour = SPUtilsTJ.getLong(splashView.getActivity(), "adcdn_hourSplash" + sdkName, 0);
                    if (frequencyHour != 0) {
                        // When hoursBetween reports 1 or more, both the timestamp and the counter
                        // are cleared so that the cap starts over.
                        long frequencyHourLong = CalendarUtil.hoursBetween(System.currentTimeMillis(), frequencyHour);
                        if (frequencyHourLong >= 1) {
                            SPUtilsTJ.remove(splashView.getActivity(), "adcdn_hourSplash" + sdkName);
                            SPUtilsTJ.remove(splashView.getActivity(), sdkName + sKey);
                        }
                    }
                    // Writes back the existing timestamp, or now when none was kept, so a running
                    // window is not moved forward.
                    SPUtilsTJ.put(splashView.getActivity(), "adcdn_hourSplash" + sdkName,
                            SPUtilsTJ.getLong(splashView.getActivity(), "adcdn_hourSplash" + sdkName, System.currentTimeMillis()));
                    long hours = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                    // Counted at attempt time, the same way as the daily cap, but per hourly
                    // window.
                    if (hours >= Long.valueOf(frequencyMax)) {
                        loadAd(index + 1);
                        return;
                    } else {
                        SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, hours + 1);
                    }
                }

                // adIntent is one object reused by every attempt. Fields set here are overwritten
                // from the current entry, while others, such as earlier error codes, keep their
                // previous values.
                adIntent.setAppId(jsonObject.getString("third_app_id"));
                adIntent.setSdkName(jsonObject.getString("markName"));

                if (null == adIntent) {
                    loadAd(index + 1);
                    return;
                } else {
                    adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setOpenadLive(jsonObject.getString("openadLive"));
                    adIntent.setStyle_id(jsonObject.getString("style_id"));
                    adIntent.setAgent_id(jsonObject.getString("agent_id"));
                    adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                    adIntent.setControlId(splashView.getAdId());
                    adIntent.setRequest_times(indexCountType);
                    // isNewRecord true appends a new record for this attempt. Later callbacks pass false
                    // and replace that same last record.
                    spAnalyze(spInfo, adIntent, true);
                }

                // Replaces the controller field, which destroryView and onADFailed later destroy;
                // a null result skips the entry.
                controller = ControllerImpTool.getClassInstance(ControllerImpTool.getSplashAdControllerImp(sdkName));
                if (controller == null) {// sdk没编译，加载下一个sdk
                    loadAd(index + 1);
                    return;
                }
                // The container is built inside the splash view before loading; a null container
                // skips the entry just like a missing controller.
                RelativeLayout adLayout = controller.createSplashContainer(splashView, true);

                if (adLayout == null) {// sdk没编译，加载下一个sdk
                    loadAd(index + 1);
                    return;
                } else {
                    // 添加广告
                    splashView.removeAllViews();
                    // Only one source container is shown at a time, since earlier ones are removed
                    // first.
                    splashView.addView(adLayout);

                    // hasAD stays false until onADReceiv, and hasAdIndex records which entry is on
                    // screen.
                    hasAD = false;
                    hasAdIndex = index;
                }

                // 加载广告，广告曝光会放在onADReceiv里
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);

                if (controller != null) {
                    // add_time is the reference for request_time in onADReceiv. The per-attempt
                    // flags are reset so that values from an earlier source do not leak into this
                    // one.
                    spInfo.put("add_time", System.currentTimeMillis() + "");
                    spInfo.put("exposure", "0");
                    isExpo = false;
                    isClick = false;
                    getAdTime = 0;

                    // The listener subclass updates spInfo and rewrites this attempt's last stored
                    // record on each event; onADFailed continues the waterfall with index + 1.
                    controller.loadAd(splashView, adLayout, adIntent, new AdcdnSplashAdListenerImp(splashView, adIntent, false) {
                        @Override
                        public void onADReceiv() {
                            super.onADReceiv();
                            hasAD = true;
                            isCheckChanel = false;
                            getAdTime = System.currentTimeMillis();
                            if (spInfo.get("add_time") != null)
                                spInfo.put("request_time", System.currentTimeMillis() - Long.parseLong(String.valueOf(spInfo.get("add_time"))));
                            spInfo.put("request_status", "1");
                            spInfo.put("exposure", "1");
                            spInfo.put("exposure_status", "0");
                            spInfo.put("click", "0");
                            spAnalyze(spInfo, adIntent, false);
                        }

                        @Override
                        public void onADFailed(String err_code, String err_msg) {
                            super.onADFailed(err_code, err_msg);
                            // request_status separates a failure with network available (2) from
                            // one without (3).
                            if (AppUtils.isNetworkAvailable(AdcdnMobSDK.instance().getAdMobSdkContext())) {
                                spInfo.put("request_status", "2");
                            } else {
                                spInfo.put("request_status", "3");
                            }
                            adIntent.setErr_code(err_code);
                            adIntent.setErr_msg(err_msg);
                            adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("splash_config"));
                            ConfigReporter.getInstance().reportRequestError(adIntent);
                            // The failed source is destroyed before the next entry is tried, and
                            // the next attempt replaces controller.
                            if (controller != null)
                                controller.destroyAd();

                            loadAd(index + 1);
                        }

                        @Override
                        public void onADExposure() {
                            super.onADExposure();
                            isExpo = true;
                            // Exposure status depends on source_id: "1" gives 5, "2" gives 0, and
                            // any other id leaves the previous value.
                            if ("1".equals(adIntent.getSource_id())) {
                                spInfo.put("exposure_status", "5");
                            }else if ("2".equals(adIntent.getSource_id())) {
                                spInfo.put("exposure_status", "0");
                            }
                            spAnalyze(spInfo, adIntent, false);
                        }

                        @Override
                        public void onADClick() {
                            super.onADClick();
                            isClick = true;
                            spInfo.put("click", "1");
                            // A click after an exposure raises the status to 1.
                            if (isExpo) {
                                spInfo.put("exposure_status", "1");
                            }
                            spAnalyze(spInfo, adIntent, false);
                        }

                        @Override
                        public void onAdClose() {
                            super.onAdClose();
                            ConfigReporter.getInstance().loadAndShow("1", new AdcdnInterface.showBetter() {
                                @Override
                                public void startShow(String key) {
                                    SDKUtil.getInstance().setAppSpIgnore(key);

                                }
                            });
                            // Final status: a click gives 1. An exposure without a click gives 2
                            // if the ad closed under 4000 ms after receipt and 3 otherwise; a
                            // close 2500 ms after receipt, for example, gives 2. No exposure gives
                            // 4.
                            if (isClick) {
                                spInfo.put("exposure_status", "1");
                            } else if (isExpo) {
                                if (System.currentTimeMillis() - getAdTime < 4000) {
                                    spInfo.put("exposure_status", "2");
                                } else {
                                    spInfo.put("exposure_status", "3");
                                }

                            } else {
                                spInfo.put("exposure_status", "4");
                            }
                            // The record is written before the upload so that the closing status
                            // is part of the sent data.
                            spAnalyze(spInfo, adIntent, false);
                            //上报 广告记录data用户数据
                            ConfigReporter reporter = ConfigReporter.getInstance();
                            // Every stored record is sent in one request, not only this attempt's.
                            String analyze = SPUtilsTJ.getString(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", "");
                            if (!TextUtils.isEmpty(analyze)) {
                                HttpRequest request = new HttpRequest();
                                request.requestType = 2;
                                request.url = ApiPaths.ANALYZE_URL;
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("data", analyze);
                                params.put("sdkVersion", DeviceUtils.getInstance().getAppVersion());
                                params.put("version", "9.0.0");
                                // The inner JSONObject copies the map's entries, so clearing
                                // params afterwards and reusing the map for the outer fields
                                // leaves the payload intact.
                                JSONObject object = new JSONObject(params);
                                params.clear();
                                params.put("token", "adcdn");
                                // The whole inner JSON is AES-encrypted as UTF-8 bytes and sent
                                // beside a fixed token field.
                                params.put("data", AES.getInstance().encrypt(object.toString().getBytes(StandardCharsets.UTF_8)));
                                request.params = params;
                                new UploadTask(reporter).execute(new HttpRequest[]{request});
                            }
                        }
                    });


                }
                // Advanced only after a load is handed to a controller; entries skipped earlier
                // return before this line.
                indexCountType++;
            } else {
                // Reached when the list is still empty after the refresh above.
                if (splashView.getListener() != null) {
                    AdcdnLogTool.show("ADCDN ERROR: 9908 - 请填写正确的PLC_ID");
                    splashView.getListener().onADFailed("9908", "请填写正确的PLC_ID");
                }
                adIntent.setControlId(splashView.getAdId());
                adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("splash_config"));
                adIntent.setSource_id("99");
                adIntent.setStyle_id("1");
                adIntent.setErr_code("9908");
                adIntent.setErr_msg("请填写正确的PLC_ID");
                ConfigReporter.getInstance().reportLoadError(adIntent);//上传加载错误
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in this attempt, including JSON errors from missing keys, is reported
            // with its stack trace. It ends the round with an empty error code, and no further
            // entry is tried.
            ConfigReporter.getInstance().reportException(ConfigReporter.stackTraceToString(e));//上传异常堆栈信息
            if (splashView.getListener() != null) {
                splashView.getListener().onADFailed("", "未知错误");
            }
        }
    }


    /**
     * Adds fields shared by all records and persists a snapshot of sp in the SP_analyze array. A
     * new record is appended; otherwise the last record is replaced, so each attempt keeps one
     * record that its callbacks update. Stored [A, B] becomes [A, sp] with isNewRecord false and
     * [A, B, sp] with true. An absent or empty array becomes a one-element array either way.
     */
    @SuppressLint("NewApi")
    private HashMap<String, Object> spAnalyze(HashMap<String, Object> sp, ADIntent adIntent, boolean isNewRecord) {
        sp.put("app_id", AdcdnMobSDK.instance().getAppId());
        sp.put("system", "2");
        sp.put("meid", CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()));
        sp.put("plc_id", splashView.getAdId());
        sp.put("version", "9.0.0");
        sp.put("add_date", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
        //请求id
        sp.put("load_id", SharedPreferencesUtil.getInstance().getValue("splash_config"));
        if (adIntent != null) {
            sp.put("style_id", adIntent.getStyle_id());
            sp.put("source_id", adIntent.getSource_id());
            sp.put("developer_id", adIntent.getDeveloper_id());
            sp.put("adapter_id", adIntent.getAdapter_id());

            sp.put("agent_id", adIntent.getAgent_id());

            sp.put("third_plc_id", adIntent.getAdPlaceId());
        }
        // 为空的时候写入列表数据
        JSONArray jsonArray = new JSONArray();
        // new JSONObject(sp) copies the entries, so later changes to spInfo do not alter records
        // already stored.
        jsonArray.put(new JSONObject(sp));
        try {
            String analyze = SPUtilsTJ.getString(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", "");
            if (TextUtils.isEmpty(analyze)) {
                SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonArray.toString());
            } else {
                JSONArray oldArray = new JSONArray(analyze);
                if (oldArray.length() > 0) {
                    if (!isNewRecord) {
                        oldArray.remove(oldArray.length() - 1);
                    }
                    oldArray.put(new JSONObject(sp));
                    SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", oldArray.toString());
                } else {
                    SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonArray.toString());
                }
            }
        } catch (JSONException e) {
            // A stored value that cannot be parsed leaves SP_analyze unchanged, and this record is
            // dropped.
            e.printStackTrace();
        }

        return sp;
    }

    /**
     * Tears down the current source and starts a new load round; a missing or already destroyed
     * view ends the call at once.
     */
    @Override
    public void adDestroy() {
        try {
            //防止二次destroy
            if (splashView == null || splashView.isDestroy()) return;
            destroryAll();
            //请求id
            SharedPreferencesUtil.getInstance().commitValue("splash_config", MD5Utils.getMd5(CarOnlyIdUtils
                    .getOnlyID(AdcdnMobSDK.instance()
                            .getAdMobSdkContext()) + System.currentTimeMillis()));

            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
            // A cached list starts loading at once; otherwise CheckThread is started with
            // mHandler, and loading waits for its message.
            if (adList != null && adList.length() > 0) {
                loadADinOrder();
            } else {
                checkThread = new CheckThread(mHandler, splashView.getActivity(), splashView.getAdId());
                checkThread.start();
            }
        } catch (Exception ignored) {
            // Any exception during the restart ends with 9909 to the listener.
            if (splashView.getListener() != null) {
                splashView.getListener().onADFailed("9909", "get ad error");
            }
        }

    }

    @Override
    public void destroy() {
        destroryAll();
    }

    @Override
    public void setView(AdcdnSplashView adcdnSplashView) {
        this.splashView = adcdnSplashView;
    }



}
