package com.melrozo.yibayaoshi.utils;

import android.util.Log;

/**
 * Logcat cuts long lines, so long text is logged in pieces of 3000 characters.
 */
public class LongLog {
    private static final int MAX = 3000;

    public static void e(String tag, String text) {
        if (text == null) text = "null";
        int i = 0;
        // do-while, so empty text still logs one empty line. Pieces start at 0, 3000, 6000; 7000
        // characters give three lines.
        do {
            Log.e(tag, text.substring(i, Math.min(text.length(), i + MAX)));
            i += MAX;
        } while (i < text.length());
    }
}
