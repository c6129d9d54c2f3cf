// Stand-in for the adcdn ad SDK's CheckThread (an ad service, not rebuilt): fetches a missing splash config, then tells SplashConfig (message 1).
package com.android.adcdn.sdk.kit.widget;

import android.app.Activity;
import android.os.Handler;

import com.android.adcdn.sdk.utils.SDKUtil;

public class CheckThread extends Thread {
    private final Handler handler;
    private volatile boolean stopped;

    public CheckThread(Handler handler, Activity activity, String adId) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // No ad service answers, so the config stays empty; SplashConfig then reads the place again.
        SDKUtil.getInstance().setSpConfig();
        if (!stopped) {
            handler.sendEmptyMessage(1);
        }
    }

    public void stopRead() {
        stopped = true;
    }
}
