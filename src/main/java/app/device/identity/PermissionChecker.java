/*
 * Checks whether this app holds a permission in two stages: the normal runtime grant, then its
 * app-op mode. It returns 0 when allowed, -1 when the grant or package lookup fails, and -2 when
 * the app-op is not allowed.
 */
package app.device.identity;

import android.content.Context;

public class PermissionChecker {

    public static int checkAppPermission(Context context, String permission) {
        return checkPermissionOp(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }

    private static int checkPermissionOp(Context context, String permission, int pid, int uid, String packageName) {
        // -1 is the value checkPermission returns for a denied permission, so the app-op check
        // runs only once the grant exists.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op = AppOpsHelper.toAppOp(permission);
        // A permission with no app-op, or any check below M, counts as granted.
        if (op == null) {
            return 0;
        }
        // If no package name is given, the first package sharing the uid is used. A null or empty
        // package list returns -1.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null) {
                return -1;
            }
            if (packages.length <= 0) {
                return -1;
            }
            packageName = packages[0];
        }
        // Any mode other than 0 (MODE_ALLOWED), for example MODE_IGNORED, maps to -2.
        return AppOpsHelper.checkOpNoThrow(context, op, packageName) != 0 ? -2 : 0;
    }
}
