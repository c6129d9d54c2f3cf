package com.melrozo.yibayaoshi.utils;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open screens; BaseActivity adds each screen on create and removes it on destroy.
 */
public class ActivityManager {
    /**
     * Created eagerly; the stack lives as long as the process and holds each screen until
     * removeActivity.
     */
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> stack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    /**
     * The screen added last, or null when none is open.
     */
    public Activity currentActivity() {
        return stack.isEmpty() ? null : stack.lastElement();
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because the body removes from stack; removing inside a loop over stack
        // itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                stack.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Cleared before finishing, so the removeActivity calls from each screen's onDestroy later
        // find nothing left to remove.
        List<Activity> all = new ArrayList<>(stack);
        stack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen and ends the process.
     */
    public void AppExit() {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
