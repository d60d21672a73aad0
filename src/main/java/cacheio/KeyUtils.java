package cacheio;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns cache keys into fixed-length names that are safe as file names.
 */
public class KeyUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private KeyUtils() {
    }

    /**
     * The MD5 digest of the key's bytes, in lower-case hex (32 characters).
     */
    public static String toKey(byte[] key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key);
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
