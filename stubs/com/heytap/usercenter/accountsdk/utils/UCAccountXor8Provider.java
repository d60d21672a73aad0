// Stand-in for the account SDK's UCAccountXor8Provider: gives the actions of the account broadcasts (login, logout, name changed); the stand-in names its own actions.
package com.heytap.usercenter.accountsdk.utils;

public class UCAccountXor8Provider {

    private static final String PREFIX = "com.heytap.usercenter.accountsdk.standin.action.";

    public static String getProviderUsercenterAccountLoginXor8() {
        return PREFIX + "ACCOUNT_LOGIN";
    }

    public static String getProviderUsercenterAccountLogoutXor8() {
        return PREFIX + "ACCOUNT_LOGOUT";
    }

    public static String getProviderUsercenterAccountModifyNameXor8() {
        return PREFIX + "ACCOUNT_MODIFY_NAME";
    }

    public static String getProviderUsercenterAccountLoginComponentSafeXor8() {
        return PREFIX + "ACCOUNT_LOGIN_COMPONENT_SAFE";
    }

    public static String getProviderUsercenterAccountLogoutComponentSafeXor8() {
        return PREFIX + "ACCOUNT_LOGOUT_COMPONENT_SAFE";
    }

    public static String getProviderUsercenterAccountModifyNameComponentSafeXor8() {
        return PREFIX + "ACCOUNT_MODIFY_NAME_COMPONENT_SAFE";
    }
}
