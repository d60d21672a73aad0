package com.oplus.play.middleware.comp.common.util;

import log.Logger2;

/**
 * Keeps the account setting of the server config (the cross-domain login switch, 1 on) as the
 * config refresh hands it over.
 */
public class AccountManager {

    private static volatile int crossDomainLoginSwitch;

    public static void setConfig(int accountConfig) {
        crossDomainLoginSwitch = accountConfig;
        Logger2.info("AccountManager", "cross-domain login switch = " + accountConfig);
    }
}
