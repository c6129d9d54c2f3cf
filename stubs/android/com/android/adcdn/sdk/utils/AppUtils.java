// Stand-in for the adcdn ad SDK's AppUtils (an ad service, not rebuilt): the network check.
package com.android.adcdn.sdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class AppUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected();
    }
}
