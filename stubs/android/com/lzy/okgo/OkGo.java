// Replacement for OkGo's OkGo (the library is not served here): the entry point that makes requests, holds the OkHttp client and the common headers, and cancels by tag.
package com.lzy.okgo;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient client;
    /** Calls from their start until their callbacks are handed over (a finished call may still wait for the main thread); main thread only. */
    private final Set<Call> calls = new HashSet<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** The client set by the Application, or a plain one when none was set. */
    public OkHttpClient getOkHttpClient() {
        // OkHttp's defaults apply here (10 s timeouts); OkGo's own client uses 60 s.
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** Headers sent with every later request; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Cancels the waiting and running requests made with tag(tag); their callbacks are not called. */
    public void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Kept by Request: a call counts from its start until its callbacks have been handed over. */
    public void track(Call call, boolean live) {
        if (live) calls.add(call);
        else calls.remove(call);
    }
}
