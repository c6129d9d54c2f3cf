// Stand-in for the adcdn ad SDK's IADMobGenVideoAdController (an ad service, not rebuilt): a network's reward-video controller (none ships here).
package com.android.adcdn.sdk.kit.helper;

import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnVideoAdListenerImp;

public interface IADMobGenVideoAdController {
    boolean loadAd(AdcdnVideoView view, ADIntent intent, AdVideoSlot slot, boolean flag, AdcdnVideoAdListenerImp listener);

    boolean isReady();

    void showAd();

    void pause();

    void resume();

    void destroyAd();
}
