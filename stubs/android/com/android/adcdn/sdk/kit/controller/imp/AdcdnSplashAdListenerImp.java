// Stand-in for the adcdn ad SDK's AdcdnSplashAdListenerImp (an ad service, not rebuilt): passes a source's splash events to the caller.
package com.android.adcdn.sdk.kit.controller.imp;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.utils.AdcdnLogTool;

/** A source's failure is only logged: SplashConfig moves on and reports the final failure itself. */
public class AdcdnSplashAdListenerImp implements AdcdnSplashAdListener {
    private final AdcdnSplashView view;
    private final ADIntent adIntent;

    public AdcdnSplashAdListenerImp(AdcdnSplashView view, ADIntent adIntent, boolean flag) {
        this.view = view;
        this.adIntent = adIntent;
    }

    private AdcdnSplashAdListener l() {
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
