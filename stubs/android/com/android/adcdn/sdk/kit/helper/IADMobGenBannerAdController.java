// Stand-in for the adcdn ad SDK's IADMobGenBannerAdController (an ad service, not rebuilt): a network's banner controller (none ships here).
package com.android.adcdn.sdk.kit.helper;

import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnBannerAdListenerImp;

public interface IADMobGenBannerAdController {
    RelativeLayout createBannerContainer(AdcdnBannerView view);

    boolean loadAd(AdcdnBannerView view, RelativeLayout layout, ADIntent intent, boolean flag, AdcdnBannerAdListenerImp listener);

    void destroyAd();
}
