// Stand-in for the account service's UserEntity: the result the account service hands back for a token request.
package com.nearme.aidl;

public class UserEntity {

    private final int result;
    private final String resultMsg;
    private final String authToken;
    private final String username;

    public UserEntity(int result, String resultMsg, String authToken, String username) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.authToken = authToken;
        this.username = username;
    }

    public int getResult() {
        return result;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "UserEntity{result=" + result + ", resultMsg=" + resultMsg + ", username=" + username + "}";
    }
}
