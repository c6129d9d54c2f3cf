/*
 * Holds one lock's identifiers, name, status, use count, password and key as plain fields with
 * getters and setters. Only the MAC address getter does any work: it reformats the stored text on
 * each read, while the setter stores it unchanged.
 */
package com.melrozo.yibayaoshi.bean;

import com.blankj.utilcode.util.StringUtils;

public class LockBean {
    private int lockId;
    private int roomId;
    private String doorLockName;
    private String lockMacAddress;
    private int lockStatus;
    private String lockPwd;
    private String lockSecretkey;
    private int useNumber;

    public LockBean(){


    }

    /**
     * Sets only the MAC address, password and key; the int fields stay 0 and the name stays null.
     */
    public LockBean(String lockMacAddress,String lockPwd,String lockSecretkey){
        this.lockMacAddress=lockMacAddress;
        this.lockSecretkey=lockSecretkey;
        this.lockPwd=lockPwd;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDoorLockName() {
        return doorLockName;
    }

    public void setDoorLockName(String doorLockName) {
        this.doorLockName = doorLockName;
    }

    public String getLockMacAddress() {
        // StringUtils.isEmpty is true for null as well as a zero-length string, so both come back
        // as an empty string, never null.
        if (StringUtils.isEmpty(lockMacAddress)) {
            return "";
        }
        if (lockMacAddress.contains(":")) {
            return lockMacAddress;
        } else {
            // Colon-free text shorter than 12 characters cannot be split into six pairs and is
            // returned as stored.
            if (lockMacAddress.length() < 12) {
                return lockMacAddress;
            }
            // Inserts a colon after every two characters of the first ten, so A1B2C3D4E5F6 becomes
            // A1:B2:C3:D4:E5:F6; anything past 12 characters stays in the last group.
            return lockMacAddress.substring(0, 2) + ":" + lockMacAddress.substring(2, 4) + ":" + lockMacAddress
                    .substring(4, 6) + ":" + lockMacAddress.substring(6, 8) + ":" + lockMacAddress.substring(8, 10) +
                    ":" + lockMacAddress.substring(10);

        }
    }

    public void setLockMacAddress(String lockMacAddress) {
        this.lockMacAddress = lockMacAddress;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLockSecretkey() {
        return lockSecretkey;
    }

    public void setLockSecretkey(String lockSecretkey) {
        this.lockSecretkey = lockSecretkey;
    }
}
