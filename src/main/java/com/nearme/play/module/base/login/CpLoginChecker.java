package com.nearme.play.module.base.login;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.env.AppEnvironment;

/**
 * Tells the launcher whether to open the CP login page (the game developers' debug entry) instead
 * of the main screen.
 */
public class CpLoginChecker {

    /**
     * True while dev mode is on: the CP login then leads to the CP debug page, which reads the
     * debug data file.
     */
    public static boolean needCpLogin() {
        AppEnvironment environment = AppBusinessFacade.INSTANCE.getDevModeHelper();
        return environment != null && environment.isReady();
    }
}
