// Stand-in for the adcdn ad SDK's AdcdnVideoFullAdListener (an ad service, not rebuilt): full-screen video callbacks.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnVideoFullAdListener {
    void onError(String code, String message);

    void onFullScreenVideoCached();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onSkippedVideo();

    void onVideoComplete();
}
