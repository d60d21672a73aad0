package com.heytap.upgrade.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

// Stand-in for the upgrade SDK's file helper: free space, deleting and hashing download files.
public class q {

    private static Context sContext;

    public static void t(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Whether the download folder's storage has the given bytes free.
     */
    public static boolean o(long needBytes) {
        File dir = sContext == null ? Environment.getDataDirectory() : sContext.getFilesDir();
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            return stat.getAvailableBytes() >= needBytes;
        } catch (Exception e) {
            return dir.getUsableSpace() >= needBytes;
        }
    }

    public static boolean a(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * The file's lower-case hex MD5, or "" when it can't be read.
     */
    static String b(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
