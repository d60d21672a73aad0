package com.oppo.config;

// Stand-in for the statistics SDK's build flags: debug logging off, default channel 0.
public class NetworkFlags {

    public static final int DEBUG_MODE = 0;

    public static final boolean debug = false;

    public static final int DEFAULT_CHANNEL = 0;
}
