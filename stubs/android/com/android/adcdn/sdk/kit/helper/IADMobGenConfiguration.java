// Stand-in for the adcdn ad SDK's IADMobGenConfiguration (an ad service, not rebuilt): what a config is made for (the ad view).
package com.android.adcdn.sdk.kit.helper;

public interface IADMobGenConfiguration {
}
