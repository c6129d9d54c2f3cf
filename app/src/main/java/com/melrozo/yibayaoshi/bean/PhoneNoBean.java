/*
 * Plain holder for a phone number and three related values, all kept as strings with matching
 * getters and setters and no checks or conversion.
 */
package com.melrozo.yibayaoshi.bean;

public class PhoneNoBean {

    private String userType;
    /**
     * Kept as a String like the other fields, so callers compare text rather than a boolean.
     */
    private String exsitFlag;
    private String isRegister;
    private String tel;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getExsitFlag() {
        return exsitFlag;
    }

    public void setExsitFlag(String exsitFlag) {
        this.exsitFlag = exsitFlag;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
