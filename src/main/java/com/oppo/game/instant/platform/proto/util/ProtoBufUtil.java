package com.oppo.game.instant.platform.proto.util;

import io.a.a.ai;
import io.a.j;
import io.a.t;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared static helper; the map is a ConcurrentHashMap, so it may be read and written from several
 * threads.
 */
public class ProtoBufUtil {
    private static Map<Class<?>, ai<?>> cachedSchema;

    static {
        cachedSchema = new ConcurrentHashMap();
    }

    private <T> ai<T> getSchema(Class<T> clazz)
    {
        // ConcurrentHashMap rejects null keys, so a null clazz throws here.
        ai cached = (ai)cachedSchema.get(clazz);
        ai schema = cached;
        if (cached == null)
        {
            ai created = ai.b(clazz);
            schema = created;
            // A null result is not stored, so a later call for the same class tries again.
            if (created != null)
            {
                cachedSchema.put(clazz, created);
                schema = created;
            }
        }
        return schema;
    }

    public static <T> byte[] serialize(final T data){
        // The lookup uses the runtime class of data, so a null data throws NullPointerException.
        final ai schema = ai.b(data.getClass());
        final j buf = j.a(512);
        return t.a(data, schema, buf);
    }

    public static <T> T deserialize(byte[] data, Class<T> clz) {
        final ai schema = ai.b(clz);
        // The message is created from the schema for clz, so clz decides the type returned.
        T message = (T) schema.c();
        t.a(data, message, schema);
        return message;
    }
}
