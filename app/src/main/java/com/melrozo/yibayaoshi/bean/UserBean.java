package com.melrozo.yibayaoshi.bean;

/**
 * The logged-in user: userType "102" student, "105" staff; loginName is the phone number.
 */
public class UserBean {
    private String token;
    private String userType;
    private String loginName;
    private String name;
    private String userPasswordLockCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPasswordLockCode() {
        return userPasswordLockCode;
    }

    public void setUserPasswordLockCode(String userPasswordLockCode) {
        this.userPasswordLockCode = userPasswordLockCode;
    }
}
