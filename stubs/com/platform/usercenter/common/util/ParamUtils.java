// Stand-in for the account SDK's ParamUtils: a request's fields as a name-to-text map (via Gson), for signing.
package com.platform.usercenter.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public class ParamUtils {

    /**
     * The object's non-null fields by name, each as text; sorted by name.
     */
    public static Map<String, String> toMap(Object request) {
        Map<String, String> params = new TreeMap<>();
        JsonElement tree = new Gson().toJsonTree(request);
        if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value != null && !value.isJsonNull()) {
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return params;
    }
}
