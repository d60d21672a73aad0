/*
 * Sets a field by name on an object through reflection. It searches the object's class and then
 * its superclasses for a declared field of any visibility.
 */
package reflect.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

public class FieldUtil {
    protected static Field findDeclaredField(Class<?> cls, String fieldName) {
        // Walks up to Object and returns the nearest declaration, so a subclass field hides a
        // superclass field of the same name. Object's own fields are not searched, null means not
        // found, and a null class throws NullPointerException.
        while (cls != Object.class) {
            if (cls != null) {
                try {
                    return cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    // not declared here, continue with the superclass
                }
            }
            Objects.requireNonNull(cls);
            cls = cls.getSuperclass();
        }
        return null;
    }

    protected static Field findFieldOf(Object target, String fieldName) {
        return findDeclaredField(target.getClass(), fieldName);
    }

    protected static void makeAccessible(Field field) {
        // setAccessible is called only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers()) ||
                !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        Field field = findFieldOf(target, fieldName);
        if (field == null) {
            // A missing field throws IllegalArgumentException naming the field and the target.
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + target + "]");
        }
        makeAccessible(field);
        try {
            field.set(target, value);
        } catch (IllegalAccessException illegalAccessException) {
            // An access failure is printed and not rethrown, so the caller sees no error.
            illegalAccessException.printStackTrace();
        }
    }
}
