/*
 * File-system helpers plus three static base paths. initPaths must run before getFilesDir,
 * getDownloadDir, getInstantDir, getCacheDir or getExternalDir, because those read the static
 * fields it fills; before that they return null, or a path that begins with "null". Most helpers
 * report failure as false, null or an empty string, while readStream rethrows its IOException.
 * Clearing runs through clearDirectory, then clearDirectoryKeeping, then deleteUnlistedFiles,
 * which recurses and removes each directory left without a kept file.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import log.Logger2;

/**
 * @Desc 目录工具类
 */
public class CacheDirectory {

    /**
     * Absolute internal files path, set by initPaths and null until then.
     */
    private static String filesDir;
    /**
     * External files path from initPaths; null when external storage is unavailable or the lookup
     * threw.
     */
    private static String externalDir;
    /**
     * External cache path when storage is mounted or not removable, otherwise the internal cache
     * path; null if the lookup threw.
     */
    private static String cacheDir;

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Each byte is masked to 0..255 and padded to two lowercase hex digits, so -1 becomes "ff"
        // and 10 becomes "0a"; a 16-byte MD5 digest gives 32 characters.
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);

            if (hex.length() == 1)
                hex = ("0" + hex);

            sb.append(hex);
        }
        return sb.toString().trim();
    }

    public static String readStream(final InputStream is) throws IOException {
        if (is == null)
            return "";

        // Decodes with the platform default charset. Every line, the last included, gets a
        // trailing "\n", so content "a\nb" reads back as "a\nb\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder data = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null)
                data.append(line + "\n");

        } catch (IOException e) {
            Logger2.error("FileUtils", "catch exception = " + e.getMessage());
            throw e;
        } finally {
            // The stream is closed here even when reading fails, so the caller must not use it
            // afterwards.
            is.close();
        }

        return data.toString();
    }

    /**
     * Create directories of dirPath.
     *
     * @return true if success. false if failed.
     */
    public static boolean createDir(final String dirPath) {
        if (dirPath == null)
            return false;

        try {
            File dir = new File(dirPath);
            // An existing path returns true even when it is a file rather than a directory.
            if (!dir.exists())
                return dir.mkdirs();

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Create File of filePath.
     *
     * @return true if success. false if failed.
     */
    public static boolean createFile(final String filePath) {
        if (filePath == null)
            return false;

        try {
            File file = new File(filePath);
            // Any existing file is removed first, so the result is an empty file; if that delete
            // fails, createNewFile finds the file still present and returns false.
            if (file.exists())
                file.delete();

            return file.createNewFile();

        } catch (Exception e) {
            return false;
        }
    }

    public static boolean clearDirectory(final String dirPath) {
        // A null keep list keeps nothing, so every file is deleted and the directory itself is
        // removed as well.
        return clearDirectoryKeeping(dirPath, null);
    }

    /**
     * Clear files under the directory.
     * <p>
     * If Directory has files then traverse files under the directory; delete
     * file that not in keepFileOfFilesList;
     * </p>
     *
     * @param dirPath             The path of directory.
     * @param keepFileOfFilesList Keep files in directory,which one file match the
     *                            file in list.
     * @return true if success. false if failed.
     */
    public static boolean clearDirectoryKeeping(final String dirPath,
                                                final ArrayList<String> keepFileOfFilesList) {
        if (dirPath == null)
            return false;

        try {
            File dir = new File(dirPath);
            // A missing directory counts as already cleared.
            if (!dir.exists())
                return true;

            if (!dir.isDirectory()) {
                return false;
            }
            // Any exception raised during the recursive delete, such as listFiles returning null
            // for an unreadable directory, is turned into false here.
            deleteUnlistedFiles(dir, keepFileOfFilesList);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Delete files recursive
     *
     * @param dir                 target dir
     * @param keepFileOfFilesList file list which need keeping.
     * @return counts of keeping files.
     */
    public static int deleteUnlistedFiles(final File dir,
                                          final ArrayList<String> keepFileOfFilesList) {
        if (!dir.exists())
            return 0;

        if (!dir.isDirectory())
            return 0;

        int numOfKeepFiles = 0;
        File files[] = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                // Names are matched without their path, so one kept name protects same-named files
                // in every subdirectory. Example: keeping "a.txt" with dir/a.txt and dir/sub/b.txt
                // deletes b.txt and sub, keeps dir, and returns 1.
                if (keepFileOfFilesList == null
                        || !keepFileOfFilesList.contains(file.getName())) {
                    file.delete();
                } else {
                    numOfKeepFiles++;
                }
            } else if (file.isDirectory()) {
                numOfKeepFiles += deleteUnlistedFiles(file, keepFileOfFilesList);
            }
        }

        // A directory is removed only when nothing under it was kept; File.delete fails on a
        // non-empty directory, so one still holding a file that failed to delete stays.
        if (numOfKeepFiles <= 0) {
            dir.delete();
        }
        return numOfKeepFiles;
    }

    /**
     * Delete file of filePath.
     *
     * @return true if success. false if failed.
     */
    public static boolean deleteFile(final String filePath) {
        if (filePath == null)
            return false;

        try {
            File file = new File(filePath);
            // A missing file counts as deleted; a directory path returns false and is left alone.
            if (!file.exists())
                return true;

            if (!file.isFile())
                return false;

            return file.delete();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get download dir in /data in application.
     */
    public static String getDownloadDir() {
        // The download directory is not created here.
        return filesDir + "/download";
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    @Nullable
    public static String getExternalDir() {
        return externalDir;
    }

    public static String getExternalFilesPath(final Context context, final String path) {
        // When the typed external directory is unavailable, the path is built under the base
        // external directory without creating it; null means no external storage at all.
        if (context.getExternalFilesDir(path) == null) {
            File file = context.getExternalFilesDir(null);

            if (file == null) {
                return null;
            }

            return file.getAbsolutePath() + "/" + path;
        } else {
            return context.getExternalFilesDir(path).getAbsolutePath();
        }
    }

    public static String getFileMd5(final String filePath) {
        if (filePath == null)
            return "";

        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }

        if (!file.isFile())
            return "";

        // Reads in 8 KB chunks so the whole file is never held in memory; any read or digest
        // failure returns "", the same as a missing file.
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte buffer[] = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFilesDir() {
        return filesDir;
    }

    public static File getAutoUpgradeDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal storage when external storage is unavailable; the autoUpgrade
        // subdirectory is not created.
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "autoUpgrade");
    }

    public static void initPaths(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath();

        try {
            File externalDirs = context.getExternalFilesDir(null);

            if (externalDirs != null) {
                externalDir = externalDirs.getAbsolutePath();
            } else {
                externalDir = null;
            }
        } catch (Exception e) {
            externalDir = null;
            e.printStackTrace();
        }
        try {
            // getExternalCacheDir can still return null here, which throws into the catch and
            // leaves cacheDir null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cacheDir = context.getExternalCacheDir().getPath();

            } else {
                cacheDir = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            cacheDir = null;
            e.printStackTrace();
        }
    }

    public static String getInstantDir() {
        String instantDirPath = filesDir + "/instant/";
        final String ret = instantDirPath;
        // The directory is created on every call and the result of createDir is not checked; the
        // returned path ends with "/".
        createDir(instantDirPath);
        return ret;
    }

    /**
     * @return false if param == null;
     */
    public static boolean isDirectory(final String path) {
        if (path == null)
            return false;

        File file = new File(path);
        if (!file.exists())
            return false;

        return file.isDirectory();
    }

    public static boolean isFile(final String path) {
        if (path == null)
            return false;

        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return file.isFile();
    }

    public static byte[] readFileBytes(final String path) {
        byte[] filecontent = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (
                ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        ) {

            int buf_size = 8192;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            filecontent = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filecontent;
    }

    public static String readFileText(final String filePath) {
        String readed = "";
        boolean ret = false;
        File file = new File(filePath);

        // A missing or unreadable file returns "", just like an empty file; readStream closes the
        // stream it is given.
        if (file.exists() && file.canRead()) {
            ret = true;
        } else {
            return readed;
        }

        if (ret) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                readed = readStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                return readed;
            }
        }

        return readed;
    }

    /**
     * Rename file.
     *
     * @param filePathFrom The source file path.
     * @param filePathTo   The target file path.
     * @return true if success. false if failed.
     */
    public static boolean renameFile(final String filePathFrom,
                                     final String filePathTo) {
        if (filePathFrom == null || filePathTo == null)
            return false;

        try {
            File fileFrom = new File(filePathFrom);
            File fileTo = new File(filePathTo);

            // The result of renameTo is not used, so true only means no exception was thrown, not
            // that the file moved.
            fileFrom.renameTo(fileTo);

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void writeFileBytes(final byte[] bytes, final String path) {
        // FileOutputStream replaces any existing content; a missing parent directory or a write
        // error is printed and not reported to the caller.
        try (OutputStream out = new FileOutputStream(path);
        ) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
