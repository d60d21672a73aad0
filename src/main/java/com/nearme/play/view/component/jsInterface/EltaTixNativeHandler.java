/*
 * Dispatches named commands from the JavaScript bridge to the hosting game activity. handle
 * switches on the command type, checks that the stored context is a GameActivityHost or an
 * Activity, and turns the argument into a call for loading progress, app bar visibility, screen
 * orientation, microphone state or quitting. It returns true for every recognised type, even when
 * the context has the wrong type or the argument matches no option. It returns false only for
 * unknown types, so a caller can pass those to other handlers.
 */
package com.nearme.play.view.component.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import game.GameActivityHost;

import log.Logger2;

public class EltaTixNativeHandler {

    /**
     * Set once in the constructor; each case re-checks the runtime type, so with a plain Context
     * every recognised command silently does nothing.
     */
    private Context mContext;

    public EltaTixNativeHandler(Context context) {
        mContext = context;
    }

    public boolean handle(String type, Object obj) {
        switch (type) {
            case "setLoadingProgress":
                if (mContext instanceof GameActivityHost) {
                    try {
                        // obj is parsed through its string form, so "42" and an Integer 42 both
                        // give 42; a non-numeric value such as "abc" throws and is only logged.
                        int progress = Integer.valueOf(obj.toString());
                        ((GameActivityHost) mContext).setLoadingProgress(progress);
                    } catch (Exception e) {
                        Logger2.w("InGameActivity", "游戏上传进度出错：" + e.toString());
                        e.printStackTrace();
                    }
                }
                break;
            case "setAppBarVisible":
                if (mContext instanceof GameActivityHost) {
                    // Only the exact strings "visible" and "invisible" change the bar; any other
                    // value leaves it as it is.
                    if (obj.equals("visible")) {
                        ((GameActivityHost) mContext).setAppBarVisible(true);
                    } else if (obj.equals("invisible")) {
                        ((GameActivityHost) mContext).setAppBarVisible(false);
                    }
                }
                break;
            case "setWebViewOrientation":
                // 设置横竖屏
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    // Orientation is set on any Activity, not only on a GameActivityHost; values
                    // other than "landscape" or "portrait" are ignored.
                    if (obj.equals("landscape")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (obj.equals("portrait")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case "setVoiceMicrophoneEnable":
                if (mContext instanceof GameActivityHost) {
                    if (obj.equals("enable")) {
                        ((GameActivityHost) mContext).setVoiceMicrophoneEnable(true);
                    } else if (obj.equals("disable")) {
                        ((GameActivityHost) mContext).setVoiceMicrophoneEnable(false);
                    }
                }
                break;
            case "setVoiceAudioEnable":
                // Recognised but not acted on: it is logged as unsupported and still returns true.
                Logger2.w("InGameActivity", "interface is not support");
                break;
            case "activityQuitGame":
                if (mContext instanceof GameActivityHost) {
                    ((GameActivityHost) mContext).quitGame();
                }
                break;
            default:
                // An unknown type is the only path that reports false.
                return false;
        }
        return true;
    }
}
