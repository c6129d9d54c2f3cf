/*
 * Publicly mutable static strings holding the splash, banner and interstitial ad ids plus an
 * application id.
 */
package com.melrozo.yibayaoshi;

public class AdConstant {




    public static String AD_SPLASH  = "YOUR_SPLASH_AD_ID";
    public static String AD_BANNER  = "YOUR_BANNER_AD_ID"; // banner
    public static String AD_INSTERST  = "YOUR_INTERSTITIAL_AD_ID"; // 插播


    public static String APPID = "YOUR_APP_ID";
}
