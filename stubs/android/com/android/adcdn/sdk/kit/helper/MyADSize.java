// Stand-in for the adcdn ad SDK's MyADSize (an ad service, not rebuilt): a native ad's requested size (no caller sets one).
package com.android.adcdn.sdk.kit.helper;

public class MyADSize {
}
