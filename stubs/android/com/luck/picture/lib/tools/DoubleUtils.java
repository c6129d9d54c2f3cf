// Replacement for PictureSelector 2.x's DoubleUtils (not served here): tells a too-quick second tap apart.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClick;

    private DoubleUtils() {
    }

    /** True when the previous accepted tap was less than 800 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < TIME) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
