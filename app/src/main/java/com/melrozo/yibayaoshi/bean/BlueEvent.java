/*
 * Wraps a single int state code and an optional success flag; either constructor sets them, and
 * the getters and setters read or replace them. The constants below are the codes meant for state,
 * in the 1xx, 2xx and 901 ranges, but nothing checks that state holds one of them.
 */
package com.melrozo.yibayaoshi.bean;

public class BlueEvent {

    public static final int OPEN= 101;
    public static final int CLOSE= 102;
    public static final int CONNECTED= 103;
    public static final int DISCONNECT= 104;

    public static final int OPENLOCK= 105;
    public static final int CLOSELOCK= 106;
    public static final int AUTOCLOSELOCK= 107;

    public static final int NEAR= 108;
    public static final int NOTNEAR= 109;
    public static final int RESETPWD= 901;


    public static final int DOOPENLOCK = 201;
    public static final int DOCLOSELOCK = 202;
    public static final int GETSTATUS = 203;
    public static final int GETBAT = 204;


    private int state;


    public BlueEvent(int state){
        this.state=state;
    }

    /**
     * Stays false when the one-argument constructor is used.
     */
    private boolean  isOK;

    public BlueEvent(int state, boolean isOK){
        this.state=state;
        this.isOK=isOK;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }
}
