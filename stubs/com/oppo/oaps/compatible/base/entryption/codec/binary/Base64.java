// Stand-in for the OAPS SDK's bundled Base64 codec, on android.util.Base64.
package com.oppo.oaps.compatible.base.entryption.codec.binary;

/**
 * Base64 decoding of byte arrays.
 */
public class Base64 {

    /**
     * Decodes Base64 data; line breaks are skipped.
     */
    public static byte[] decodeBase64(byte[] base64Data) {
        return android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
    }
}
