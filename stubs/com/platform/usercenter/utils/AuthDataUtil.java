// Stand-in for the account SDK's AuthDataUtil: turns a real-name certificate into the JSON payload the auth callback gets.
package com.platform.usercenter.utils;

import com.google.gson.Gson;

public class AuthDataUtil {

    public static String convert(Object certificate) {
        return new Gson().toJson(certificate);
    }
}
