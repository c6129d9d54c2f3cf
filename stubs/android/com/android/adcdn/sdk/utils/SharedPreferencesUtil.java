// Stand-in for the adcdn ad SDK's SharedPreferencesUtil (an ad service, not rebuilt): load ids in SharedPreferences.
package com.android.adcdn.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    /** Throws, as the SDK context does, until the SDK is initialised. */
    private SharedPreferences sp() {
        return AdcdnMobSDK.instance().getAdMobSdkContext().getSharedPreferences("adcdn_config", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return sp().getString(key, "");
    }

    public void commitValue(String key, String value) {
        sp().edit().putString(key, value).commit();
    }
}
