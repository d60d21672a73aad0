/*
 * Serializes the request object once, at construction, with ProtoBufUtil and labels the bytes as
 * protostuff.
 */
package app.net;

import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

/**
 * A request object sent in the protostuff form.
 */
public class ProtoBody implements RequestBody {

    /**
     * getBody returns this same array on every call.
     */
    private final byte[] body;

    public ProtoBody(Object object) {
        this.body = ProtoBufUtil.serialize(object);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getType() {
        return "application/x-protostuff; charset=UTF-8";
    }
}
