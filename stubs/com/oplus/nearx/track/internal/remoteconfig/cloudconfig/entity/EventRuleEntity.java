package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

// Stand-in for the tracking SDK's event rule, keyed by event type and id.
public class EventRuleEntity {

    public int eventType;
    public String eventId;
}
