/*
 * Callback contract for native express ads: a loaded list of ad data, an error code with its
 * message, and per-view click, exposure, close and render-success events.
 */
package com.android.adcdn.sdk.kit.ad.listener;

import android.view.View;

import com.android.adcdn.sdk.kit.helper.NativeExpressADDatas;

import java.util.List;

public interface AdcdnNativeExpressAdListener {

  void onADLoaded(List<NativeExpressADDatas> list);

  void onADError(String errCode, String errMsg);

  void onClicked(View view);

  void onExposured(View view);

  void onAdClose(View view);

  void onRenderSuccess(View view);

}
