/*
 * XORs every byte of the string's default-charset encoding with the low byte of key and decodes
 * the result the same way. Null or empty input returns an empty string.
 */
package envcheck;

import android.text.TextUtils;

public class XorCodec {
    public static String xor(String input ,int key){
        if(TextUtils.isEmpty(input)){
            return "";
        }

        byte[] inputBytes = input.getBytes();
        int inputLen = inputBytes.length;

        for(int index = 0; index < inputLen; index++){
            inputBytes[index] ^= key;
        }

        return new String(inputBytes);
    }
}
