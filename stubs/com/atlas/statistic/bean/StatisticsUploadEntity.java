package com.atlas.statistic.bean;

import org.json.JSONObject;

import java.util.Map;

// Stand-in for the statistics SDK's upload entity: one event with its time and tags, as JSON.
public class StatisticsUploadEntity {

    private String event;
    private long timestamp;
    private Map<String, String> tags;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("timestamp", timestamp);
            json.put("tags", tags == null ? new JSONObject() : new JSONObject(tags));
        } catch (org.json.JSONException e) {
            // put only throws for non-finite numbers
        }
        return json.toString();
    }
}
