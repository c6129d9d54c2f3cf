// Stand-in for the adcdn ad SDK's AdcdnBannerAdListenerImp (an ad service, not rebuilt): passes a source's banner events to the caller.
package com.android.adcdn.sdk.kit.controller.imp;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.utils.AdcdnLogTool;

/** A source's failure is only logged: BannerConfig moves on and reports the final failure itself. */
public class AdcdnBannerAdListenerImp implements AdcdnBannerAdListener {
    private final AdcdnBannerView view;
    private final ADIntent adIntent;

    public AdcdnBannerAdListenerImp(AdcdnBannerView view, ADIntent adIntent, boolean flag) {
        this.view = view;
        this.adIntent = adIntent;
    }

    private AdcdnBannerAdListener l() {
        return view == null ? null : view.getListener();
    }

    @Override
    public void onADFailed(String code, String message) {
        AdcdnLogTool.show(adIntent.getSdkName() + "_onADFailed:" + code + "-" + message);
    }

    @Override
    public void onADReceiv() {
        if (l() != null) l().onADReceiv();
    }

    @Override
    public void onADExposure() {
        if (l() != null) l().onADExposure();
    }

    @Override
    public void onADClick() {
        if (l() != null) l().onADClick();
    }

    @Override
    public void onAdClose() {
        if (l() != null) l().onAdClose();
    }
}
