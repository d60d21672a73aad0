// Stand-in for the account SDK's NetResponse: the shape of the account server's answers; its ErrorInfo is the error part.
package com.platform.usercenter.support.net;

public class NetResponse {

    /**
     * An error the server reports: its code and a message for the user.
     */
    public static class ErrorInfo {

        public String code;
        public String message;

        @Override
        public String toString() {
            return "ErrorInfo{code='" + code + "', message='" + message + "'}";
        }
    }
}
