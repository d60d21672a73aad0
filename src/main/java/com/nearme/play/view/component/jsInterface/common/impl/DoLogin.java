/*
 * Starts an account sign-in when the user is not already signed in, and records in a shared static
 * flag whether the web view should reload afterwards. Readiness is checked directly in the main
 * process and through the PlaybackCallback service elsewhere. Only a successful sign-in updates
 * the flag. Failures are forwarded to UserService, and execute returns before either callback
 * runs.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import app.instance.ServiceRegistry;
import app.service.ServiceLocator;
import app.util.ProcessInfo;

import playback.PlaybackCallback;

import account.AccountHelper;
import account.UserService;
import account.UserSession;

import login.AccountCallback;

import log.Logger2;

public class DoLogin implements IJsApiSupport {

    /**
     * Process-wide flag, true until a sign-in success callback overwrites it. Other code reads it
     * through the static getter to decide on a reload after login.
     */
    private static Boolean isReloadWebView = true;

    public static Boolean getIsReloadWebView() {
        return isReloadWebView;
    }

    public static void setIsReloadWebView(Boolean isReloadWebView) {
        DoLogin.isReloadWebView = isReloadWebView;
    }

    @Override
    public Object execute(Context context, String param) {
        boolean ready;
        if (ProcessInfo.isMainProcess()) {
            ready = UserSession.isReady();
        } else {
            // Outside the main process the session cannot be read directly, so readiness comes
            // from the PlaybackCallback singleton. Any failure to obtain it or query it counts as
            // not signed in.
            try {
                PlaybackCallback playbackCallback = ServiceLocator.getSingleton(PlaybackCallback.class);
                ready = playbackCallback.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                ready = false;
            }
        }
        Logger2.log("common_js_interface", "reloadUrl：" + param);
        // A user who is already ready skips sign-in entirely, which leaves the reload flag at its
        // previous value.
        if (!ready) {
            AccountHelper.requestSignIn(new AccountCallback() {
                @Override
                public void onFailed(final String s) {
                    // Sign-in failure is passed to UserService with the message string unchanged.
                    UserService userService = ServiceRegistry.getInstance(UserService.class);
                    userService.onUCenterLoginFailed(s);
                }

                @Override
                public void onSuccess(final SignInAccount signInAccount) {
                    Logger2.log("common_js_interface", "reloadUrl：" + param);
                    // Only the exact string "false" disables the reload. Null, "true", "0" or any
                    // other value sets the flag to true.
                    DoLogin.setIsReloadWebView(!"false".equals(param));
                    try {
                        UserService userService = ServiceRegistry.getInstance(UserService.class);
                        userService.onUCenterLoginSuccess();
                    } catch (Exception e) {
                        Logger2.log("common_js_interface", "reloadUrl： Exception");
                        e.printStackTrace();
                    }
                }
            });
        }
        // Returns right away without waiting for the sign-in callbacks, so the JS caller gets null
        // whether or not a sign-in was started.
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
