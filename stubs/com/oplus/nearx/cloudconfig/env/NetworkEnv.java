package com.oplus.nearx.cloudconfig.env;

// Stand-in for the cloud-config SDK's last known network type.
public class NetworkEnv {

    private static volatile String sCurrentType = "UNKNOWN";

    public static String currentType() {
        return sCurrentType;
    }

    public static void setCurrentType(String type) {
        sCurrentType = type;
    }
}
