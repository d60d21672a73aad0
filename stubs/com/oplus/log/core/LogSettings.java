package com.oplus.log.core;

// Stand-in for the log SDK's settings: the log's name and levels.
public class LogSettings {

    public String name;
    public int logLevel;
    public int consoleLevel;
}
