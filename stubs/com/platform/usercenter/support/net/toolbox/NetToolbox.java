// Stand-in for the account SDK's NetToolbox: sets the network toolbox up with its configuration.
package com.platform.usercenter.support.net.toolbox;

import com.platform.usercenter.support.net.toolbox.impl.DefaultNetConfig;

public class NetToolbox {

    private static DefaultNetConfig config = new DefaultNetConfig();

    public static void init(DefaultNetConfig netConfig) {
        if (netConfig != null) {
            config = netConfig;
        }
    }

    static DefaultNetConfig getConfig() {
        return config;
    }
}
