package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

public class JsonSvrConfig {
    /**
     * A single key and value string pair from the server config.
     */
    public class JsonSvrConfigSimpleKeyValue {
        @JsonKeyAnnotation("key")
        public String key;

        @JsonKeyAnnotation("value")
        public String value;
    }
}
