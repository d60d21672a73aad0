/*
 * Static settings, -1 until StatHelper.init stores channel, appCode and appKey.
 */
package app.stat6;

public class StatConfig {
    public static int channel = -1;
    public static int appCode = -1;
    public static String appKey = "-1";
    public static boolean enabled;
}
