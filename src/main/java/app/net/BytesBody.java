package app.net;

/**
 * Bytes the caller has already encoded, sent as they are.
 */
public class BytesBody implements RequestBody {

    private final byte[] body;

    public BytesBody(byte[] body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getType() {
        return "application/octet-stream";
    }
}
