/*
 * Converts objects to and from protostuff bytes, deriving a runtime schema from the class's @Tag
 * fields each time serialize or deserialize runs. getSchema keeps a shared class-to-schema map
 * that is filled on the first lookup.
 */
package com.oppo.game.instant.platform.proto.util;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {
    private static Map<Class<?>, RuntimeSchema<?>> cachedSchema;

    static {
        cachedSchema = new ConcurrentHashMap();
    }

    private <T> RuntimeSchema<T> getSchema(Class<T> clazz)
    {
        RuntimeSchema cached = (RuntimeSchema)cachedSchema.get(clazz);
        RuntimeSchema schema = cached;
        // On a miss, two threads can both build a schema; the later put wins, and each caller
        // returns the one it built.
        if (cached == null)
        {
            RuntimeSchema created = RuntimeSchema.createFrom(clazz);
            schema = created;
            if (created != null)
            {
                cachedSchema.put(clazz, created);
                schema = created;
            }
        }
        return schema;
    }

    public static <T> byte[] serialize(final T data){
        // The schema comes from the runtime class, so data must be non-null.
        final RuntimeSchema schema = RuntimeSchema.createFrom(data.getClass());
        // 512 bytes is only the first buffer segment; protostuff links more segments when the data
        // is larger.
        final LinkedBuffer buf = LinkedBuffer.allocate(512);
        return ProtostuffIOUtil.toByteArray(data, schema, buf);
    }

    public static <T> T deserialize(byte[] data, Class<T> clz) {
        final RuntimeSchema schema = RuntimeSchema.createFrom(clz);
        // Fields whose tags are absent from data keep the values newMessage gave them.
        T message = (T) schema.newMessage();
        ProtostuffIOUtil.mergeFrom(data, message, schema);
        return message;
    }
}
