// Stand-in for the account SDK's DebugConfig: debug switches, off.
package com.platform.usercenter.config;

public class DebugConfig {

    public static boolean DEBUG = false;
    /** Whether the phone field shows the invite hint instead of the plain one. */
    public static boolean inviteHintEnabled = false;
}
