package com.rallalio.supervise.bean;

/**
 * Envelope of every server answer: {code, msg, data}. 200 = success, 401 = token expired.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
