// Stand-in for the account SDK's HttpConstants: HTTP header names.
package com.platform.usercenter.support.net.toolbox;

public class HttpConstants {

    public static class Header {

        public static final String ACCEPT = "Accept";
    }
}
