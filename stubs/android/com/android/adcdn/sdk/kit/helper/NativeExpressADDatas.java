// Stand-in for the adcdn ad SDK's NativeExpressADDatas (an ad service, not rebuilt): one loaded native ad (none is ever loaded).
package com.android.adcdn.sdk.kit.helper;

public interface NativeExpressADDatas {
}
