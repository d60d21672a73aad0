package com.oplus.play.middleware.comp.common.util;

import android.util.Pair;

import com.nearme.play.R;
import com.nearme.play.app.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

import app.stat6.StatConfig;

/**
 * The colour resources handed to the request headers and the statistics setup, whether the vendor
 * wrapper of system properties can be used, the statistics channel and the user center app.
 */
public class AuthResColor {

    private static final String WRAPPER_SYSTEM_PROPERTIES = "com.oplus.wrapper.os.SystemProperties";

    private static final String[] USER_CENTER_PACKAGES = {
            "com.oppo.usercenter", "com.oplus.vip", "com.heytap.usercenter",
    };

    public static int getPrimary() {
        return R.color.colorPrimaryColor;
    }

    public static int getSecondary() {
        return R.color.coui_color_label_secondary;
    }

    public static int getNormalColor() {
        return R.color.colorPrimaryColor;
    }

    public static int getPressedColor() {
        return R.color.couiColorPrimaryBrand;
    }

    public static int getDisabledColor() {
        return R.color.button_disabled_text;
    }

    /**
     * The channel the app reports its statistics under (-1 until the statistics setup sets it).
     */
    public static int getChannelId() {
        return StatConfig.channel;
    }

    /**
     * The first user center app installed, in the order AppInfoUtils checks them, with its
     * version code; null when none is.
     */
    public static Pair<String, Integer> getMyOppoInfo() {
        for (String pkgName : USER_CENTER_PACKAGES) {
            int versionCode = ApkInfoHelper.getVersionCode(BaseApp.getInstance(), pkgName);
            if (versionCode != 0) {
                return new Pair<>(pkgName, versionCode);
            }
        }
        return null;
    }

    /**
     * True when the vendor wrapper of system properties is on the class path, so properties can be
     * read through it instead of by reflection.
     */
    public static boolean isAuthorized() {
        try {
            Class.forName(WRAPPER_SYSTEM_PROPERTIES);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
