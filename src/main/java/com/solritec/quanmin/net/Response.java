package com.solritec.quanmin.net;

/**
 * The server's answer: code "200" on success, a message, and the payload.
 */
public class Response<T> {
    private String code;
    private String msg;
    private T data;

    public Response(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
