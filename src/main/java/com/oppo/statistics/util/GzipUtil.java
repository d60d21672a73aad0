/*
 * Converts strings to and from GZIP bytes entirely in memory, and compress and uncompress are
 * inverses under the platform default charset. Both map null or empty input to empty output. I/O
 * errors are logged, and the method then returns whatever bytes were produced so far instead of
 * throwing.
 */
package com.oppo.statistics.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    private static final int IO_BUF_SIZE = 1024;

    /**
     * Compress source.
     * 
     * @param src Source data.
     * @return Compressed data.
     */
    public static byte[] compress(String src) {
        if (src == null || src.length() == 0) {
            // Empty input yields zero bytes rather than a GZIP header, so passing that result to
            // uncompress returns "" through its own empty check.
            return "".getBytes();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes());
        GZIPOutputStream gout = null;
        try {
            // Closing gout in the finally block writes the GZIP trailer, and toByteArray runs only
            // after that, so the returned bytes form a complete stream.
            gout = new GZIPOutputStream(out);
            byte[] buf = new byte[IO_BUF_SIZE];
            int len;
            while ((len = in.read(buf)) > 0) {
                gout.write(buf, 0, len);
                gout.flush();
            }
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            try {
                in.close();
                gout.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return out.toByteArray();
    }

    /**
     * Uncompress.
     */
    public static String uncompress(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(src);
        GZIPInputStream gin = null;
        try {
            // Input without a valid GZIP header throws here; the error is logged and "" is
            // returned.
            gin = new GZIPInputStream(in);
            byte[] buf = new byte[IO_BUF_SIZE];
            int len;
            while ((len = gin.read(buf)) > 0) {
                out.write(buf, 0, len);
                out.flush();
            }
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            try {
                in.close();
                if (gin != null) {
                    gin.close();
                }
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decoding uses the platform default charset, which matches the getBytes call in compress.
        return out.toString();
    }

}
