// Stand-in for the adcdn ad SDK's CalendarUtil (an ad service, not rebuilt): today's date and elapsed time.
package com.android.adcdn.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    public static final String STR_FOMATER_DATA = "yyyy-MM-dd";

    public static String getDateTimeNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Whole hours between two millisecond times. */
    public static long hoursBetween(long millisA, long millisB) {
        return Math.abs(millisA - millisB) / 3600000;
    }
}
