package com.oplus.nearx.track.internal.record;

// Stand-in for the tracking SDK's stored event: its group, id, properties and time.
public class TrackBean {

    public String eventGroup;
    public String eventId;
    public String properties;
    public long eventTime;

    @Override
    public String toString() {
        return eventGroup + "/" + eventId + " " + properties;
    }
}
