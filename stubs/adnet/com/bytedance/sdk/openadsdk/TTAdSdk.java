// Stand-in for the Pangle ad SDK's TTAdSdk, the class the adcdn kit probes for that network: absent (it cannot be made) unless a test links it.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static boolean linked;

    public TTAdSdk() {
        if (!linked) throw new IllegalStateException("Pangle SDK not linked");
    }
}
