package com.melrozo.yibayaoshi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Key-value settings of the app, kept in SharedPreferences.
 */
public class KvUtils {
    private static final KvUtils instance = new KvUtils();

    public static KvUtils getInstance() {
        return instance;
    }

    /**
     * A file apart from CacheHelper's "cache", so clearUser leaves these settings. Android caches
     * each preferences file, so calling this often does not reread it.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("kv", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
