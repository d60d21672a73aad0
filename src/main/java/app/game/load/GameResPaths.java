/*
 * Holds two base folders, each set through its setter, and derives from them the download file
 * path, each game's unpacked folder and its temp sibling. The setters append a slash and create
 * the folder.
 */
package app.game.load;

import com.oplus.play.middleware.comp.common.util.CacheDirectory;

/**
 * 下载相关文件的路径
 */
public class GameResPaths {
    private static String resRoot;
    private static String pkgRoot;

    // 下载文件的存放路径
    public static String resourcePath(String pkg) {
        return resRoot + pkg;
    }

    public static String getResRoot() {
        return resRoot;
    }

    public static String getPkgRoot(String pkg) {
        return pkgRoot + pkg;
    }

    /**
     * Example: pkgRoot /x/ and package a.b give /x/a.b_temp, beside the final folder that
     * renameFile later replaces.
     */
    public static String getTempPath(String pkg) {
        return getPkgRoot(pkg) + "_temp";
    }

    public static void setResRoot(String path) {
        resRoot = path + "/";
        CacheDirectory.createDir(path);
    }

    public static void setPkgRoot(String path) {
        pkgRoot = path + "/";
        CacheDirectory.createDir(path);
    }

    public static String getIndexPath() {
        return "/index.html";
    }

    public static String getManifestPath() {
        return "/manifest.json";
    }
}
