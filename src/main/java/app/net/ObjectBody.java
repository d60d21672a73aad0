package app.net;

import app.util.ProtostuffSerializer;

/**
 * A request object sent in the runtime protostuff form the server's responses use too.
 */
public class ObjectBody implements RequestBody {

    private final byte[] body;

    public ObjectBody(Object object) {
        this.body = new ProtostuffSerializer().toByteArray(object);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getType() {
        return ProtostuffSerializer.contentType;
    }
}
