// Stand-in for the account SDK's UwsCommonResponse: the outcome of a container operation, with its data on success.
package com.platform.usercenter.uws.core;

public class UwsCommonResponse<T> {

    public final boolean success;
    public final T data;

    private UwsCommonResponse(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> UwsCommonResponse<T> successCreate(T data) {
        return new UwsCommonResponse<>(true, data);
    }

    public static <T> UwsCommonResponse<T> fail() {
        return new UwsCommonResponse<>(false, null);
    }
}
