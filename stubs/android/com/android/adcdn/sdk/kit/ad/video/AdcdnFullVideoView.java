// Stand-in for the adcdn ad SDK's AdcdnFullVideoView (an ad service, not rebuilt): the full-screen video slot; loads run through VideoFullConfig.
package com.android.adcdn.sdk.kit.ad.video;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.controller.viewcontrol.VideoFullConfig;

public class AdcdnFullVideoView extends RelativeLayout {
    private final Activity activity;
    private final String adId;
    private final VideoFullConfig config;
    private AdcdnVideoFullAdListener listener;

    public AdcdnFullVideoView(Activity activity, String adId, int orientation) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
        config = new VideoFullConfig(this, activity, orientation);
    }

    public void setListener(AdcdnVideoFullAdListener listener) {
        this.listener = listener;
    }

    public AdcdnVideoFullAdListener getListener() {
        return listener;
    }

    public String getAdId() {
        return adId;
    }

    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    public boolean isDestroy() {
        return activity.isFinishing();
    }

    public void loadAd() {
        config.adLoad();
    }
}
