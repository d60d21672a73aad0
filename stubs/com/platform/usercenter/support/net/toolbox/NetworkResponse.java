// Stand-in for the account SDK network toolbox's NetworkResponse: the status, headers and body of an HTTP response.
package com.platform.usercenter.support.net.toolbox;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
