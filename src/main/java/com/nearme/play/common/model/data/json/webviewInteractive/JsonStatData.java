/*
 * Gson-mapped statistics event: a category, an event name, and a string-to-string map of extra
 * values.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 上报数据专用
 */
public class JsonStatData {

    @SerializedName("category")
    public String category;

    @SerializedName("name")
    public String name;

    @SerializedName("map")
    public Map<String, String> map;
}
