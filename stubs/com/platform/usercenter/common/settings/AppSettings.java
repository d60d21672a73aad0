// Stand-in for the account SDK's AppSettings: the SDK's switches set from the account app; with none, they keep their defaults.
package com.platform.usercenter.common.settings;

public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the web view checks the network on the device instead of pinging the server.
     */
    public boolean isLocalNetworkCheck() {
        return false;
    }
}
