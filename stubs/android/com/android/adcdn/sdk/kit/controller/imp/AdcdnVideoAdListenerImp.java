// Stand-in for the adcdn ad SDK's AdcdnVideoAdListenerImp (an ad service, not rebuilt): passes a source's reward-video events to the caller.
package com.android.adcdn.sdk.kit.controller.imp;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;
import com.android.adcdn.sdk.utils.AdcdnLogTool;

/** A source's failure is only logged: VideoConfig moves on and reports the final failure itself. */
public class AdcdnVideoAdListenerImp implements AdcdnVideoAdListener {
    private final AdcdnVideoView view;
    private final ADIntent adIntent;

    public AdcdnVideoAdListenerImp(AdcdnVideoView view, ADIntent adIntent) {
        this.view = view;
        this.adIntent = adIntent;
    }

    private AdcdnVideoAdListener l() {
        return view == null ? null : view.getListener();
    }

    @Override
    public void onAdFailed(String code, String message) {
        AdcdnLogTool.show(adIntent.getSdkName() + "_onAdFailed:" + code + "-" + message);
    }

    @Override
    public void onVideoDownloadSuccess() {
        if (l() != null) l().onVideoDownloadSuccess();
    }

    @Override
    public void onVideoDownloadFailed() {
        if (l() != null) l().onVideoDownloadFailed();
    }

    @Override
    public void onAdShow() {
        if (l() != null) l().onAdShow();
    }

    @Override
    public void onAdClick() {
        if (l() != null) l().onAdClick();
    }

    @Override
    public void onAdClose() {
        if (l() != null) l().onAdClose();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, AdVideoSlot slot) {
        if (l() != null) l().onRewardVerify(rewardVerify, slot);
    }

    @Override
    public void playCompletion() {
        if (l() != null) l().playCompletion();
    }
}
