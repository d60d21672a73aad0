package com.oplus.wrapper.os;

// Stand-in for the vendor wrapper of system properties: reads them through Android's SystemProperties.
public class SystemProperties {

    public static String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }
}
