// Stand-in for the adcdn ad SDK's AdcdnSplashAdListener (an ad service, not rebuilt): splash callbacks.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnSplashAdListener {
    void onADExposure();

    void onADFailed(String code, String message);

    void onADReceiv();

    void onADClick();

    void onAdClose();
}
