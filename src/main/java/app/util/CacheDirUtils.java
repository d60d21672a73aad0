/*
 * Chooses a cache directory in falling order: the external Android/data/<package>/files/cache
 * folder when external storage is preferred and mounted, then the context's own cache directory,
 * then a "cache" path under the files directory. Only the external branch creates folders, so the
 * last fallback can return a File whose folder does not exist yet.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirUtils {

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = android.os.Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A failed lookup counts as an empty state, which never equals MEDIA_MOUNTED, so the
            // external branch is skipped.
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // A separator is placed between the files path and the package name, e.g.
            // "/data/x/files" + "/" + "com.y" gives "/data/x/files/com.y/cache/".
            String cacheDirPath = context.getFilesDir().getPath() + File.separator + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static File getExternalCacheDirectory(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(new File(dataDir, context.getPackageName()), "files"), "cache");
        if (!appCacheDir.exists()) {
            // Returning null when the folders can't be made lets getCacheDirectory fall back to
            // internal storage.
            if (!appCacheDir.mkdirs()) {
                return null;
            }
        }
        return appCacheDir;
    }

}
