// Stand-in for the adcdn ad SDK's SPUtilsTJ (an ad service, not rebuilt): the kit's counters in SharedPreferences.
package com.android.adcdn.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtilsTJ {
    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("adcdn_tj", Context.MODE_PRIVATE);
    }

    public static void put(Context c, String key, Object value) {
        SharedPreferences.Editor e = sp(c).edit();
        if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            e.putLong(key, (Integer) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    public static String getString(Context c, String key, String def) {
        return sp(c).getString(key, def);
    }

    public static long getLong(Context c, String key, long def) {
        return sp(c).getLong(key, def);
    }

    public static void remove(Context c, String key) {
        sp(c).edit().remove(key).apply();
    }
}
