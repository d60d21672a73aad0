/*
 * Turns a string into an encrypted, Base64-encoded string. The text becomes UTF-8 bytes and is
 * encrypted by Encryptor with a key made by hashing a fixed string with MD5 twice. The Base64
 * output bytes are then read back as a UTF-8 String. The private helpers swallow encoding errors
 * and return empty results instead of throwing.
 */
package app.download;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * <pre>
 *     desc   : 密钥编解码
 * </pre>
 */
public class KeyCodec {
    /**
     * 加密&编码
     */
    public static String encryptToBase64(String str) {
        if (str == null) {
            return null;
        }
        byte[] data = toUtf8Bytes(str);
        // Hashing twice still yields a 16-byte key. The literal is encoded with the platform
        // default charset, not explicitly as UTF-8.
        byte[] key = Md5Hasher.digest2(Md5Hasher.digest2("PLACEHOLDER_KEY".getBytes()));
        byte[] x = new Encryptor().encrypt(data, key);
        byte[] xResult = Base64.encode(x);
        return bytesToString(xResult);
    }
    private static String bytesToString(byte[] buf, int position, int limit) {
        if (buf == null) {
            return "";
        }
        try {
            return new String(buf, position, limit, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return "";
    }
    private static String bytesToString(byte[] buf) {
        if (buf == null) {
            return "";
        }
        return bytesToString(buf, 0, buf.length);
    }

    private static byte[] toUtf8Bytes(String data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        // Fallback: modified UTF-8 via DataOutputStream, without the 2-byte length prefix
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(data);
            byte[] utf8Bytes = baos.toByteArray();
            baos.close();
            dos.close();
            // writeUTF puts a two-byte length before the text, and it is stripped here. A string
            // whose encoding exceeds 65535 bytes makes writeUTF throw, so an empty array is
            // returned.
            byte[] out = new byte[utf8Bytes.length - 2];
            System.arraycopy(utf8Bytes, 2, out, 0, out.length);
            return out;
        } catch (IOException ignore) {
        }
        return new byte[0];
    }
}
