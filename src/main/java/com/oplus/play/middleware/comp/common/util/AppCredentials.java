package com.oplus.play.middleware.comp.common.util;

/**
 * 向小游戏引擎标识本应用的id与密钥
 */
public class AppCredentials {

    // Key slots: the values issued for this app by the game platform go here; the secret is also
    // the AES key of the app store requests (app.download.CryptoUtil), so it is 16 characters
    private static final String APP_ID = "APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "APP_SECRET_PLACE";
    // the app id the captcha service issued for this app's sign-in captcha
    private static final String CAPTCHA_APP_ID = "CAPTCHA_APP_ID_PLACEHOLDER";

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static String getCaptchaAppId() {
        return CAPTCHA_APP_ID;
    }
}
