// Stand-in for the network SDK's BoolConfig: a per-request switch that is on, off, or left to the default.
package com.heytap.common.bean;

public enum BoolConfig {
    TRUE,
    FALSE,
    NONE
}
