/*
 * Keeps the process-wide SDK state: application context, app id and a scenes switch, in a lazily
 * created singleton. initSdk checks its input, stores the application context and id, then passes
 * the context to SDKUtil and DeviceUtils. setAppIDd stores the same two values without checks or
 * setup, and reInitSdk repeats full setup from whatever is stored.
 */
package com.android.adcdn.sdk.kit.init;

import adcdn.report.ApiPaths;

import android.content.Context;
import android.text.TextUtils;

import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.DeviceUtils;
import com.android.adcdn.sdk.utils.SDKUtil;

public class AdcdnMobSDK {
    private String appID;
    private int scenesSwitch;
    private static AdcdnMobSDK sdk;
    private Context mContext;

    private AdcdnMobSDK() {
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized AdcdnMobSDK instance() {
        if (sdk == null) {
            sdk = new AdcdnMobSDK();
        }
        return sdk;
    }

    /**
     * Throws until initSdk or setAppIDd has stored a context.
     */
    public Context getAdMobSdkContext() {
        if (mContext == null) {
            throw new RuntimeException("the context is null, please init sdk first !!");
        }
        return mContext;
    }

    public String getAppId() {
        return appID;
    }

    public int getScenesSwitch() {
        return scenesSwitch;
    }

    public void initSdk(Context context, String appid) {
        initSdk(context, appid, true);
    }

    /**
     * Does nothing unless both a context and an app id are already stored. Otherwise it reruns
     * full setup, always with enableGpaid true.
     */
    public void reInitSdk() {
        if (mContext != null && appID != null) {
            initSdk(mContext, appID);
        }
    }

    /**
     * Stores the application context rather than the given one, but skips the empty-id check and
     * the SDKUtil and DeviceUtils setup.
     */
    public void setAppIDd(Context context, String appid) {
        mContext = context.getApplicationContext();
        appID = appid;
    }

    public void setScenesSwitch(int scenesSwitch) {
        this.scenesSwitch = scenesSwitch;
    }

    /**
     * Validation comes first, so a null context or empty id throws before any state changes. The
     * helpers are initialized last, with the stored application context.
     */
    private void initSdk(Context context, String appid, boolean enableGpaid) {
        if (context == null) {
            throw new RuntimeException("the context is null !!");
        }

        if (TextUtils.isEmpty(appid)) {
            throw new RuntimeException("appid must not be empty !!");
        }

        mContext = context.getApplicationContext();
        appID = appid;
        AdcdnLogTool.show("start init: V " + ApiPaths.SDK_VERSION);


        SDKUtil.getInstance().init(enableGpaid, mContext);
        DeviceUtils.getInstance().init(mContext);
    }

    /**
     * A constant, unaffected by initSdk or the stored app id.
     */
    public String getSdkName() {
        return "com.android.adcdn.sdk";
    }
}
