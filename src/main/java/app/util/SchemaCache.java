/*
 * Caches one protostuff RuntimeSchema per class so serialisation does not rebuild it on every
 * call.
 */
package app.util;

import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.util.concurrent.ConcurrentHashMap;

public class SchemaCache {

    private static ConcurrentHashMap<Class<?>, Schema<?>> schemaMap = new ConcurrentHashMap<>();

    public static <T> Schema<T> getSchema(Class<T> clazz) {
        Schema<T> schema = (Schema<T>) schemaMap.get(clazz);
        // A miss builds the schema and stores it; later lookups for the same class return the
        // stored one.
        if (schema == null) {
            schema = RuntimeSchema.createFrom(clazz);
            schemaMap.put(clazz, schema);
        }
        return schema;
    }
}
