// Stand-in for the GDT ad SDK's MultiProcessFlag, the class the adcdn kit probes for that network: absent (it cannot be made) unless a test links it.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static boolean linked;

    public MultiProcessFlag() {
        if (!linked) throw new IllegalStateException("GDT SDK not linked");
    }
}
