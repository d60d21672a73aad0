package app.util3;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import log.Logger2;

/**
 * Reflection helpers that log and return null instead of throwing, for classes and members that
 * only some devices or platform versions have.
 */
public class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    private ReflectUtil() {
    }

    /**
     * The class of that name, or null when there is none.
     */
    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger2.warn(TAG, "class not found: " + className);
            return null;
        }
    }

    public static Class<?> loadClass(String className) {
        return forName(className);
    }

    /**
     * Calls a static method, also a private one; null when the class or method is missing or the
     * call throws.
     */
    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args) {
        return invokeOn(clazz, null, methodName, parameterTypes, args);
    }

    public static Object invoke(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args) {
        return invokeStatic(clazz, methodName, parameterTypes, args);
    }

    /**
     * Calls a method of the object, looked up from its class upwards.
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(methodName, parameterTypes);
                return invokeOn(c, target, methodName, parameterTypes, args);
            } catch (NoSuchMethodException e) {
                // Try the superclass.
            }
        }
        Logger2.warn(TAG, "method not found: " + methodName);
        return null;
    }

    private static Object invokeOn(Class<?> clazz, Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        if (clazz == null) {
            return null;
        }
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            Logger2.warn(TAG, "invoke " + methodName + " failed: " + e);
            return null;
        }
    }

    /**
     * The value of a field declared by clazz, read from target (null for a static field).
     */
    public static Object getFieldValue(Class<?> clazz, Object target, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            Logger2.warn(TAG, "get " + fieldName + " failed: " + e);
            return null;
        }
    }

    public static void setFieldValue(Class<?> clazz, Object target, String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            Logger2.warn(TAG, "set " + fieldName + " failed: " + e);
        }
    }

    /**
     * A new instance made by the constructor with those parameter types; null when the class or
     * constructor is missing or the constructor throws.
     */
    public static Object createInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        Class<?> clazz = forName(className);
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Logger2.warn(TAG, "new " + className + " failed: " + e);
            return null;
        }
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        return createInstance(className, parameterTypes, args);
    }
}
