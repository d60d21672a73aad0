package com.heytap.upgrade.util;

import java.lang.reflect.Field;

// Stand-in for the upgrade SDK's reflection helper: loads a class and reads a field, null on failure.
public class o_2 {

    public static Class<?> a(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object c(Class<?> cls, Object target, String fieldName) {
        if (cls == null) {
            return null;
        }
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
