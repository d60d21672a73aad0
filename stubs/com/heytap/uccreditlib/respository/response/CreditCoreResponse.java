// Stand-in for the credits SDK's CreditCoreResponse: the credits server's answer envelope (code, message, data).
package com.heytap.uccreditlib.respository.response;

public class CreditCoreResponse<T> {

    public int code;
    public String message;
    public T data;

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
