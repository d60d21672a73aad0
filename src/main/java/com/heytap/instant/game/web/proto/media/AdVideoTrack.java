/*
 * Holds one tracking entry for a video: an integer event code and the list of URLs tied to it,
 * mapped to protostuff fields 1 and 2.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

import java.util.List;

public class AdVideoTrack {

    @Tag(1)
    private int event;

    @Tag(2)
    private List<String> urls;

    public int getEvent() {
        return event;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "AdVideoTrack{" +
                "event=" + event +
                ", urls=" + urls +
                '}';
    }
}
