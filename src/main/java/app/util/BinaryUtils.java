/*
 * Formats an int as exactly 32 binary digits by left-padding Integer.toBinaryString with zeros;
 * e.g. 5 gives 29 zeros then "101", while negatives already have 32 digits.
 */
package app.util;

public class BinaryUtils {
    public static String toPaddedBinary(int number) {
        String binary = Integer.toBinaryString(number);
        int padding = 32 - binary.length();
        if (padding > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < padding; i++) {
                sb.append('0');
            }
            sb.append(binary);
            binary = sb.toString();
        }
        return binary;
    }
}
