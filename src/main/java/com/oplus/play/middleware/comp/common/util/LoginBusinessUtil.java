package com.oplus.play.middleware.comp.common.util;

/**
 * The click that asked for a sign-in, replayed once the user is signed in; -1 when there is none.
 */
public class LoginBusinessUtil {

    public static int handleClickType = -1;

    public static void setHandleClickType(int clickType) {
        handleClickType = clickType;
    }
}
