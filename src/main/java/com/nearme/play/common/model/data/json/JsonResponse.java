package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * Generic envelope of meta and data; data is typed by T.
 */
public class JsonResponse<T> {
    @JsonKeyAnnotation("meta")
    public JsonMeta meta;

    @JsonKeyAnnotation("data")
    public T data;
}
