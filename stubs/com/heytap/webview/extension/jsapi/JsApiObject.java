// Stand-in for the web view extension SDK's JsApiObject: the arguments a page passed to a JavaScript API.
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/**
 * Read access to the JSON arguments of an API call.
 */
public class JsApiObject {

    private final JSONObject json;

    public JsApiObject(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * The string under the key, or null when there is none.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        if (!json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    public JSONObject asObject() {
        return json;
    }
}
