// Stand-in for the statistics library's Config: switches of the statistics module.
package com.nearme.stat.config;

public final class Config {

    /** Whether the statistics module writes debug logs. */
    public static boolean LOG_ON = false;

    private Config() {
    }
}
