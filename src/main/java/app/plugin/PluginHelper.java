/*
 * Static wrappers that forward to the splash manager, tag holder and splash statistics singletons.
 * The flags pair up: isEnabled reads and setTestMode writes the skip-match flag, getFlag reads and
 * setDebugMode writes the splash-started flag, and reset reinitializes the splash.
 */
package app.plugin;

import app.splash3.SplashStat;
import splash.SplashManager;
import splash2.SplashTagHolder;

public class PluginHelper {
    public static boolean isEnabled() {
        return SplashManager.getInstance().isSkipMatch();
    }

    public static String getCurrentKey() {
        return SplashTagHolder.INSTANCE.getTag();
    }

    public static void reset() {
        SplashManager.getInstance().initSplash();
    }

    public static Boolean getFlag() {
        return SplashManager.getInstance().isSplashStarted();
    }

    public static void logEvent(int eventId, String eventName) {
        SplashStat.INSTANCE.report(eventId, eventName);
    }

    public static void setDebugMode(boolean debugMode) {
        SplashManager.getInstance().setSplashStarted(debugMode);
    }

    public static void setTestMode(boolean testMode) {
        SplashManager.getInstance().setSkipMatch(testMode);
    }
}
