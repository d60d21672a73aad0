// Stand-in for the account SDK's JsonUtil: JSON with Gson.
package com.platform.usercenter.tools.json;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T stringToClass(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
