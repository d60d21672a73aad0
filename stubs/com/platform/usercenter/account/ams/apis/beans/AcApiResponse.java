// Stand-in for the account SDK's AcApiResponse: a result code, its message and the data of an account API call.
package com.platform.usercenter.account.ams.apis.beans;

public class AcApiResponse<T> {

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
