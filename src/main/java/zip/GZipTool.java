/*
 * Gzips a byte array in memory: compress wraps the input and a byte buffer in streams,
 * compressStream pumps 4096-byte chunks through a GZIPOutputStream, and the buffer's bytes are
 * returned only when that pass succeeded; null input or any failure yields null.
 */
package zip;

import log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GZipTool {

    private static boolean compressStream(InputStream in, OutputStream out) {
        boolean result = false;
        if (in != null && out != null) {
            GZIPOutputStream gout = null;
            try {
                // The false argument turns off sync flush; the complete stream is produced by
                // finish below.
                gout = new GZIPOutputStream(out, false);
                byte[] buffer = new byte[4096];
                while (true) {
                    int len = in.read(buffer);
                    if (-1 == len) {
                        break;
                    }
                    gout.write(buffer, 0, len);
                }
                // finish writes the gzip trailer; without it the output would be truncated and
                // unreadable.
                gout.finish();
                gout.flush();
                result = true;
            } catch (Exception ex) {
                Logger2.warn("GZipTool", "compress", ex);
            } finally {
                if (gout != null) {
                    closeQuietly(gout);
                }
                // Both caller streams are closed here too; closing a ByteArrayOutputStream has no
                // effect, so compress can still read it afterwards.
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        return result;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            Logger2.warn("GZipTool", "safeClose", e);
        }
    }

    public static byte[] compress(byte[] data) {
        byte[] compressedData = null;
        if (data != null) {
            InputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (compressStream(in, out)) {
                compressedData = out.toByteArray();
            }
        }
        return compressedData;
    }
}
