// Replacement for OkGo's HttpException (the library is not served here): the server answered with a status other than 2xx.
package com.lzy.okgo.exception;

/**
 * The status survives only in the message text; OkGo's HttpException also returns it from code().
 */
public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
