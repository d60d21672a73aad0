package com.heytap.upgrade.enums;

// Stand-in for the upgrade SDK's server choice.
public enum ServerType {
    SERVER_NORMAL,
    SERVER_TEST
}
