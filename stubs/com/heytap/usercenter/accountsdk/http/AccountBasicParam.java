// Stand-in for the account SDK's AccountBasicParam: the body of the request for the user's basic profile.
package com.heytap.usercenter.accountsdk.http;

public class AccountBasicParam {
}
