/*
 * Returns the signed-in user's id as a wrapped string, using the same lookup as the token query.
 * The main process reads it from AccountHelper.getUserId; other processes read getTitle from the
 * PlaybackCallback singleton. A failure, null or empty value gives a wrapped empty string.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import app.util.ProcessInfo;

import playback.PlaybackCallback;

import account.AccountHelper;

import app.service.ServiceLocator;

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class RefreshToken implements IJsApiSupport{
    @Override
    public Object execute(Context context, String param) {
        String accessToken;
        if (ProcessInfo.isMainProcess()) {
            accessToken = AccountHelper.getUserId();
        } else {
            try {
                PlaybackCallback singleton = ServiceLocator.getSingleton(PlaybackCallback.class);
                accessToken = singleton.getTitle();
            } catch (Exception e) {
                e.printStackTrace();
                accessToken = "";
            }
        }
        // TextUtils.isEmpty covers both null and "", so a null id never gets wrapped as null.
        if (TextUtils.isEmpty(accessToken)) {
            return NumberUtils.wrap("");
        } else {
            return NumberUtils.wrap(accessToken);
        }
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
