// Stand-in for the account SDK's SignatureVerifier: checks a Base64 RSA signature (SHA256withRSA) of a text against a Base64 X.509 public key.
package com.platform.usercenter.support.security;

import com.platform.usercenter.util.RsaVerifier;

public class SignatureVerifier {

    public static boolean verify(String text, String signature, String publicKey) {
        return RsaVerifier.verify(text, signature, publicKey);
    }
}
