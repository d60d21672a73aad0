// Stand-in for the account SDK's SignInAccount: the result of a sign-in, with the token and the user's profile.
package com.heytap.usercenter.accountsdk.model;

public class SignInAccount {

    public boolean isLogin;
    public String token;
    public BasicUserInfo userInfo;
}
