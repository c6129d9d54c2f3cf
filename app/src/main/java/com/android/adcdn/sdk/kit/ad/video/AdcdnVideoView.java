/*
 * A RelativeLayout that stands for a video ad slot. It forwards load, show, pause, resume and
 * readiness checks to a VideoConfig created from this view and the given AdVideoSlot. It keeps the
 * activity, the application context, the slot's code ID and the listener, and exposes each of them
 * through getters.
 */
package com.android.adcdn.sdk.kit.ad.video;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.controller.viewcontrol.VideoConfig;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;

public class AdcdnVideoView extends RelativeLayout {

  public static final int HORIZONTAL = 2;
  public static final int VERTICAL = 1;
  private Activity activity;
  private String adId;
  private Context context;
  private boolean isDestroy;
  private AdcdnVideoAdListener listener;
  private VideoConfig videoConfig;

  public AdcdnVideoView(Activity activity, AdVideoSlot adSlot) {
    super(activity);
    this.activity = activity;
    context = activity.getApplicationContext();
    adId = adSlot.getCodeId();
    videoConfig = new VideoConfig(this, adSlot);
  }

  public void destroy() {
    // The listener is cleared and the children are removed before the config reference is dropped.
    // After this, isReady, loadAd, pauseAd, resumeAd and showAd throw NullPointerException,
    // because videoConfig is null.
    setListener(null);
    removeAllViews();
    isDestroy = true;
    if (videoConfig != null) {
      videoConfig = null;
    }
  }

  public AdcdnVideoView getParam() {
    return this;
  }

  public String getAdId() {
    return adId;
  }

  public Activity getActivity() {
    return activity;
  }

  public Context getApplicationContext() {
    return context;
  }

  public AdcdnVideoAdListener getListener() {
    return listener;
  }

  public boolean isDestroy() {
    // The view also counts as destroyed when it has no activity or the activity is finishing, even
    // if destroy() was never called.
    if (isDestroy || activity == null || activity.isFinishing()) {
      return true;
    }
    return false;
  }

  public boolean isReady() {
    return videoConfig.isReady();
  }

  public void loadAd() {
    videoConfig.adLoad();
  }

  public void pauseAd() {
    videoConfig.pauseAd();
  }

  public void resumeAd() {
    videoConfig.resumeAd();
  }

  public void setListener(AdcdnVideoAdListener listener) {
    this.listener = listener;
  }

  public void showAd() {
    videoConfig.showAd();
  }
}
