// Stand-in for the account network library's AppConfig: the host app's settings for the library (environment, region, logging).
package com.platform.account.net.app;

public class AppConfig {

    private final AppEnv appEnv;
    private final String region;
    private final int logLevel;
    private final LogProvider logProvider;

    public AppConfig(AppEnv appEnv, String region, int logLevel, LogProvider logProvider) {
        this.appEnv = appEnv;
        this.region = region;
        this.logLevel = logLevel;
        this.logProvider = logProvider;
    }

    public AppEnv getAppEnv() {
        return appEnv;
    }

    public String getRegion() {
        return region;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public LogProvider getLogProvider() {
        return logProvider;
    }

    /**
     * Where the host app wants the library's log written.
     */
    public interface LogProvider {
    }
}
