package com.nearme.play.common.model.data.json.webviewInteractive;

import serialization.JsonKeyAnnotation;

import java.util.Map;

/**
 * 上报数据专用
 */
public class JsonStatData {

    /**
     * Stat report with a category, an event name and a string map; map is null when absent.
     */
    @JsonKeyAnnotation("category")
    public String category;

    @JsonKeyAnnotation("name")
    public String name;

    @JsonKeyAnnotation("map")
    public Map<String, String> map;
}
