package com.melrozo.yibayaoshi.bean;

/**
 * A day of the attendance history: attendStatus "1" no attendance, "2" absent, "3" signed at cardingTime.
 */
public class SignHisBean {
    private String attendDate;
    private String attendStatus;
    private String cardingTime;

    public String getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getAttendStatus() {
        return attendStatus;
    }

    public void setAttendStatus(String attendStatus) {
        this.attendStatus = attendStatus;
    }

    public String getCardingTime() {
        return cardingTime;
    }

    public void setCardingTime(String cardingTime) {
        this.cardingTime = cardingTime;
    }
}
