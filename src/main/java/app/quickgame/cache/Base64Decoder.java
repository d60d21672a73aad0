/*
 * Decodes Base64 text with flags 0 (default) and builds a String using the platform default
 * charset.
 */
package app.quickgame.cache;

import android.util.Base64;

public class Base64Decoder {
   public static String decodeBase64(String encoded) {
      return new String(Base64.decode(encoded.getBytes(), 0));
   }
}
