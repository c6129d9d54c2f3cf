// Replacement for OkGo's GetRequest (the library is not served here): a GET with its params in the URL's query.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(AbsCallback<T> callback) {
        return new okhttp3.Request.Builder().url(url(true)).get();
    }
}
