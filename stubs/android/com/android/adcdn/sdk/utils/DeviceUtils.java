// Stand-in for the adcdn ad SDK's DeviceUtils (an ad service, not rebuilt): the host app's version.
package com.android.adcdn.sdk.utils;

import android.content.Context;

public class DeviceUtils {
    private static final DeviceUtils INSTANCE = new DeviceUtils();
    private String appVersion = "";

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
    }

    public String getAppVersion() {
        return appVersion;
    }
}
