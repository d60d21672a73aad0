package app.download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    private static MessageDigest md5() {
        return getInstance("MD5");
    }

    // Wraps the checked NoSuchAlgorithmException in a RuntimeException
    static MessageDigest getInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the MD5 digest of {@code data}.
     *
     * @param data the bytes to digest
     *
     * @return A byte array for the MD5 digest of {@code data}.
     */
    public static byte[] digest2(byte[] data) {
        return md5().digest(data);
    }
}
