// Replacement for OkGo's base Request (the library is not served here): URL, params, headers and tag of one request, and its run on OkHttp with the callback's steps.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    /** Text params in the order given; a null value is left out. */
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** URL, method and body of the OkHttp request; the callback receives upload progress. */
    protected abstract okhttp3.Request.Builder build(AbsCallback<T> callback);

    /**
     * Sends the request (from the main thread, as the app does). A call cancelled by tag before its
     * answer is handed over gets no further callback.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder b = build(callback).tag(tag);
        OkGo.getInstance().getCommonHeaders().applyTo(b);
        headers.applyTo(b);
        okhttp3.Request request = b.build();
        callback.onStart(this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().track(call, true);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    if (response.isSuccessful()) {
                        body = callback.convertResponse(response);
                    } else {
                        error = new HttpException(response.code(), response.message());
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                deliver(call, callback, body, error);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final T body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OkGo.getInstance().track(call, false);
            if (call.isCanceled()) return;
            Response<T> response = new Response<>(body, error);
            if (error == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
