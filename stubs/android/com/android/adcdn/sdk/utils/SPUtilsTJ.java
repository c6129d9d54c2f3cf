// Stand-in for the adcdn ad SDK's SPUtilsTJ (an ad service, not rebuilt): the kit's counters in SharedPreferences.
package com.android.adcdn.sdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/** The configs pass Long counts and times, and String dates and records. */
public class SPUtilsTJ {
    private static SPUtils sp() {
        return SPUtils.getInstance("adcdn_tj");
    }

    public static void put(Context c, String key, Object value) {
        if (value instanceof Long) {
            sp().put(key, (Long) value);
        } else {
            sp().put(key, String.valueOf(value));
        }
    }

    public static String getString(Context c, String key, String def) {
        return sp().getString(key, def);
    }

    public static long getLong(Context c, String key, long def) {
        return sp().getLong(key, def);
    }

    public static void remove(Context c, String key) {
        sp().remove(key);
    }
}
