// Stand-in for the adcdn ad SDK's IADMobGenSplashAdController (an ad service, not rebuilt): a network's splash controller (none ships here).
package com.android.adcdn.sdk.kit.helper;

import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnSplashAdListenerImp;

public interface IADMobGenSplashAdController {
    RelativeLayout createSplashContainer(AdcdnSplashView view, boolean flag);

    void loadAd(AdcdnSplashView view, RelativeLayout layout, ADIntent intent, AdcdnSplashAdListenerImp listener);

    void destroyAd();
}
