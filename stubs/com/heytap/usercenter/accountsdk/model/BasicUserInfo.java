// Stand-in for the account SDK's BasicUserInfo: the signed-in user's profile.
package com.heytap.usercenter.accountsdk.model;

public class BasicUserInfo {

    public String ssoid;
    public String userName;
    public String accountName;
    public String avatarUrl;
    public String country;
    public String boundPhone;
    public String boundEmail;
    public String classifyByAge;
}
