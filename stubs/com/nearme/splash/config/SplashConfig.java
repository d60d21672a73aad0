// Stand-in for the splash library's SplashConfig: holds the environment the host app hands to the splash module.
package com.nearme.splash.config;

import app.env.AppEnvironment;

public final class SplashConfig {

    public static AppEnvironment environment;

    private SplashConfig() {
    }
}
