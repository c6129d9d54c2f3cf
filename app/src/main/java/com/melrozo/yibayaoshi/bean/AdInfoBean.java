package com.melrozo.yibayaoshi.bean;

/**
 * The ad setting: onOrOff "on" or "off", and the link the ad opens.
 */
public class AdInfoBean {
    private String onOrOff;
    private String adLink;

    public String getOnOrOff() {
        return onOrOff;
    }

    public void setOnOrOff(String onOrOff) {
        this.onOrOff = onOrOff;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
