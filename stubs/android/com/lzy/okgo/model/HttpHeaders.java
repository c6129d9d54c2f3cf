// Replacement for OkGo's HttpHeaders (the library is not served here): named header values, in the order they were put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(HttpHeaders headers) {
        values.putAll(headers.values);
    }

    /** Sets each header on the OkHttp request, replacing one of the same name; null values are left out. */
    public void applyTo(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
    }
}
