/*
 * Applies a binary patch through native code, calling it up to three times. The static block loads
 * the native library and fills the codes that end the retry loop; patchWithRetry then calls
 * patchNative with the old, new and patch paths plus the timeout as text.
 */
package com.nearme.xgame.patchtool;

import com.heytap.xgame.upgrade.util.UpgradeLog;

import java.util.HashSet;
import java.util.Set;

public class PatchTool {

    // Result codes that end the retry loop
    private static Set<Integer> retryCodes;

    static {
        try {
            System.loadLibrary("bspatch_instant");
        } catch (Throwable e) {
            try {
                System.loadLibrary("bspatch_instant");
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        retryCodes = new HashSet<>();
        retryCodes.add(0);
        retryCodes.add(1);
        retryCodes.add(15);
        retryCodes.add(16);
    }

    public static int patchWithRetry(String oldFile, String newFile, String patchFile, String algorithmName, long timeout) {
        int ret = -1;
        int count = 0;
        // ret starts at -1, which is outside the set, so one call always runs; codes 5, 5, 5
        // return 5 after three tries, and a thrown call leaves ret unchanged.
        while (count < 3 && !retryCodes.contains(ret)) {
            try {
                String[] args = {oldFile, newFile, patchFile, String.valueOf(timeout)};
                ret = patchNative(args);
            } catch (Throwable e) {
                UpgradeLog.log("upgrade_patch", "patch exception : " + e);
                e.printStackTrace();
            }
            count++;
        }
        return ret;
    }

    private static native int patchNative(String[] strArr);
}
