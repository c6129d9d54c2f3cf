/*
 * Maps a network tag to the class names of that network's adapter implementations, and creates
 * instances of them by reflection, so a missing class gives null rather than an exception. Each
 * get...Imp method turns the tag "youlianghui" into the package segment "gdt" and "chuanshangjia"
 * into "toutiao". It then joins the SDK name from AdcdnMobSDK, ".thirdparty.", that segment and a
 * suffix for the ad type. getClassInstanceInit tests whether a network's own SDK is present by
 * instantiating one of its library classes.
 */
package com.android.adcdn.sdk.kit.controller;

import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class ControllerImpTool {

  public static String getBannerAdControllerImp(String tag) {
    String networkPackage = "";
    // Tags other than the two known ones leave networkPackage empty, which gives a path like
    // "X.thirdparty..banner.ADMobGenBannerAdControllerImp" that no class matches.
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    // Example: for tag "chuanshangjia" and SDK name S, this returns
    // "S.thirdparty.toutiao.banner.ADMobGenBannerAdControllerImp".
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase() + ".banner.ADMobGenBannerAdControllerImp";
  }

  /**
   * Loads the class by name and calls its no-argument constructor. Any failure returns null: a
   * missing class, a constructor that can't be reached, or a constructor that throws. Because the
   * cast is unchecked, a class of the wrong type fails only where the caller assigns or uses the
   * result.
   */
  public static <T> T getClassInstance(String className) {
    try {
      Class<?> localClass = Class.forName(className);
      return (T) localClass.newInstance();
    } catch (Exception e) {
      return null;
    }
  }



  /**
   * Serves as a presence test for a network SDK by instantiating a class from that network's
   * library. It returns null for an unknown tag, or when that class is missing or can't be
   * instantiated, and callers take null to mean the network is not compiled in.
   */
  public static<T> T getClassInstanceInit(String tag ) {
    try {
      if ("youlianghui".equals(tag)) {
        Class<?> localClass = Class.forName("com.qq.e.ads.cfg.MultiProcessFlag");
        return (T) localClass.newInstance();
      } else if ("chuanshangjia".equals(tag)) {

        Class<?> localClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        return (T) localClass.newInstance();
      }
    } catch (Exception e) {}
    return null;
  }

  /**
   * Same tag mapping as the banner lookup; only the ".video.FullVideoAdControllerImp" suffix
   * differs.
   */
  public static String getFullVideoAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase() + ".video.FullVideoAdControllerImp";
  }

  public static String getInformationAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase() + ".information.ADMobGenInformationAdControllerImp";
  }

  public static String getInsertAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    // The suffix has to match the adapter class name letter for letter, because the result is
    // resolved with Class.forName.
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase()
        + ".interstitial.ADMobGenInsertitailAdControllerImp";
  }

  public static String getNativeAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase() + ".nativead.ADMobNativeAdControllerImp";
  }



  public static String getNativeExpressAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName() + ".thirdparty."
        + networkPackage.toLowerCase()
        + ".nativemodel.NativeExpressAdControllerImp";
  }

  public static String getNativeModelAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName() + ".thirdparty."
        + networkPackage.toLowerCase()
        + ".nativemodel.NativeModelAdControllerImp";
  }



  /**
   * Here the class sits directly in the network package, with no segment for an ad type.
   */
  public static String getSdkInitImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase() + ".SdkInitImp";
  }

  public static String getSplashAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase()
        + ".splash.ADMobGenSplashAdControllerImp";
  }

  public static String getVideoAdControllerImp(String tag) {
    String networkPackage = "";
    if ("youlianghui".equals(tag)) {
      networkPackage = "gdt";
    } else if ("chuanshangjia".equals(tag)) {
      networkPackage = "toutiao";
    }
    return AdcdnMobSDK.instance().getSdkName()
        + ".thirdparty." + networkPackage.toLowerCase()
        + ".video.ADMobGenVideoAdControllerImp";
  }
}
