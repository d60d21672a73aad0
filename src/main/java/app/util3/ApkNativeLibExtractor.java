package app.util3;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a native library out of the app's own APK, for devices where the system did not unpack
 * it.
 */
public class ApkNativeLibExtractor {

    private ApkNativeLibExtractor() {
    }

    /**
     * Copies lib/&lt;abi&gt;/&lt;libFileName&gt; of the first abi that the APK has into destination.
     *
     * @throws IOException when the APK holds the library for none of the abis, or copying fails
     */
    public static void install(Context context, String[] abis, String libFileName, File destination,
                               SoLoader.Logger logger) throws IOException {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (String abi : abis) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + libFileName);
                if (entry == null) {
                    continue;
                }
                if (logger != null) {
                    logger.log(1, "extract " + entry.getName() + " to " + destination);
                }
                try (InputStream in = apk.getInputStream(entry);
                     OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return;
            }
        }
        throw new IOException(libFileName + " not found in the APK");
    }
}
