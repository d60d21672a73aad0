/*
 * Computes lowercase hex MD5 strings through one shared MessageDigest created in the static
 * initializer. md5 hashes the string's bytes in the platform default charset, and toHex turns the
 * 16-byte digest into 32 characters.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static MessageDigest digest = null;
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static{
        try{
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException nse){}
    }
    
    private static void appendHexByte(byte b,StringBuffer sb){
		// Masking before shifting keeps negative bytes within 0–15, e.g. byte 0xAB gives high 10
		// and low 11, appended as "ab".
		int high = (b & 0xf0) >> 4;
		int low = (b & 0x0f);
		sb.append(HEX_DIGITS[high]);
		sb.append(HEX_DIGITS[low]);
	}

	

	private static String toHex(byte[] bytes){
		return toHexRange(bytes, 0, bytes.length);
	}

	

	private static String toHexRange(byte[] bytes, int start, int len) {
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = start; i < start + len; i++)
			appendHexByte(bytes[i], sb);
		return sb.toString();
	}

    public static String md5(String text){
        // Null and empty input both return an empty string without touching the digest.
        if(TextUtils.isEmpty(text)) {
            return "";
        }
        return digestBytes(text.getBytes());
}


	private static synchronized String digestBytes(byte[] bytes) {
		// The single static MessageDigest is shared, so calls are serialised; digest() also resets it for
		// the next call.
		digest.update(bytes);
		byte[] d = digest.digest();
		return toHex(d);
	}
    
    

}
