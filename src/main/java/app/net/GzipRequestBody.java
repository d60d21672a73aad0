/*
 * Wraps another request body, gzip-compressing its bytes once in the constructor and returning
 * them under the wrapped body's type.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipRequestBody implements RequestBody {
    private final RequestBody delegate;
    private byte[] gzipData;

    public GzipRequestBody(RequestBody delegate) {
        this.delegate = delegate;
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            OutputStream gzipOutputStream = new GZIPOutputStream(arrayOutputStream);
            gzipOutputStream.write(delegate.getBody());
            // Closing finishes the gzip stream and writes its trailer, so it must come before
            // toByteArray.
            gzipOutputStream.close();
            gzipData = arrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBody() {
        return this.gzipData;
    }

    @Override
    public String getType() {
        return this.delegate.getType();
    }
}
