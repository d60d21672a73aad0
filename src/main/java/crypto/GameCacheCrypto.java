package crypto;

import com.oplus.play.middleware.comp.common.util.AESUtil;

/**
 * The request parameter (req_url) of the engine app's game-cache requests: the uri the request
 * goes to, encrypted with the caller's secret for engines that read it so, or as it is.
 */
public class GameCacheCrypto {

    /**
     * The uri, AES-encrypted with the secret, in Base64.
     */
    public static String encrypt(String secret, String uri) {
        return AESUtil.encrypt(uri, secret);
    }

    /**
     * The uri as it is, for engines older than the encrypted form.
     */
    public static String buildPlain(String secret, String uri) {
        return uri;
    }
}
