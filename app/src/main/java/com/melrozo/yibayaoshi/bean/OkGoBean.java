package com.melrozo.yibayaoshi.bean;

/**
 * Every server answer: code 0 success, 1103 the app must be updated, else a failure with its message.
 */
public class OkGoBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
