/*
 * Adapts MapFieldLite objects to the MapFieldSchema operations: viewing a map field as a Map,
 * creating a new mutable one, merging, freezing, testing mutability and summing serialized size.
 * Arguments are cast directly, so anything other than a MapFieldLite, or a MapEntryLite where an
 * entry is expected, fails with ClassCastException.
 */
package com.google.protobuf;

import java.util.Map;

class MapFieldSchemaLite implements MapFieldSchema {
    MapFieldSchemaLite() {
    }

    public Map<?, ?> c(Object obj) {
        return (MapFieldLite) obj;
    }

    public Map<?, ?> e(Object obj) {
        return (MapFieldLite) obj;
    }

    public MapEntryLite.Metadata<?, ?> b(Object obj) {
        return ((MapEntryLite) obj).c();
    }

    public Object d(Object obj) {
        return MapFieldLite.emptyMapField().mutableCopy();
    }

    public Object a(Object obj, Object obj2) {
        return j(obj, obj2);
    }

    public Object f(Object obj) {
        ((MapFieldLite) obj).makeImmutable();
        return obj;
    }

    public boolean h(Object obj) {
        return !((MapFieldLite) obj).isMutable();
    }

    public int g(int i, Object obj, Object obj2) {
        return i(i, obj, obj2);
    }

    /**
     * Adds up the per-entry sizes that the default entry computes for this field number. An empty
     * map returns 0 at once.
     */
    private static <K, V> int i(int fieldNumber, Object mapField, Object defaultEntry) {
        MapFieldLite<K, V> mapField2 = (MapFieldLite) mapField;
        MapEntryLite<K, V> defaultEntry2 = (MapEntryLite<K, V>) defaultEntry;
        int size = 0;
        if (mapField2.isEmpty()) {
            return 0;
        }
        for (Map.Entry<K, V> entry : mapField2.entrySet()) {
            size += defaultEntry2.a(fieldNumber, entry.getKey(), entry.getValue());
        }
        return size;
    }

    /**
     * Returns dest unchanged when source is empty. Otherwise an immutable dest is first replaced
     * by a mutable copy, so callers must keep the returned object rather than assume dest was
     * changed in place.
     */
    private static <K, V> MapFieldLite<K, V> j(Object destMapField, Object sourceMapField) {
        MapFieldLite<K, V> mapField = (MapFieldLite) destMapField;
        MapFieldLite<K, V> mapField2 = (MapFieldLite) sourceMapField;
        if (!mapField2.isEmpty()) {
            if (!mapField.isMutable()) {
                mapField = mapField.mutableCopy();
            }
            mapField.mergeFrom(mapField2);
        }
        return mapField;
    }
}
