// Stand-in for the adcdn ad SDK's NativeExpressConfig (an ad service, not rebuilt): the native express load, with the kit's failure codes.
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import adcdn.report.ConfigReporter;

import android.app.Activity;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;
import com.android.adcdn.sdk.kit.ad.nativemodel.AdcdnNativeExpressView;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;

import org.json.JSONArray;

/** Same rules as the other configs: no place config gives 9908, no usable source 9907, a setup error 9909. */
public class NativeExpressConfig {
    private AdcdnNativeExpressView view;
    private final ADIntent adIntent = new ADIntent();

    public NativeExpressConfig(AdcdnNativeExpressView view, Activity activity) {
        this.view = view;
    }

    public void adLoad() {
        try {
            if (view == null || view.isDestroy()) {
                return;
            }
            JSONArray adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
            SharedPreferencesUtil.getInstance().commitValue("native_express_config", MD5Utils.getMd5(
                    CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()) + System.currentTimeMillis()));
            if (adList == null || adList.length() == 0) {
                fail("9908", "请填写正确的PLC_ID");
                return;
            }
            // Only a network whose SDK is compiled in could fill; none ships here.
            fail("9907", "no available ad error");
        } catch (Exception e) {
            fail("9909", "get ad error");
        }
    }

    private void fail(String code, String msg) {
        AdcdnNativeExpressAdListener l = view.getLoadListener();
        AdcdnLogTool.show("ADCDN ERROR: " + code + " - " + msg);
        if (l != null) {
            l.onADError(code, msg);
        }
        adIntent.setControlId(view.getAdId());
        adIntent.setSource_id("99");
        adIntent.setErr_code(code);
        adIntent.setErr_msg(msg);
        ConfigReporter.getInstance().reportLoadError(adIntent);
    }

    public void destroy() {
        view = null;
    }
}
