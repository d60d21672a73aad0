/*
 * Rejects identifier strings that are present but carry no real value.
 */
package app.device.identity;

public class IdentityValidator {

    private static String unknownValue = "unknown";
    private static String zeroValue = "0";
    private static String nullValue = "null";

    /**
     * Returns true for null or whitespace-only input, or for "unknown", "null" or "0" in any
     * letter case, so "UNKNOWN" is rejected too.
     */
    static boolean isInvalid(String imei) {
        return StringUtils.isBlank(imei) || unknownValue.equalsIgnoreCase(imei) || nullValue.equalsIgnoreCase(imei) || zeroValue.equalsIgnoreCase(imei);
    }
}
