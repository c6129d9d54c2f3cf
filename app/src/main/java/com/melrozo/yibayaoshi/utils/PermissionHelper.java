package com.melrozo.yibayaoshi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions, asked on the current screen (BaseActivity hands the answer back through
 * onRequestPermissionsResult). Each request has a key; after a refusal the same key is not asked
 * again for WAIT, and the caller gets onTime with a message for the user instead.
 */
public class PermissionHelper {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();

        void onTime(String message);
    }

    /**
     * 10 minutes, measured with elapsedRealtime, so changing the wall clock neither shortens nor
     * extends it.
     */
    private static final long WAIT = 10 * 60 * 1000;
    /**
     * Key to the time of its last refusal; a grant for that key removes the entry. Lives as long
     * as the process.
     */
    private static final Map<String, Long> refused = new HashMap<>();
    /**
     * Pending requests by request code; an entry leaves only when its answer arrives.
     */
    private static final SparseArray<Asked> asked = new SparseArray<>();
    private static int nextCode = 0;

    private static class Asked {
        final String key;
        final OnPermissionListener listener;
        final long at = SystemClock.elapsedRealtime();

        Asked(String key, OnPermissionListener listener) {
            this.key = key;
            this.listener = listener;
        }
    }

    public static void requestPhone(String key, OnPermissionListener listener) {
        request(key, "电话", listener, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestLocation(String key, OnPermissionListener listener) {
        request(key, "定位", listener, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void request(String key, String name, OnPermissionListener listener, String... permissions) {
        // The system dialog needs a screen; with none on the stack the caller gets denied at once
        // and no refusal is recorded.
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null) {
            listener.onPermissionDenied();
            return;
        }
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission must already be granted; one missing sends all of them to the
            // dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long at = refused.get(key);
        if (at != null && now - at < WAIT) {
            listener.onTime("未获得" + name + "权限，请在系统设置中开启");
            return;
        }
        // The same key still waiting for the user's answer (asked less than WAIT ago): this call is
        // dropped, and the waiting request's listener gets the answer.
        for (int i = 0; i < asked.size(); i++) {
            if (asked.valueAt(i).key.equals(key) && now - asked.valueAt(i).at < WAIT) return;
        }
        // Codes cycle from 0x100 to 0x1FF and stay within the 16 bits the support library allows.
        // nextCode 255 gives 0x1FF and 256 gives 0x100 again, and put then replaces any request
        // still pending under that code.
        int code = 0x100 + (nextCode++ & 0xff);
        asked.put(code, new Asked(key, listener));
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    /**
     * The user's answer to a request made here; other request codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Asked pending = asked.get(requestCode);
        if (pending == null) return;
        asked.remove(requestCode);
        // An empty result, as when the dialog is cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            refused.remove(pending.key);
            pending.listener.onPermissionGranted();
        } else {
            // Starts the WAIT window for this key.
            refused.put(pending.key, SystemClock.elapsedRealtime());
            pending.listener.onPermissionDenied();
        }
    }
}
