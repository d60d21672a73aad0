/*
 * Creates the root, cache, image cache and capture cache directories in that order, then adds a
 * .nomedia marker so media scanners skip the image cache.
 */
package app.convert;

import com.oplus.play.middleware.comp.common.util.CacheDirectory;

import app.constants.AppPaths;

public class StorageDirs {
    public static String getCacheRoot() {
        return AppPaths.CAPTURE_CACHE_DIR;
    }
    public static void prepareCacheDirs() {
        CacheDirectory.createDir(AppPaths.ROOT_DIR);
        CacheDirectory.createDir(AppPaths.CACHE_DIR);
        String imageCacheRoot = AppPaths.IMAGE_CACHE_DIR;
        CacheDirectory.createDir(imageCacheRoot);
        CacheDirectory.createDir(AppPaths.CAPTURE_CACHE_DIR);
        CacheDirectory.createFile(imageCacheRoot + ".nomedia");
    }

}
