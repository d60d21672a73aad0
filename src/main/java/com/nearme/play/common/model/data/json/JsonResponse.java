/*
 * Generic Gson envelope that pairs a JsonMeta status block with a data payload of type T.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonResponse<T> {
    @SerializedName("meta")
    public JsonMeta meta;

    @SerializedName("data")
    public T data;
}
