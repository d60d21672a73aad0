package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * Error metadata. A missing errorCode reads as 0.
 */
public class JsonMeta {
    @JsonKeyAnnotation("errorCode")
    public int errorCode;

    @JsonKeyAnnotation("errorMessage")
    public String errorMessage;
}
