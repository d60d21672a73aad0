// Stand-in for the network SDK's LogLevel: how much the SDK logs, from everything to nothing.
package com.heytap.common;

public enum LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
