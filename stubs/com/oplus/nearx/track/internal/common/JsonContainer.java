package com.oplus.nearx.track.internal.common;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the tracking SDK's JSON reader: parses text and reads values with defaults for missing keys.
public class JsonContainer {

    private final JSONObject json;

    private JsonContainer(JSONObject json) {
        this.json = json;
    }

    /**
     * An empty container when the text isn't a JSON object.
     */
    public static JsonContainer parse(String text) {
        try {
            return new JsonContainer(new JSONObject(text == null ? "" : text));
        } catch (JSONException e) {
            return new JsonContainer(new JSONObject());
        }
    }

    public long getLong(String key) {
        return json.optLong(key);
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }
}
