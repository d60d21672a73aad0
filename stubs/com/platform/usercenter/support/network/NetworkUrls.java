// Stand-in for the account SDK's NetworkUrls: the account server's URL for each operation id; there is no account server, so there is no URL.
package com.platform.usercenter.support.network;

public class NetworkUrls {

    public static String getUrl(int opId) {
        return null;
    }
}
