// Stand-in for the statistics protocol's AppEventDto: one app event as it is uploaded.
package com.oppo.platform.sopor.collect.domain.dto;

import java.util.Map;

public class AppEventDto {

    private String event;
    private String value;
    private long timestamp;
    private Map<String, String> tags;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }
}
