/*
 * Applies a binary patch through a native library and retries failed attempts. The static
 * initializer loads the native library, trying a second time if the first load throws, and then
 * fills the set of return codes that end the retry loop. `patch` calls the native entry up to
 * `RETRY_TIMES` times and stops early once a code in that set comes back. It returns the last code
 * it got.
 */
package com.nearme.patchtool;

import com.heytap.upgrade.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class PatchTool {
    private static final int RETRY_TIMES = 3;
    /**
     * Return codes that end the retry loop in `patch`: success, argument error, EOF and
     * out-of-memory; these are added once in the static initializer.
     */
    private static Set<Integer> errorDoNotNeedRetry = new HashSet<Integer>();

    private static final String PATCH_SO_NAME = "libbspatch.so";

    public static final int SUCCESS = 0;
    public static final int ERROR_ARGC = 1;
    public static final int ERROR_OPEN_FILE = 2;
    public static final int ERROR_CORRUPT_PATCH = 3;
    public static final int ERROR_CLOSE_FILE = 4;
    public static final int ERROR_SEEK_FILE = 5;
    public static final int ERROR_BZ_READ_OPEN = 6;
    public static final int ERROR_COPY_OLD_FILE = 7;
    public static final int ERROR_MALLOC = 8;
    public static final int ERROR_CREATE_NEW_FILE = 9;
    public static final int ERROR_WRITE_NEW_FILE = 10;
    public static final int ERROR_OPEN_PATCH_FILE = 11;
    public static final int ERROR_CLOSE_PATCH_FILE = 12;
    public static final int ERROR_OBTAIN_OLD_SIZE = 13;
    public static final int ERROR_LSEEK = 14;
    public static final int ERROR_EOF = 15;
    public final static int ERROR_BZ_MEM_NOT_ENOUGH = 16;

    static {
        String SO_PATH = "bspatch";
        try {
            System.loadLibrary(SO_PATH);
        } catch (Throwable e) {
            try {
                System.loadLibrary(SO_PATH);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }

        errorDoNotNeedRetry.add(SUCCESS);
        errorDoNotNeedRetry.add(ERROR_ARGC);
        errorDoNotNeedRetry.add(ERROR_EOF);
        errorDoNotNeedRetry.add(ERROR_BZ_MEM_NOT_ENOUGH);
    }

    public static int patch(String oldPath, String newPath, String deltaPath, String extraPath, long length) {

        int returnCode = -1;
        int retryLoop = 0;
        int result ;

        // `returnCode` starts at -1, which is not in the set, so there is always at least one
        // call. If the first call returns 0, it stops after one call. If every call returns 2
        // (open-file error), it makes three calls and returns 2. If every call throws, it returns
        // -1.
        while (retryLoop++ < RETRY_TIMES && !errorDoNotNeedRetry.contains(returnCode)) {
            try {
                // The native argv order is old path, new path, delta path, then the length as a
                // decimal string.
                returnCode = patchNative(new String[]{oldPath, newPath, deltaPath, String.valueOf(length)});
            } catch (Throwable e) {
                LogUtil.error("upgrade_patch", "patch exception : " + e);
                e.printStackTrace();
            }
        }
        result = returnCode;
        return result;
    }

    private static native int patchNative(String[] argv);

}
