/*
 * Writes to Android logcat under tags prefixed with "DCSSDK-", gated by a debug flag, and appends
 * crash stack traces to dated text files on external storage. The flag starts true only when
 * NetworkFlags.DEBUG_MODE is nonzero, and setDebug can change it only in that case. With
 * DEBUG_MODE 0, the i, w, d and e methods print nothing. Saving crash traces ignores the flag.
 */
package com.oppo.statistics.util;

import android.os.Environment;
import android.util.Log;

import com.oppo.config.NetworkFlags;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

public class LogUtil {

    private static final String TAG = "DCSSDK-";
    private static final String LOG_DIR = "nearme_statistics_sdk_log";
    private static boolean isDebug;
    static {
        if (NetworkFlags.DEBUG_MODE != 0) {
            isDebug = true;
        }
    }

    public static void setDebug(boolean debug) {
        if (NetworkFlags.DEBUG_MODE == 0) {
            return;
        }
        LogUtil.isDebug = debug;
    }
    
    public static boolean getDebug(){
        return isDebug;
    }

    /**
     * The parameter TAG shadows the field, so the prefix is read as LogUtil.TAG; for example, the
     * tag "com.android.statistics" becomes "DCSSDK-com.android.statistics".
     */
    public static void i(String TAG, String msg) {
        if (isDebug){
            Log.i(LogUtil.TAG + TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (isDebug){
            Log.w(LogUtil.TAG + TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (isDebug){
            Log.d(LogUtil.TAG + TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (isDebug){
            Log.e(LogUtil.TAG + TAG, msg);
        }
    }
    
    public static void e(String TAG, Exception e) {
        if (isDebug){
            Log.e(LogUtil.TAG + TAG, getStackTrace(e));
        }
    }

    /**
     * Without a caller tag, the bare prefix "DCSSDK-" is used.
     */
    public static void e(Exception e) {
        if (isDebug){
            Log.e(LogUtil.TAG, getStackTrace(e));
        }
    }

    /**
     * Save traces to file.
     */
    private static void saveCrashInfo2File(String crashInfo) {
        try {
            // The file is named by the formatted date from TimeInfoUtil, so every trace saved
            // under the same date string goes into one file.
            String fileName = TimeInfoUtil.getFormatDate() + ".txt";
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + LOG_DIR + File.separator + fileName;
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists())
                parent.mkdirs();
            if (!file.exists())
                file.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                // Seeking to the end makes each call append a timestamp line followed by the
                // trace, instead of overwriting earlier entries.
                raf.seek(raf.length());
                raf.write(getLogHeadInfo().getBytes());
                raf.write(crashInfo.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            // This uses Log.e directly, so the failure appears even when debug logging is off.
            Log.e("com.android.statistics", "LogUtil-saveCrashInfo2File: " + e.toString());
        }
    }

    private static String getLogHeadInfo() {
        return TimeInfoUtil.getFormatTime() + "\n";
    }

    public static void saveCrashInfo2File(Throwable ex) {
        saveCrashInfo2File(getStackTrace(ex));
    }

    private static String getStackTrace(Throwable t) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        try {
            // Printing into a StringWriter turns the whole trace, including its causes, into one
            // string for logcat or the file.
            t.printStackTrace(printWriter);
            return writer.toString();
        } finally {
            printWriter.close();
        }
    }
}
