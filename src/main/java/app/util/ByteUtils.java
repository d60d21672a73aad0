package app.util;

/**
 * Reads signed wire values as unsigned.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The 16 bits of the value as an unsigned number, 0 to 65535.
     */
    public static int toUnsigned(short value) {
        return value & 0xFFFF;
    }
}
