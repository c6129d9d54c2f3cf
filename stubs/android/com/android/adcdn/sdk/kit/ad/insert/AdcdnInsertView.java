// Stand-in for the adcdn ad SDK's AdcdnInsertView (an ad service, not rebuilt): the interstitial slot; the app only declares a field of it.
package com.android.adcdn.sdk.kit.ad.insert;

public class AdcdnInsertView {
}
