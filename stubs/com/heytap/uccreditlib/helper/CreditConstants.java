// Stand-in for the credits SDK's CreditConstants: the SDK's settings (the caller's app code, log switch, business region).
package com.heytap.uccreditlib.helper;

public class CreditConstants {

    public static String APP_CODE;
    public static Boolean LOG_FLAG = Boolean.FALSE;
    public static String buzRegion;
}
