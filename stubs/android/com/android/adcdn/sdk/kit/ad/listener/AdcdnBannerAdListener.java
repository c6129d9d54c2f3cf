// Stand-in for the adcdn ad SDK's AdcdnBannerAdListener (an ad service, not rebuilt): banner callbacks.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnBannerAdListener {
    void onADExposure();

    void onADFailed(String code, String message);

    void onADReceiv();

    void onADClick();

    void onAdClose();
}
