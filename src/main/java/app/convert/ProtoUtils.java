/*
 * Deserializes protostuff bytes into a new instance of clz, building the runtime schema by
 * reflection from the class.
 */
package app.convert;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

public final class ProtoUtils {

    public static <T> T parseProto(byte[] bytes, Class<T> clz){
        Schema<T> schema = RuntimeSchema.createFrom(clz);
        T proto = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, proto, schema);
        return proto;
    }
}
