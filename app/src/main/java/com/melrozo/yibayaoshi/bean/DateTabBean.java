package com.melrozo.yibayaoshi.bean;

/**
 * A day tab of the sign-in week: date yyyy-MM-dd, txt the day shown as MM.dd, week the day's
 * name ("一" to "日", or "今" for today).
 */
public class DateTabBean {
    private String date;
    private String txt;
    private String week;

    public DateTabBean(String date, String txt, String week) {
        this.date = date;
        this.txt = txt;
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public String getTxt() {
        return txt;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
