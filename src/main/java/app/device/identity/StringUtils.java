/*
 * Small string helpers used by the identity code.
 */
package app.device.identity;

import android.util.Base64;

public class StringUtils {

    static String decodeBase64(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        // Builds the string with the platform default charset.
        return new String(bytes);
    }

    static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        // Returns true for null or for a string that is empty after trimming, such as "  ".
        return "".equals(value.trim());
    }
}
