// Stand-in for the account SDK's AppFlags: build switches; the web view checks the network on the device, as there is no account server to ping.
package com.platform.usercenter.config;

public class AppFlags {

    public static boolean localNetworkCheck = true;
}
