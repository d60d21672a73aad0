/*
 * Turns objects into protostuff bytes and back, using RuntimeSchema to derive a schema from a
 * class by reflection. serialize takes the class from the object itself and writes through a
 * 512-byte LinkedBuffer. deserialize makes an empty message from the schema and merges the bytes
 * into it.
 */
package com.heytap.game.instant.platform.proto.util;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {

    private static Map<Class<?>, RuntimeSchema<?>> cachedSchema = new ConcurrentHashMap<>();

    public static <T> T deserialize(byte[] data, Class<T> cls) {
        RuntimeSchema<T> schema = RuntimeSchema.createFrom(cls);
        T message = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(data, message, schema);
        return message;
    }

    @SuppressWarnings("unchecked")
    private <T> RuntimeSchema<T> getSchema(Class<T> cls) {
        // If two threads miss at the same time, each may build the schema, and the later put
        // simply replaces an equal one.
        RuntimeSchema<T> schema = (RuntimeSchema<T>) cachedSchema.get(cls);
        if (schema == null) {
            schema = RuntimeSchema.createFrom(cls);
            if (schema != null) {
                cachedSchema.put(cls, schema);
            }
        }
        return schema;
    }

    public static  <T> byte[] serialize(T obj) {
        byte[] data;
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) obj.getClass();
        LinkedBuffer buffer = LinkedBuffer.allocate(512);
        RuntimeSchema<T> schema = RuntimeSchema.createFrom(cls);
        data = ProtostuffIOUtil.toByteArray(obj, schema, buffer);
        return data;
    }
}
