/*
 * Pairs a tracking event code with a list of tracking URLs, and both are nullable. Unlike its
 * neighbours, neither field carries a protostuff @Tag.
 */
package com.heytap.instant.game.web.proto.card;

import java.util.List;

public class AdTrackingDto {

    private Integer trackingEvent;

    private List<String> trackUrls;

    public List<String> getTrackUrls() {
        return trackUrls;
    }

    public Integer getTrackingEvent() {
        return trackingEvent;
    }

    public void setTrackUrls(List<String> trackUrls) {
        this.trackUrls = trackUrls;
    }

    public void setTrackingEvent(Integer trackingEvent) {
        this.trackingEvent = trackingEvent;
    }

    @Override
    public String toString() {
        return "AdTrackingDto{" +
                "trackingEvent=" + trackingEvent +
                ", trackUrls=" + trackUrls +
                '}';
    }
}
