// Stand-in for the account SDK tools' WeakHandlerHelper: makes weak handlers.
package com.platform.usercenter.tools.handler;

import android.os.Message;

public class WeakHandlerHelper {

    public static <T> WeakHandler<T> getWeakHandler(T owner, IHandler handler) {
        return new WeakHandler<>(owner, handler);
    }

    public interface IHandler {

        void handleMessage(Message msg, Object contextObject);
    }
}
