// Stand-in for the account SDK tools' WeakHandler: a main-thread handler that passes messages to a handler object together with an owner it holds only weakly.
package com.platform.usercenter.tools.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;
    private final WeakHandlerHelper.IHandler handler;

    public WeakHandler(T owner, WeakHandlerHelper.IHandler handler) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        T reference = owner.get();
        if (reference != null && handler != null) {
            handler.handleMessage(msg, reference);
        }
    }
}
