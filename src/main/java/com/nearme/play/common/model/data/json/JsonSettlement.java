/*
 * Gson-mapped settlement record: an int type plus the settlement content as a single string.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonSettlement {
    @SerializedName("type")
    public int type;
    @SerializedName("settlement")
    public String settlement;
}
