// Stand-in for the account SDK's HandlerHelper: makes weak handlers that pass messages on with their owner.
package com.platform.usercenter.common.helper;

import android.os.Message;

import com.platform.usercenter.common.lib.utils.WeakHandler;

public class HandlerHelper {

    public static <T> WeakHandler<T> create(T owner, MessageCallback<T> callback) {
        return new WeakHandler<>(owner, callback);
    }

    public static <T> WeakHandler<T> createHandler(T owner, MessageCallback<T> callback) {
        return new WeakHandler<>(owner, callback);
    }

    public interface MessageCallback<T> {

        void handleMessage(Message msg, T reference);
    }
}
