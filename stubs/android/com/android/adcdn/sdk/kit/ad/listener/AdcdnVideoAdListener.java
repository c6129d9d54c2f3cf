// Stand-in for the adcdn ad SDK's AdcdnVideoAdListener (an ad service, not rebuilt): reward-video callbacks.
package com.android.adcdn.sdk.kit.ad.listener;

import com.android.adcdn.sdk.kit.helper.AdVideoSlot;

public interface AdcdnVideoAdListener {
    void onAdFailed(String code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify(boolean rewardVerify, AdVideoSlot slot);

    void playCompletion();
}
