/*
 * Pairs an event code with the list of URLs for that event; QgVideoInfo keeps a list of these as
 * its ad tracks.
 */
package com.nearme.play.model.data.entity;

import java.util.List;

public class QgAdVideoTrack {
    private int event;
    private List<String> urls;

    public int getEvent() {
        return event;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getUrls.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }


    @Override
    public String toString() {
        return "QgAdVideoTrack{" +
                "event=" + event +
                ", urls=" + urls +
                '}';
    }
}
