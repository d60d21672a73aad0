/*
 * Activity helpers for stat reporting and window styling. getCallingPkg first reads the mReferrer
 * field through ReflectHelper and falls back to Activity.getReferrer(). It records how it got the
 * value as the stat channel id. A reflection failure is reported through reportException with a
 * stack trace escaped by stackTraceToString. The remaining methods check whether an activity is
 * alive and set status-bar flags by OS version.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Arrays;

import log.Logger2;
import app.util.AndroidVersionUtil;
import app.stat2.StatManager;

public final class ActivityStateUtil {

    public static String escapeText(String content) {
        if (content == null) return null;

        // Replaces &, :, ( and ) with the shown #n# sequences, so "a:(b)" becomes
        // "a#58##40#b#41#". None of the replacements contains a character that a later step
        // replaces, so the order of the calls does not change the result.
        content = content.replace("&", "#36#");
        content = content.replace(":", "#58#");
        content = content.replace("(", "#40#");
        content = content.replace(")", "#41#");
        return content;
    }

    public static String getCallingPkg(Activity activity) {
        String callingPkg = null;
        String extraInfo = "";
        try {
            // Any Throwable here, including a missing field, is reported and leaves callingPkg
            // null, so the referrer fallback below runs.
            callingPkg = (String) ReflectHelper.getFieldValue(Activity.class, activity, "mReferrer");
            extraInfo = "FieldValue:" + callingPkg;
        } catch (Throwable ex) {
            reportException(activity, 1, "getCallingPkg", stackTraceToString(ex));
            ex.printStackTrace();
            extraInfo = "FieldValue Throwable";
        }

        // The fallback is skipped when reflection already found a package, and also when activity
        // is null, which keeps getReferrer from being called on null.
        if (!TextUtils.isEmpty(callingPkg) || activity == null) {
            //nothing to do.
        } else {
            Uri referrer = activity.getReferrer();
            if (referrer == null || TextUtils.isEmpty(referrer.getHost())) {
                extraInfo = appendText(extraInfo, " Referrer Empty");
            } else {
                callingPkg = referrer.getHost();
                extraInfo = appendText(extraInfo, " Referrer:" + callingPkg);
            }
        }

        Logger2.info("APP_PLAY", "getCallingPkg: " + callingPkg + "---getPkgPath: " + extraInfo);

        // The channel id is set to extraInfo, not to the package, on every call. For example,
        // reflection that returns null followed by a referrer host "pkg" gives "FieldValue:null
        // Referrer:pkg".
        StatManager.getInstance().setChannelId(extraInfo);
        return callingPkg;
    }

    private static String appendText(String src, String target) {
        // An empty src returns target with its leading space. In getCallingPkg, extraInfo is never
        // empty at this point.
        return TextUtils.isEmpty(src) ? target : src + target;
    }

    public static String stackTraceToString(Throwable ex) {
        // A null throwable gives null, which escapeText passes through. Otherwise the frames are
        // joined by Arrays.toString, for example "[a.B.c(B.java:1)]", and then escaped so that no
        // colons or parentheses remain.
        String stackTrace = (ex == null || ex.getStackTrace() == null) ? null : Arrays.toString(ex.getStackTrace());
        return escapeText(stackTrace);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // When AndroidVersionUtil.isNewOs() holds, the layout extends under the system bars,
        // status icons are drawn dark and the bar colour is transparent. On KitKat only the
        // translucent-status flag is added. Other versions are left unchanged.
        if (AndroidVersionUtil.isNewOs()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (AndroidVersionUtil.isKitKatOs()) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
    }

    public static void setDarkStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (AndroidVersionUtil.isNewOs()) {
            // Same as setTransparentStatusBar except that SYSTEM_UI_FLAG_FULLSCREEN replaces the
            // light-status-bar flag, which hides the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (AndroidVersionUtil.isKitKatOs()) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
    }

    public static void reportException(Object target, int errorNode, String errorType, String errorContent) {
        // Sends one DEV_EXCEPTION_CATCH event. errorNode is sent as text, and active_id is the
        // target's class name, or null when target is null.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_EXCEPTION_CATCH, StatManager.getEventType(true))
                .addParam("error_type", errorType)
                .addParam("error_content", errorContent)
                .addParam("error_node", "" + errorNode)
                .addParam("active_id", target == null ? null : target.getClass().getName())
                .addParam("client_time", String.valueOf(System.currentTimeMillis()))
                .send();
    }

}
