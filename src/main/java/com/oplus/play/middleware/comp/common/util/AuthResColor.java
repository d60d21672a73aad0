package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.R;

/**
 * The colour resources handed to the request headers and the statistics setup, and whether the
 * vendor wrapper of system properties can be used.
 */
public class AuthResColor {

    private static final String WRAPPER_SYSTEM_PROPERTIES = "com.oplus.wrapper.os.SystemProperties";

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
