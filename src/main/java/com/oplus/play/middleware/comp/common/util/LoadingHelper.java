/*
 * Starts the loading activity and keeps one callback in a static slot, so the result passed to
 * notifyLoadingResult reaches whoever called showLoading. Each showLoading call replaces the
 * previous callback. The callback stays set until clearLoadingCallback, so it can be notified more
 * than once.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;

import ability.AbilityUtil;
import log.Logger2;

public final class LoadingHelper {
    private static FutureCallback<Boolean> loadingCallback;

    public static void notifyLoadingResult(Boolean success) {
        // Copied into a local so that a clear happening between the null check and the call cannot
        // null it.
        FutureCallback<Boolean> callback = loadingCallback;
        if (callback != null) {
            callback.onSuccess(success);
        }
    }

    public static void showLoading(Context context, FutureCallback<Boolean> callback) {
        // Stored before the launch attempt, and it stays stored even when the launch fails and
        // onFailure is called.
        loadingCallback = callback;
        if (context == null) {
            context = BaseApp.getInstance();
        }
        try {
            Intent i = new Intent(context, AbilityUtil.getLoadingActivityClass());
            context.startActivity(i);
        } catch (Exception e) {
            Logger2.error("LoadingHelper", "openLoadingActivity error=" + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public static void clearLoadingCallback() {
        loadingCallback = null;
    }
}
