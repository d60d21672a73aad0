// Stand-in for the account SDK's CoreResponse: the account server's answer envelope (code, message, data).
package com.platform.usercenter.basic.core.mvvm;

public class CoreResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
