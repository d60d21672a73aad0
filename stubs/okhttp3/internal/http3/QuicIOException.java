// Stand-in for the QUIC transport's QuicIOException (the SDK's addition to OkHttp, not in OkHttp 3.14.9): an I/O failure on an HTTP/3 connection or stream.
package okhttp3.internal.http3;

import java.io.IOException;

public class QuicIOException extends IOException {

    public QuicIOException(String message) {
        super(message);
    }

    public QuicIOException(Throwable cause) {
        super(cause);
    }
}
