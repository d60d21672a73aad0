// Stand-in for the account SDK's NetworkCallback: receives a protocol request's parsed answer, or its error code.
package com.platform.usercenter.support.network;

public interface NetworkCallback<T> {

    void onSuccess(T data);

    void onFail(int error);
}
