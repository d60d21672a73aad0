/*
 * Serialises objects to protobuf bytes and merges bytes back into an existing instance, using
 * runtime schemas from SchemaCache. Constructing an instance sets static RuntimeEnv options
 * through reflection, so the settings apply across the whole process rather than per instance.
 */
package app.util;

import io.protostuff.JsonIOUtil;
import io.protostuff.LinkedBuffer;
import io.protostuff.ProtobufIOUtil;
import io.protostuff.runtime.RuntimeEnv;

import java.io.IOException;
import java.lang.reflect.Field;

public class ProtostuffSerializer {

    /**
     * When true, bytes that fail protobuf decoding in mergeFrom are retried as JSON.
     */
    public static boolean jsonFallback;
    public static String contentType = "application/x2-protostuff; charset=UTF-8";

    public ProtostuffSerializer() {
        try {
            // Boolean.parseBoolean accepts only "true", ignoring case, so any other value leaves
            // MORPH_NON_FINAL_POJOS untouched.
            String property = System.getProperty("MORPH_NON_FINAL_POJOS_ANDROID", "false");
            boolean morph = Boolean.parseBoolean(property);
            if (morph) {
                Field moreph = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                moreph.setAccessible(true);
                moreph.set(null, Boolean.TRUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three flags are set only while contentType still holds its default value;
        // reassigning contentType before construction skips them.
        if ("application/x2-protostuff; charset=UTF-8".equals(contentType)) {
            enableRuntimeFlag("ENUMS_BY_NAME");
            enableRuntimeFlag("ALLOW_NULL_ARRAY_ELEMENT");
            enableRuntimeFlag("AUTO_LOAD_POLYMORPHIC_CLASSES");
        }
    }

    /**
     * Failures, such as a field the library does not have, are printed and do not stop
     * construction.
     */
    private static void enableRuntimeFlag(String names) {
        try {
            Field f = RuntimeEnv.class.getField(names);
            f.setAccessible(true);
            f.set(null, Boolean.TRUE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public <T> T mergeFrom(byte[] bytes, Class<T> clazz, T t) {
        try {
            // Fields are merged into t in place and t itself is returned. Any decode failure
            // becomes IllegalStateException unless jsonFallback allows a JSON retry that uses
            // field names rather than numbers.
            ProtobufIOUtil.mergeFrom(bytes, t, SchemaCache.getSchema(clazz));
        } catch (Throwable e) {
            if (!jsonFallback) {
                throw new IllegalStateException(e);
            }
            try {
                JsonIOUtil.mergeFrom(bytes, t, SchemaCache.getSchema(clazz), false);
            } catch (IOException e1) {
                throw new IllegalStateException(e1);
            }
        }
        return t;
    }

    public <T> byte[] toByteArray(T t) {
        Class<T> clazz = (Class<T>) t.getClass();
        // A fresh 512-byte buffer is used for each call and cleared in finally.
        LinkedBuffer linkedBuffer = LinkedBuffer.allocate(512);
        try {
            return ProtobufIOUtil.toByteArray(t, SchemaCache.getSchema(clazz), linkedBuffer);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            linkedBuffer.clear();
        }
    }
}
