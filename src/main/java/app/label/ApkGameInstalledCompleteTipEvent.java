package app.label;

/**
 * Posted once the installed state of the recorded APK games is synced and some of them wait for
 * the "installed" tip; the main screen then shows the next tip.
 */
public class ApkGameInstalledCompleteTipEvent {
}
