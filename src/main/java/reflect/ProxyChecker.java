package reflect;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Class and method look-ups for the cross-process calls: only interfaces can be proxied, and
 * classes travel by their {@link Class#getName()}.
 */
public class ProxyChecker {

    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        PRIMITIVES.put("boolean", boolean.class);
        PRIMITIVES.put("byte", byte.class);
        PRIMITIVES.put("char", char.class);
        PRIMITIVES.put("short", short.class);
        PRIMITIVES.put("int", int.class);
        PRIMITIVES.put("long", long.class);
        PRIMITIVES.put("float", float.class);
        PRIMITIVES.put("double", double.class);
        PRIMITIVES.put("void", void.class);
    }

    /**
     * Throws unless the class is an interface.
     */
    public static void check(Class<?> clazz) {
        if (clazz == null || !clazz.isInterface()) {
            throw new IllegalArgumentException("only interfaces can be proxied: " + clazz);
        }
    }

    /**
     * The class of a name as {@link Class#getName()} gives it, primitives included; null when
     * there is none.
     */
    public static Class<?> forName(String className) {
        if (className == null) {
            return null;
        }
        Class<?> primitive = PRIMITIVES.get(className);
        if (primitive != null) {
            return primitive;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The public method of that name and those parameter types; null when there is none.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
