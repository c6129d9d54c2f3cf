package com.melrozo.yibayaoshi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.melrozo.yibayaoshi.bean.LockBean;
import com.melrozo.yibayaoshi.bean.UserBean;

/**
 * The logged-in user and the user's lock, kept as JSON in SharedPreferences.
 */
public class CacheHelper {
    private static final String USER = "user";
    private static final String LOCK = "lock";
    private static final String LOCK_TOKEN = "lock_token";
    private static final String LOCK_NEW_PWD = "lock_new_pwd";

    /**
     * All keys live in the "cache" file, apart from KvUtils's "kv" file. apply() updates the
     * in-memory copy at once, so a get right after a save sees the new value.
     */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void saveUser(UserBean user) {
        sp().edit().putString(USER, JsonHelper.toJson(user)).apply();
    }

    /**
     * Never null: an empty UserBean when nobody is logged in.
     */
    public static UserBean getUser() {
        // Missing or unparseable text yields a new UserBean, so callers need no null check.
        UserBean user = JsonHelper.parseObject(sp().getString(USER, null), UserBean.class);
        return user == null ? new UserBean() : user;
    }

    /**
     * The saved user's token (the "token" header of the app's requests), "" when logged out.
     */
    public static String getAskToken() {
        String token = getUser().getToken();
        return token == null ? "" : token;
    }

    /**
     * Logout: drops the user and everything cached for the user's lock.
     */
    public static void clearUser() {
        // One edit clears all four keys together; no other method here removes LOCK_TOKEN or
        // LOCK_NEW_PWD.
        sp().edit().remove(USER).remove(LOCK).remove(LOCK_TOKEN).remove(LOCK_NEW_PWD).apply();
    }

    public static void saveLock(LockBean lock) {
        sp().edit().putString(LOCK, JsonHelper.toJson(lock)).apply();
    }

    /**
     * Never null: an empty LockBean before the server has answered.
     */
    public static LockBean getLock() {
        LockBean lock = JsonHelper.parseObject(sp().getString(LOCK, null), LockBean.class);
        return lock == null ? new LockBean() : lock;
    }

    /**
     * The token the lock gave for the current connection (8 hex digits).
     */
    public static void saveLockToken(String token) {
        sp().edit().putString(LOCK_TOKEN, token).apply();
    }

    /**
     * The lock's new password (12 hex digits) for the change-password command, "" when none.
     */
    public static String getLockNewPwd() {
        return sp().getString(LOCK_NEW_PWD, "");
    }
}
