package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;

import loginflow.LoginFlow;

/**
 * Starts the hall login for a screen; the screen's callback hears the outcome unless the screen
 * has called release() since.
 */
public class LoginHelper {

    private static FutureCallback<Boolean> pendingCallback;

    public static void login(Context context, FutureCallback<Boolean> callback) {
        pendingCallback = callback;
        LoginFlow.start(context, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (pendingCallback == callback) {
                    pendingCallback = null;
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (pendingCallback == callback) {
                    pendingCallback = null;
                    callback.onFailure(t);
                }
            }
        });
    }

    public static void release() {
        pendingCallback = null;
    }
}
