package com.oplus.play.middleware.comp.common.res;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import log.Logger2;

/**
 * Puts a folder of downloaded native libraries in front of the class loader's library path, so
 * System.loadLibrary finds them there.
 */
public class LibraryPathInstaller {

    private static final String TAG = "LibraryPathInstaller";

    /**
     * Works on the dex path list of the application class loader; a failure is logged and the
     * library path stays as it was.
     */
    public static void install(ClassLoader classLoader, File folder) {
        try {
            Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
            Field dirsField = ReflectionUtils.findField(pathList, "nativeLibraryDirectories");
            List<File> dirs = new ArrayList<>((Collection<File>) dirsField.get(pathList));
            dirs.remove(folder);
            dirs.add(0, folder);
            dirsField.set(pathList, dirs);

            List<File> allDirs = new ArrayList<>(dirs);
            Object systemDirs = ReflectionUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemDirs != null) {
                allDirs.addAll((Collection<File>) systemDirs);
            }
            Method makePathElements = ReflectionUtils.findMethod(pathList, "makePathElements", List.class);
            Object elements = makePathElements.invoke(pathList, allDirs);
            ReflectionUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
        } catch (Throwable e) {
            Logger2.error(TAG, "install " + folder + " failed: " + e);
        }
    }
}
