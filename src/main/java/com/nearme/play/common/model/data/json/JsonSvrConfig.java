/*
 * Scopes a single Gson shape, a string key/value pair for server config; the outer class holds
 * nothing itself.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonSvrConfig {
    public class JsonSvrConfigSimpleKeyValue {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;
    }
}
