/*
 * Wraps the platform's app-ops service so permission checks work across Android versions. On
 * Android M and later it maps a permission to its app-op name and notes that op for a package; on
 * older versions it returns MODE_IGNORED or null.
 */
package app.device.identity;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public class AppOpsHelper {

    public static final int checkOpNoThrow(Context context, String op, String callingPkg) {
        // noteProxyOpNoThrow also records the op as used on behalf of callingPkg, so it does more
        // than read the mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            return appOpsManager.noteProxyOpNoThrow(op, callingPkg);
        }
        return AppOpsManager.MODE_IGNORED;
    }

    /**
     * Returns null below M, and PermissionChecker then stops early and returns 0.
     */
    static String toAppOp(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManager.permissionToOp(permission);
        }
        return null;
    }
}
