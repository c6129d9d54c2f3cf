// Stand-in for the adcdn ad SDK's AdcdnSplashView (an ad service, not rebuilt): the splash slot; loads run through SplashConfig.
package com.android.adcdn.sdk.kit.ad.splash;

import android.app.Activity;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.controller.viewcontrol.SplashConfig;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;
import com.android.adcdn.sdk.kit.widget.BaseSplashView;

public class AdcdnSplashView extends BaseSplashView implements IADMobGenConfiguration {
    private final Activity activity;
    private final String adId;
    private final SplashConfig config;
    private AdcdnSplashAdListener listener;

    public AdcdnSplashView(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
        config = new SplashConfig(this);
        config.setView(this);
    }

    public void setListener(AdcdnSplashAdListener listener) {
        this.listener = listener;
    }

    public AdcdnSplashAdListener getListener() {
        return listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isDestroy() {
        return activity.isFinishing();
    }

    /** SplashConfig.adDestroy is the kit's load entry. */
    public void loadAd() {
        config.adDestroy();
    }
}
