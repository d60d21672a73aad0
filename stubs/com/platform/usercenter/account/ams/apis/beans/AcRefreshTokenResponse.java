// Stand-in for the account SDK's AcRefreshTokenResponse: the answer to a token refresh, holding the new tokens.
package com.platform.usercenter.account.ams.apis.beans;

public class AcRefreshTokenResponse {

    private V3TokenResp v3TokenResp;

    public V3TokenResp getV3TokenResp() {
        return v3TokenResp;
    }

    public static class V3TokenResp {

        private String idToken;
        private String accessToken;
        private String refreshToken;

        public String getIdToken() {
            return idToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
