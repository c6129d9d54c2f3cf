package com.melrozo.yibayaoshi.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * JSON through fastjson. A text that does not parse gives null, which callers treat as no data.
 */
public class JsonHelper {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Any parse exception is logged through LongLog with the whole text, which can exceed one
     * logcat line, and becomes null.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LongLog.e("JsonHelper", e + " : " + json);
            return null;
        }
    }

    public static <T> T parse(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LongLog.e("JsonHelper", e + " : " + json);
            return null;
        }
    }

    /**
     * Null on failure, not an empty list, so callers must check.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LongLog.e("JsonHelper", e + " : " + json);
            return null;
        }
    }
}
