// Stand-in for the hall server's side of the protocol: builds the protocol DTOs of an answer from the JSON of the data file.
package com.nearme.play.hallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads a JSON value into the type a DTO field declares. A JSON object may name its class under
 * {@code "@class"}; it must where the field is generic or untyped (a response's data, a page's
 * cards), so that the object is built as that DTO and its class goes on the wire with it. Other
 * keys are the DTO's field names.
 */
class DtoReader {

    static final String CLASS_KEY = "@class";

    private final Gson gson = new Gson();

    Object read(JsonElement json, Type type) throws ReflectiveOperationException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (json.isJsonObject() && json.getAsJsonObject().has(CLASS_KEY)) {
            String className = json.getAsJsonObject().get(CLASS_KEY).getAsString();
            return readObject(json.getAsJsonObject(), Class.forName(className));
        }
        if (raw == Object.class) {
            return readUntyped(json);
        }
        if (json.isJsonArray()) {
            return readArray(json.getAsJsonArray(), type, raw);
        }
        if (json.isJsonObject() && Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new LinkedHashMap<>();
            Type valueType = typeArgument(type, 1);
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), read(entry.getValue(), valueType));
            }
            return map;
        }
        if (json.isJsonObject()) {
            return readObject(json.getAsJsonObject(), raw);
        }
        return gson.fromJson(json, raw);
    }

    private Object readObject(JsonObject json, Class<?> cls) throws ReflectiveOperationException {
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object dto = constructor.newInstance();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (CLASS_KEY.equals(entry.getKey())) {
                continue;
            }
            Field field = findField(cls, entry.getKey());
            field.setAccessible(true);
            field.set(dto, read(entry.getValue(), field.getGenericType()));
        }
        return dto;
    }

    private Object readArray(JsonArray json, Type type, Class<?> raw) throws ReflectiveOperationException {
        if (raw.isArray()) {
            Type itemType = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            Object array = Array.newInstance(raw.getComponentType(), json.size());
            for (int i = 0; i < json.size(); i++) {
                Array.set(array, i, read(json.get(i), itemType));
            }
            return array;
        }
        Collection<Object> items = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
        Type itemType = typeArgument(type, 0);
        for (JsonElement item : json) {
            items.add(read(item, itemType));
        }
        return items;
    }

    /**
     * A value with no declared type: text, true/false, a whole number as Long, else a Double; a
     * list; an object without a class as a map.
     */
    private Object readUntyped(JsonElement json) throws ReflectiveOperationException {
        if (json.isJsonArray()) {
            return readArray(json.getAsJsonArray(), Object.class, ArrayList.class);
        }
        if (json.isJsonObject()) {
            return read(json, Map.class);
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }

    static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException(cls.getName() + " has no field " + name);
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }
}
