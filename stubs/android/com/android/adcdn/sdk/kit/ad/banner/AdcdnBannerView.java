// Stand-in for the adcdn ad SDK's AdcdnBannerView (an ad service, not rebuilt): the banner slot; loads run through BannerConfig.
package com.android.adcdn.sdk.kit.ad.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.android.adcdn.sdk.kit.controller.viewcontrol.BannerConfig;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;

public class AdcdnBannerView extends RelativeLayout implements IADMobGenConfiguration {
    private final Activity activity;
    private final String adId;
    private AdcdnBannerAdListener listener;
    private BannerConfig config;
    private boolean isDestroy;

    public AdcdnBannerView(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
        config = new BannerConfig(this);
        config.setView(this);
    }

    /** Seconds a received banner would stay; no banner is ever received here, so none is refreshed. */
    public void setRefreshTime(int seconds) {
    }

    public void setListener(AdcdnBannerAdListener listener) {
        this.listener = listener;
    }

    public AdcdnBannerAdListener getListener() {
        return listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isDestroy() {
        return isDestroy || activity.isFinishing();
    }

    /** BannerConfig.adDestroy is the kit's load entry: it drops the previous ad and runs the sources. */
    public void loadAd() {
        if (config != null) {
            config.adDestroy();
        }
    }

    public void destroy() {
        isDestroy = true;
        if (config != null) {
            config.destroy();
            config = null;
        }
        removeAllViews();
    }
}
