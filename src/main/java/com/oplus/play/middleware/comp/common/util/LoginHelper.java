package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;

/**
 * Starts the hall login for a screen and hands it the result, until the screen releases it.
 */
public class LoginHelper {

    private static FutureCallback<Boolean> pendingCallback;

    /**
     * The callback hears whether an account is signed in once the login flow answers; a later
     * call replaces it.
     */
    public static void login(Context context, FutureCallback<Boolean> callback) {
        pendingCallback = callback;
        BaseApp.getInstance().startLoginFlow(context, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                FutureCallback<Boolean> target = pendingCallback;
                pendingCallback = null;
                if (target != null) {
                    target.onSuccess(result);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                FutureCallback<Boolean> target = pendingCallback;
                pendingCallback = null;
                if (target != null) {
                    target.onFailure(t);
                }
            }
        });
    }

    /**
     * The screen is going away: its callback is dropped and hears nothing more.
     */
    public static void release() {
        pendingCallback = null;
    }
}
