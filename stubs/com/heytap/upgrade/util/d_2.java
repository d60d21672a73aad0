package com.heytap.upgrade.util;

// Stand-in for the upgrade SDK's argument check: throws when a value is null.
public class d_2 {

    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
