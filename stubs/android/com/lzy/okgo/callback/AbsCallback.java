// Replacement for OkGo's AbsCallback (the library is not served here): the steps of one request, which subclasses override.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Order: onStart (main thread), convertResponse (an OkHttp thread, for a 2xx answer), then on the main
 * thread onSuccess or onError and last onFinish. uploadProgress comes on the main thread while a
 * multipart body is sent.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Turns the raw answer into the body; a thrown error goes to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }
}
