// Stand-in for the adcdn ad SDK's SDKUtil (an ad service, not rebuilt): the ad-place lookup (no source is configured unless one is set) and load counters.
package com.android.adcdn.sdk.utils;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class SDKUtil {
    private static final SDKUtil INSTANCE = new SDKUtil();
    private int bannerCount, splashCount, videoCount, fullVideoCount;
    private String hfIsShow = "";
    private final Map<String, JSONArray> places = new HashMap<>();

    public static SDKUtil getInstance() {
        return INSTANCE;
    }

    /** The ad-place config would come from the ad service; none does here. */
    public void init(boolean enableGpaid, Context context) {
        AdcdnLogTool.show("no ad service: ad places have no source");
    }

    /** The sources configured for an ad place: none unless set, so every load ends in the kit's 9908. */
    public JSONArray getAdPlace(String adId) {
        return places.get(adId);
    }

    /** Stands for the sources the ad service would send for a place (null: none). */
    public void setAdPlace(String adId, JSONArray sources) {
        places.put(adId, sources);
    }

    /** Would fetch the place config again; no service answers. */
    public void refreshConfig(JSONArray list, int index) {
    }

    public void setSpConfig() {
    }

    /** No place is paused by the (absent) config. */
    public boolean isAdActivate() {
        return true;
    }

    public String getGame_id() {
        return "";
    }

    public int getBannerCount() { return bannerCount; }

    public void setBannerCount(int n) { bannerCount = n; }

    public int getSplashCount() { return splashCount; }

    public void setSplashCount(int n) { splashCount = n; }

    public int getVideoCount() { return videoCount; }

    public void setVideoCount(int n) { videoCount = n; }

    public int getFullVideoCount() { return fullVideoCount; }

    public void setFullVideoCount(int n) { fullVideoCount = n; }

    public String getHfIsShow() { return hfIsShow; }

    public void setHfIsShow(String s) { hfIsShow = s; }

    public void setAppSpIgnore(String s) { }
}
