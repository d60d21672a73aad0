/*
 * Reports whether the user is signed in, as a wrapped boolean. The main process asks UserSession;
 * other processes ask the PlaybackCallback singleton through ServiceLocator.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import app.util.ProcessInfo;

import playback.PlaybackCallback;

import account.UserSession;

import app.service.ServiceLocator;

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class IsLogin implements IJsApiSupport{
    @Override
    public Object execute(Context context, String param) {
        boolean b;
        if (ProcessInfo.isMainProcess()) {
            b = UserSession.isReady();
        } else {
            // Any exception while locating or querying the service is treated as signed out, so
            // the result is false rather than an error.
            try {
                PlaybackCallback playbackCallback = ServiceLocator.getSingleton(PlaybackCallback.class);
                b = playbackCallback.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
                NumberUtils.wrap("");
            }

        }
        return NumberUtils.wrap(b);
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
