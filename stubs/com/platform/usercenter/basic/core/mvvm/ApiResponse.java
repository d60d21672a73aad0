// Stand-in for the account SDK's ApiResponse: the outcome of an API call, its body or its error.
package com.platform.usercenter.basic.core.mvvm;

public class ApiResponse<T> {

    public final T body;
    public final Throwable error;

    public ApiResponse(T body, Throwable error) {
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
