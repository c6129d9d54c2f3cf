/*
 * Reads three runtime method annotations from a class by reflection and flattens them into plain
 * collections: a list of activity classes, a per-activity map of view id to delay, and a
 * per-activity map of view id to listener class. Each method scans only the methods the class
 * itself declares, not inherited ones, and keeps no state between calls.
 */
package com.cydavik.doubleclicklibrary;

import com.cydavik.doubleclicklibrary.click.annotation.AAddDoubleClick;
import com.cydavik.doubleclicklibrary.click.annotation.ACancelActivity;
import com.cydavik.doubleclicklibrary.click.annotation.AClickListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationHelper {

    /**
     * Only the first annotated method found adds classes, because the loop breaks after it.
     * getDeclaredMethods gives no fixed order, so with several annotated methods it is not defined
     * which one is used.
     */
    public static List<Class> getACancelActivity(Class clazz) {
        List<Class> activityNames = new ArrayList<>();

        Method[] methods = clazz.getDeclaredMethods();
        for (Method method: methods) {
            if (method.isAnnotationPresent(ACancelActivity.class)) {
                ACancelActivity aCancelActivity = method.getAnnotation(ACancelActivity.class);
                for (Class name: aCancelActivity.activitys())
                    activityNames.add(name);
                break;
            }
        }
        return activityNames;
    }


    /**
     * Pairs addIds and times by index, so times needs at least as many entries as addIds, and
     * extra times are ignored. Example: addIds {5,7} with times {300,500} yields {5→300, 7→500}.
     * If two methods name the same activity, that activity keeps only one map.
     */
    public static Map<Class, Map<Integer, Long>> getAddDoubleClick(Class clazz) {
        Map<Class, Map<Integer, Long>> aActionDelay = new HashMap<>();

        Method[] methods = clazz.getDeclaredMethods();
        Map<Integer, Long> idTime;
        for (Method method: methods) {
            if (method.isAnnotationPresent(AAddDoubleClick.class)) {
                AAddDoubleClick clickDelay = method.getAnnotation(AAddDoubleClick.class);
                Class activity = clickDelay.activity();
                int[] ids = clickDelay.addIds();
                long[] time = clickDelay.times();
                idTime = new HashMap<>();
                for (int i = 0; i < ids.length; i++) {
                    idTime.put(ids[i], time[i]);
                }
                aActionDelay.put(activity, idTime);
            }
        }
        return aActionDelay;
    }


    /**
     * Every id in one annotation maps to the same listener class. As above, a repeated activity
     * keeps a single entry.
     */
    public static Map<Class, Map<Integer, Class>> getClickListener(Class clazz) {
        Map<Class, Map<Integer, Class>> aOnClickListener = new HashMap<>();

        Method[] methods = clazz.getDeclaredMethods();
        Map<Integer, Class> idListener;
        for (Method method: methods) {
            if (method.isAnnotationPresent(AClickListener.class)) {
                AClickListener clickListener = method.getAnnotation(AClickListener.class);
                Class activity = clickListener.activity();
                Class listener = clickListener.lisenner();
                int[] ids = clickListener.ids();
                idListener = new HashMap<>();
                for (int i = 0; i < ids.length; i++) {
                    idListener.put(ids[i], listener);
                }
                aOnClickListener.put(activity, idListener);
            }
        }
        return aOnClickListener;
    }
}
