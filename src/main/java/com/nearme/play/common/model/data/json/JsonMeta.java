/*
 * Gson-mapped status block holding an error code and message; JsonResponse uses it as its meta
 * part.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonMeta {
    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMessage")
    public String errorMessage;
}
