package netutil;

import java.lang.reflect.Method;

/**
 * Reads Android system properties, which the SDK hides from apps.
 */
public final class SystemPropertyUtil {

    /**
     * The property's value, or "" when it is unset or cannot be read.
     */
    public static String get(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
