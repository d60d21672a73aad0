/*
 * Process-wide static flags; enabled gates forwarding of events to the sub-process in
 * EventBusHelper.
 */
package com.oplus.play.middleware.comp.common.util;

public class GlobalConfig {
    public static boolean enabled = true;
    public static boolean serviceReady = true;
    public static int launchCount = 0;

    //是否允许向子进程发送事件
    public static void setEnabled(boolean enabled) {
        GlobalConfig.enabled = enabled;
    }
}
