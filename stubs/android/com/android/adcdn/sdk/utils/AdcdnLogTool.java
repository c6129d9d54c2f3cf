// Stand-in for the adcdn ad SDK's AdcdnLogTool (an ad service, not rebuilt): writes the kit's log lines.
package com.android.adcdn.sdk.utils;

import android.util.Log;

public class AdcdnLogTool {
    public static void show(String msg) {
        Log.i("ADCDN", String.valueOf(msg));
    }
}
