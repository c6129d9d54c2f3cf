// Stand-in for the adcdn ad SDK's Config (an ad service, not rebuilt): base of the view configs (BannerConfig, SplashConfig).
package com.android.adcdn.sdk.kit.controller;

import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;

public abstract class Config<T> {
    protected IADMobGenConfiguration configuration;

    public Config(IADMobGenConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Starts (or restarts) a load: drops the previous ad, then runs the waterfall. */
    public abstract void adDestroy();

    public abstract void destroy();

    public abstract void setView(T view);
}
