package com.melrozo.yibayaoshi.bean;

/**
 * A day's attendance: isStatus "1" signed (attendDate is the sign-in time), times as yyyy/MM/dd HH:mm:ss.
 */
public class SignInfoBean {
    private String attendanceId;
    private String isStatus;
    private String attendDate;
    private String startTime;
    private String endTime;

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }

    public String getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
