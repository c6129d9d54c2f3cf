/*
 * Runs a waterfall of ad sources for a banner view. adDestroy reloads the source list for the
 * view's ad ID and calls loadAD with a starting index. loadAD skips any source whose SDK is
 * absent, whose play counter or daily or hourly cap is used up, or whose adapter can't be created,
 * and loads through the first source that remains. A failed load calls loadAD with the next index,
 * so control moves down the list until a source works or the list runs out, which is reported as
 * 9907. One adIntent carries the fields for every ConfigReporter report.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import adcdn.report.ConfigReporter;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.controller.Config;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.controller.imp.AdcdnBannerAdListenerImp;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdcdnInterface;
import com.android.adcdn.sdk.kit.helper.IADMobGenBannerAdController;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SPUtilsTJ;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerConfig extends Config<AdcdnBannerView> {

  private AdcdnBannerView bannerView;
  /**
   * The adapter for the source now being loaded. It is replaced on each attempt and released by
   * destroyView.
   */
  private IADMobGenBannerAdController controller;
  private List<String> list;
  private String requestId;
  private int priority = 0;

  /**
   * Counts the adapter loads started by this config, beginning at 1, and is sent as request_times.
   * It is never reset.
   */
  private int indexCountType = 1;
  /**
   * Forms part of every frequency-cap key, together with the source's markName.
   */
  private String sKey = "Banner";

  {
    this.map = new ConcurrentHashMap<>();
  }

  private Map<String, IADMobGenBannerAdController> map;
  private boolean isCheckChanel = false;
  /**
   * Set to true when the current source reports a click, and reset to false for each new source.
   */
  private boolean isClick = false;

  /**
   * The source list for the view's ad ID, refreshed on each adDestroy. loadAD indexes into it.
   */
  private JSONArray bannerList;
  /**
   * A single object shared by every attempt and every report. Fields set for one source stay until
   * they are overwritten, and error fields from an earlier failure are not cleared before the next
   * source.
   */
  private ADIntent adIntent = new ADIntent();

  public BannerConfig(IADMobGenConfiguration configuration) {
    super(configuration);
  }


  private void destroyView() {
    try {
      if (controller != null) {
        controller.destroyAd();
        controller = null;
      }
    } catch (Exception e) {

    }
  }

  /**
   * @Description: 加载广告
   */
  private void loadAD(final int index) {
    // Reset on every attempt; onADReceiv makes a fresh value only when an ad actually arrives.
    requestId = "";
    try {
      if (bannerList != null && bannerList.length() > 0) {
        if (bannerView != null) {
          bannerView.removeAllViews();
        }

        // num is the index of the next source, used whenever this one is skipped. Example with 3
        // sources: index 2 gives num 3, which passes the check below; index 3 gives num 4, which
        // is greater than 3, so 9907 is reported.
        int num = index + 1;

        if (num > bannerList.length()) {
          if (bannerView.getListener() != null) {
            AdcdnLogTool.show("ADCDN ERROR: 9907 - no available ad error");
            bannerView.getListener().onADFailed("9907", "no available ad error");
          }
          adIntent.setErr_code("9907");
          adIntent.setErr_msg("no available ad error");
          // The load ID is the hash stored under banner_config by adDestroy, which ties this
          // report to that load round.
          adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
          adIntent.setSource_id("99");

          ConfigReporter.getInstance().reportLoadError(adIntent);
          return;
        }

        JSONObject jsonObject = bannerList.getJSONObject(index);
        String sdkName = jsonObject.getString("markName");

        //过滤本地是否编译了
        if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
          AdcdnLogTool.show(sdkName + "'s sdk is not compile");
          //判断是否还有后续的源
          loadAD(num);
          return;
        }

        // Cleared for the new source before any of its events can arrive.
        isClick = false;

        priority = jsonObject.getInt("priority");
        adIntent.setAppId(jsonObject.getString("third_app_id"));
        adIntent.setSdkName(jsonObject.getString("markName"));
        if (adIntent == null) {
          //判断是否还有后续的源
          loadAD(num);
          return;
        }

            /*拓展字段使用*/
        long playMax = Long.parseLong(jsonObject.getString("playMax"));
        long playNow = Long.parseLong(jsonObject.getString("playNow"));
        // A playMax of 0 means no limit. Otherwise a source whose playNow has reached playMax is
        // skipped. Both values come as strings, and a non-numeric value throws, which ends the
        // walk with 9909 from the catch below.
        if (playMax != 0 && playNow >= playMax) {
          loadAD(num);
          return;
        }

        String frequencyMax = jsonObject.getString("frequencyMax");
        String frequencyUnit = jsonObject.getString("frequencyUnit");
        // Daily cap keyed by sdkName plus sKey; a frequencyMax of "0" disables it. Each source's
        // stored date resets its count when the day changes. The count is incremented before the
        // load, so a failed load still uses up a slot.
        if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
          // Example: if the stored date differs from today's, the date key and the count key are
          // both removed. The date is then written again, and the count reads back as 0.
          String storedDate = SPUtilsTJ
              .getString(bannerView.getActivity(), "adcdn_today" + sKey + sdkName, "");
          if (!TextUtils.isEmpty(storedDate)) {
            if (!CalendarUtil
                .getDateTimeNow(CalendarUtil.STR_FOMATER_DATA)
                .equals(storedDate)) {

              SPUtilsTJ.remove(bannerView.getActivity(), "adcdn_today" + sKey + sdkName);
              SPUtilsTJ.remove(bannerView.getActivity(), sdkName + sKey);
            }
          }
          SPUtilsTJ.put(bannerView.getActivity(), "adcdn_today" + sKey + sdkName,
              CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));

          long adCount = SPUtilsTJ
              .getLong(bannerView.getActivity(), sdkName + sKey, 0);

          // With frequencyMax "3", counts 0, 1 and 2 let the load go ahead and store 1, 2 and 3.
          // At a count of 3 the source is skipped.
          if (adCount >= Long.valueOf(frequencyMax)) {
            //判断是否还有后续的源
            loadAD(num);
            return;
          }
          SPUtilsTJ.put(bannerView.getActivity(), sdkName + sKey, (adCount + 1));

        } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
          long adHour = SPUtilsTJ
              .getLong(bannerView.getActivity(), "adcdn_hour" + sKey + sdkName, 0);
          if (adHour != 0) {
            // The source's window starts at its first counted request; an hour later the count
            // starts again.
            if (CalendarUtil.hoursBetween(System.currentTimeMillis(), adHour) >= 1) {
              SPUtilsTJ.remove(bannerView.getActivity(), "adcdn_hour" + sKey + sdkName);
              SPUtilsTJ.remove(bannerView.getActivity(), sdkName + sKey);

            }
          }
          // Writes back the stored start time if there is one. If the key is absent or was just
          // removed, the current time is written, so the window starts over only after it has
          // expired.
          SPUtilsTJ.put(bannerView.getActivity(), "adcdn_hour" + sKey + sdkName, SPUtilsTJ
              .getLong(bannerView.getActivity(), "adcdn_hour" + sKey + sdkName, System.currentTimeMillis()));

          long adCount = SPUtilsTJ
              .getLong(bannerView.getActivity(), sdkName + sKey, 0);

          if (adCount >= Long.parseLong(frequencyMax)) {
            //判断是否还有后续的源
            loadAD(num);
            return;
          }
          SPUtilsTJ.put(bannerView.getActivity(), sdkName + sKey, (adCount + 1));
        }
        // Only a source that passed every check above gets its placement and report IDs copied in.
        adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
        adIntent.setSource_id(jsonObject.getString("source_id"));
        adIntent.setAdapter_id(jsonObject.getString("adapter_id"));

        adIntent.setStyle_id(jsonObject.getString("style_id"));
        adIntent.setAgent_id(jsonObject.getString("agent_id"));
        adIntent.setDeveloper_id(jsonObject.getString("developer_id"));

        adIntent.setControlId(bannerView.getAdId());

        adIntent.setRequest_times(indexCountType);

        // A null controller means the adapter class for this markName is absent or couldn't be
        // constructed, so the next source is tried.
        controller = ControllerImpTool
            .getClassInstance(ControllerImpTool.getBannerAdControllerImp(sdkName));
        if (controller == null) {
          //判断是否还有后续的源
          loadAD(num);
          return;
        }
        // The adapter builds its own container, which goes into the banner view only after loadAd
        // has been called.
        final RelativeLayout layout = controller.createBannerContainer(bannerView);

        //判断初始化逻辑是否执行
        boolean isExecution = controller
            .loadAd(bannerView, layout,
                adIntent, true,
                new AdcdnBannerAdListenerImp(bannerView, adIntent, false) {

                  @Override
                  public void onADClick() {
                    super.onADClick();

                    ConfigReporter.getInstance().reportShow(adIntent);
                    isClick = true;
                  }


                  @Override
                  public void onADExposure() {
                    super.onADExposure();
                    // The load ID is read again at exposure, so it matches the latest adDestroy
                    // round.
                    adIntent.setLoadId(SharedPreferencesUtil
                        .getInstance().getValue("banner_config"));
                    ConfigReporter.getInstance().reportLoad(adIntent);
                  }


                  @Override
                  public void onADFailed(String errCode, String errMsg) {
                    // A failure releases the adapter and clears the view before moving on.
                    // loadAD(index + 1) uses the index captured by this listener, so it still
                    // works after the outer loadAD call has returned.
                    super.onADFailed(errCode, errMsg);
                    adIntent.setErr_code(errCode);
                    adIntent.setErr_msg(errMsg);
                    adIntent.setLoadId(SharedPreferencesUtil
                        .getInstance().getValue("banner_config"));
                    ConfigReporter.getInstance().reportRequestError(adIntent);
                    if (controller != null) {
                      controller.destroyAd();
                    }

                    if (configuration != null) {
                      configuration = null;
                    }

                    if (bannerView != null) {
                      bannerView.removeAllViews();
                    }
                    //判断是否还有后续的源
                    loadAD(index + 1);
                  }

                  @Override
                  public void onADReceiv() {
                    super.onADReceiv();
                    if (bannerView != null && bannerView.getActivity() != null) {
                      // The request ID is an MD5 of the CarOnlyIdUtils value joined with the
                      // current time, and is made fresh for each received ad.
                      requestId = MD5Utils.getMd5(
                          CarOnlyIdUtils.getOnlyID(bannerView.getActivity()) + System
                              .currentTimeMillis());
                      adIntent.setRequestId(requestId);
                      adIntent
                          .setIgnore(
                              SDKUtil.getInstance().getHfIsShow());
                    }

                    ConfigReporter.getInstance().reportClick(adIntent);

                    isCheckChanel = false;

                    // Either branch stores 0 as the banner count, which adDestroy passes to loadAD
                    // as the starting index.
                    if (index == (bannerList.length() - 1)) {
                      SDKUtil.getInstance().setBannerCount(0);
                    } else {
                      SDKUtil.getInstance().setBannerCount(0);
                    }
                  }
                });

        // Clears anything left from an earlier source before the new container is added.
        bannerView.removeAllViews();
        bannerView.addView(layout);

        indexCountType++;
        // false means the adapter didn't start a load. The next source is tried only when the view
        // has a listener.
        if (!isExecution) {
          if (bannerView.getListener() != null) {
            //判断是否还有后续的源
            loadAD(num);
          }
        }
      } else {
        // An empty or missing source list means the ad ID has no configured sources. It is
        // reported as 9908 with source 99 and style 5.
        if (bannerView.getListener() != null) {
          AdcdnLogTool.show("ADCDN ERROR: 9908 - 请填写正确的PLC_ID");
          bannerView.getListener().onADFailed("9908", "请填写正确的PLC_ID");
        }

        adIntent.setControlId(bannerView.getAdId());
        adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
        adIntent.setSource_id("99");
        adIntent.setStyle_id("5");
        adIntent.setErr_code("9908");
        adIntent.setErr_msg("请填写正确的PLC_ID");
        ConfigReporter.getInstance().reportLoadError(adIntent);
      }
    } catch (Exception e) {
      // Any exception in the walk, such as a missing JSON key or a failed number parse, ends it
      // with 9909, and no further sources are tried.
      e.printStackTrace();
      if (bannerView.getListener() != null) {
        bannerView.getListener().onADFailed("9909", "get ad error");
      }
    }
  }

  @Override
  public void adDestroy() {
    try {
      // Starts a new load round: it destroys the previous adapter, reloads the source list, stores
      // a fresh load ID and starts loadAD at the stored banner count.
      if (bannerView == null || bannerView.isDestroy()) {
        return;
      }
      //销毁上一个广告
      destroyView();
      //重新加载配置文件

      bannerList = SDKUtil.getInstance().getAdPlace(bannerView.getAdId());

      // The banner_config value is the load ID that every report in this round reads back.
      SharedPreferencesUtil.getInstance()
          .commitValue("banner_config", MD5Utils.getMd5(
              CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()) + System
                  .currentTimeMillis()));
      this.loadAD(SDKUtil.getInstance().getBannerCount());
      SDKUtil.getInstance().refreshConfig(bannerList, SDKUtil.getInstance().getBannerCount());

      // The key handed to startShow is stored as HfIsShow, which onADReceiv copies into adIntent
      // as the ignore flag. Because this runs after loadAD, an ad received before startShow fires
      // still carries the previously stored value.
      ConfigReporter.getInstance()
          .loadAndShow("5", new AdcdnInterface.showBetter() {
            @Override
            public void startShow(String key) {
              SDKUtil.getInstance().setHfIsShow(key);
            }
          });
    } catch (Exception e) {
      // Setup errors are reported as 9909. loadAD catches its own exceptions and reports them as
      // 9909 itself, so those never reach this handler.
      if (bannerView.getListener() != null) {
        bannerView.getListener().onADFailed("9909", "get ad error");
      }
    }
  }

  @Override
  public void destroy() {
    // Releases only the current adapter; the source list and the view reference are kept.
    destroyView();
  }

  @Override
  public void setView(AdcdnBannerView bannerView) {
    // Must be set before adDestroy, which returns at once while bannerView is null.
    this.bannerView = bannerView;
  }
}
