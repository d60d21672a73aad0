/*
 * Extracts a zip archive into a directory, skipping entries whose names are empty or contain "..".
 * unzipSafely checks its arguments and that the archive exists, then calls unzipFile. unzipFile
 * walks the entries in stream order and passes each file entry, the archive and a shared 8 KiB
 * buffer to extractEntry for copying.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import log.Logger2;

public class ZipUtil {
    /**
     * Extract the files and folders contained in the compressed package.
     *
     * @param zipFile zip.
     * @param descDir The target path of the extracted directory.
     */
    static void unzipFile(File zipFile, String descDir) throws IOException {
        File tempFile = new File(descDir);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        final byte[] buffer = new byte[8 * 1024];

        // The archive is opened twice: ZipInputStream supplies the entries in order and ZipFile
        // reads each entry's bytes; both close when the block exits.
        try (ZipFile zip = new ZipFile(zipFile); ZipInputStream stream = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = stream.getNextEntry()) != null) {
                // Any name containing "..", even "a..b", is logged and skipped rather than
                // written.
                if (TextUtils.isEmpty(entry.getName()) || entry.getName().contains("../") || entry.getName().contains("..")) {
                    Logger2.warn("Unzip", "Unzip file failed , which name is " + entry.getName());
                    continue;
                }
                File unzipFile = new File(descDir + File.separator + entry.getName());
                if (entry.isDirectory()) {
                    // mkdir creates only the last level; missing parents of file entries are
                    // created later by extractEntry.
                    unzipFile.mkdir();
                } else {
                    extractEntry(buffer, entry, zip, unzipFile);
                }
            }

        } catch (Exception e) {
            // Errors during extraction are printed and not rethrown, so the method returns
            // normally and its caller sees success.
            e.printStackTrace();
        }
    }

    /**
     * Extract item.
     *
     * @param buffer The buffer used for extraction, shared between entries.
     * @param entry Zip entry.
     * @param zip Zip file the entry is read from.
     * @param unzipFile The file to be extracted
     */
    private static void extractEntry(byte[] buffer, ZipEntry entry, ZipFile zip, File unzipFile) throws IOException {
        // An existing file at the target is deleted and recreated, so extraction overwrites
        // earlier contents.
        if (!unzipFile.getParentFile().exists()) {
            unzipFile.getParentFile().mkdirs();
        }
        if (unzipFile.exists()) {
            unzipFile.delete();
        }
        unzipFile.createNewFile();
        try (InputStream ins = zip.getInputStream(entry)) {
            try (FileOutputStream fout = new FileOutputStream(unzipFile)) {
                int len = -1;
                while ((len = ins.read(buffer)) != -1) {
                    fout.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // Write failures are printed and dropped, which can leave a partial file; a
                // failure opening the entry stream propagates instead.
                e.printStackTrace();
            }
        }
    }

    public static boolean unzipSafely(String zipFile, String descDir) {
        // Null arguments or a missing archive give false without touching descDir.
        if (zipFile == null || descDir == null) {
            return false;
        }
        try {
            File unzipFile = new File(zipFile);
            if (!unzipFile.exists()) {
                return false;
            }
            unzipFile(unzipFile, descDir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
