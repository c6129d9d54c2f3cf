// Stand-in for the adcdn ad SDK's VideoFullAdController (an ad service, not rebuilt): a network's full-screen video controller (none ships here).
package com.android.adcdn.sdk.kit.helper;

import android.content.Context;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.ad.video.AdcdnFullVideoView;

public interface VideoFullAdController {
    void loadAd(Context context, AdcdnFullVideoView view, ADIntent intent, int orientation, AdcdnVideoFullAdListener listener);

    void showAd(Context context);

    void destroyAd();
}
