/*
 * Returns a new array holding each byte's bitwise complement, e.g. 0x0F becomes 0xF0; null or
 * empty input gives null.
 */
package app.crypto;

public class ByteInverter {
    public static byte[] invert(byte[] input) {
        if (input == null || input.length <= 0) return null;
        byte[] get = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            get[i] = (byte)(~input[i]);
        }

        return get;
    }
}
