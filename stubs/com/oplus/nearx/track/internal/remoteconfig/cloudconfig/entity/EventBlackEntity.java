package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

// Stand-in for the tracking SDK's blacklisted event, keyed by event type and id.
public class EventBlackEntity {

    public int eventType;
    public String eventId;
}
