// Stand-in for the adcdn ad SDK's CarOnlyIdUtils (an ad service, not rebuilt): the device id (ANDROID_ID).
package com.android.adcdn.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class CarOnlyIdUtils {
    public static String getOnlyID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
