// Replacement for OkGo's Response (the library is not served here): the converted body of a request, or the failure that ended it.
package com.lzy.okgo.model;

/**
 * Keeps only the body and the failure; OkGo's Response also gives the status code, the headers and
 * the raw call and response.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** Null after a success; else the network failure, an HttpException or the conversion's error. */
    public Throwable getException() {
        return exception;
    }
}
