/*
 * Holds the request settings for one native express ad: code ID, ad count, size and listener.
 * Loading and teardown are handed to a NativeExpressConfig, which is built around this object and
 * the activity, and the getters expose these settings. loadAd stores the listener before it asks
 * the config to load, and destroy marks the object destroyed and releases the config.
 */
package com.android.adcdn.sdk.kit.ad.nativemodel;

import android.app.Activity;
import android.content.Context;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;
import com.android.adcdn.sdk.kit.controller.viewcontrol.NativeExpressConfig;
import com.android.adcdn.sdk.kit.helper.MyADSize;

public class AdcdnNativeExpressView {

  public static final int NATIVE_1IMAGE_2TEXT = 4;
  public static final int NATIVE_2IMAGE_2TEXT = 1;
  public static final int NATIVE_3IMAGE = 3;
  public static final int NATIVE_VIDEO = 2;
  private int adCount;
  private String adId;
  private Context context;
  private boolean isDestroy;
  private AdcdnNativeExpressAdListener loadListener;
  private NativeExpressConfig nativeConfig;
  private MyADSize myAdSize;

  public AdcdnNativeExpressView(Activity activity, String codeId) {
    context = activity.getApplicationContext();
    adId = codeId;
    // Only the application context is kept here; the activity itself goes only to the config.
    nativeConfig = new NativeExpressConfig(this, activity);
  }

  /*摧毁*/
  public void destroy() {
    // The destroyed flag is set before the config is released, so isDestroy already reports true
    // while the config tears down.
    isDestroy = true;
    if (nativeConfig != null) {
      nativeConfig.destroy();
      nativeConfig = null;
    }
  }

  public AdcdnNativeExpressView getParam() {
    return this;
  }

  public MyADSize getADSize() {
    return myAdSize;
  }

  public int getAdCount() {
    return adCount;
  }

  /*获取广告内容ID */
  public String getAdId() {
    return adId;
  }

  public Context getApplicationContext() {
    return context;
  }


  public AdcdnNativeExpressAdListener getLoadListener() {
    return loadListener;
  }



  public boolean isDestroy() {
    return isDestroy;
  }

  /*加载广告*/
  public void loadAd(AdcdnNativeExpressAdListener listener) {
    // This must not be called after destroy: destroy sets nativeConfig to null, so the next line
    // would throw NullPointerException.
    loadListener = listener;
    nativeConfig.adLoad();
  }

  public void setADSize(MyADSize size) {
    myAdSize = size;
  }

  public void setAdCount(int count) {
    adCount = count;
  }

  public void setAdId(String codeId) {
    adId = codeId;
  }
}
