package app.download;

/**
 * The cipher that app-link queries are encrypted with: AES, and for stores that take the hybrid
 * form, AES in CBC mode with the key as its IV.
 */
class CipherConfig {

    static String getAlgorithm() {
        return "AES";
    }

    static String getTransformation() {
        return "AES/CBC/PKCS5Padding";
    }
}
