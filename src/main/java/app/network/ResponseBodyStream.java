/*
 * Adapts an OkHttp ResponseBody to a plain InputStream: every read goes to the body's byte stream,
 * and closing this stream closes the body.
 */
package app.network;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class ResponseBodyStream extends InputStream {
    private final ResponseBody body;

    public ResponseBodyStream(ResponseBody body) {
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Closing the body frees the OkHttp response resources, so readers must close this stream
        // when done.
        this.body.close();
    }

    @Override
    public int read() throws IOException {
        return this.body.byteStream().read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.body.byteStream().read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return this.body.byteStream().read(buffer, offset, count);
    }
}
