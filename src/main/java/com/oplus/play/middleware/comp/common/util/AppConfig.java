package com.oplus.play.middleware.comp.common.util;

import app.instant.PlatformInfo;

import com.nearme.play.app.BaseApp;

/**
 * The hall's settings that other parts read: the version of the installed game platform, against
 * which a local game's manifest is checked, and the captcha app id of the sign-in.
 */
public class AppConfig {

    /**
     * Read once from the platform's meta-data when the class loads; -1 when the platform is
     * missing or does not tell.
     */
    public static int platformVersion = PlatformInfo.getPlatformVersion(BaseApp.getInstance());

    public String getCaptchaAppId() {
        return AppCredentials.getCaptchaAppId();
    }
}
