// Stand-in for the account SDK's AcOAuthResult: the authorization code of an OAuth request.
package com.platform.usercenter.account.oauth.beans;

public class AcOAuthResult {

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
