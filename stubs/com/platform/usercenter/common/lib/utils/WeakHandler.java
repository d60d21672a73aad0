// Stand-in for the account SDK's WeakHandler: a main-thread handler that passes messages to a callback together with an owner it holds only weakly.
package com.platform.usercenter.common.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.platform.usercenter.common.helper.HandlerHelper;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;
    private final HandlerHelper.MessageCallback<T> callback;

    public WeakHandler(T owner, HandlerHelper.MessageCallback<T> callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        T reference = owner.get();
        if (reference != null && callback != null) {
            callback.handleMessage(msg, reference);
        }
    }
}
