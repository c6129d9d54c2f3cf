package com.melrozo.yibayaoshi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String DateHMStoStr(Date date) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
