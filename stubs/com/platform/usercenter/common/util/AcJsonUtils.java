// Stand-in for the account SDK's AcJsonUtils: writes an object as JSON with Gson.
package com.platform.usercenter.common.util;

import com.google.gson.Gson;

public class AcJsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
