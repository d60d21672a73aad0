package com.oplus.log.core;

// Stand-in for the log SDK's core: its runtime config.
public class LogCore {

    /**
     * The log levels written to file and to the console.
     */
    public static class Config {

        public int logLevel;
        public int consoleLevel;
    }
}
