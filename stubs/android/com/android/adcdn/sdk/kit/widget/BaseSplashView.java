// Stand-in for the adcdn ad SDK's BaseSplashView (an ad service, not rebuilt): the layout a splash ad sits in.
package com.android.adcdn.sdk.kit.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseSplashView extends RelativeLayout {
    public BaseSplashView(Context context) {
        super(context);
    }
}
