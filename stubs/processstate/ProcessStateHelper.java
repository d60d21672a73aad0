// Stand-in for the platform base library's ProcessStateHelper: whether this process runs in the background.
package processstate;

import android.app.ActivityManager;

public final class ProcessStateHelper {

    private ProcessStateHelper() {
    }

    /**
     * True when no screen of this process is in the foreground.
     */
    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
