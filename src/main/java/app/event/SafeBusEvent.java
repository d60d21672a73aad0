/*
 * Wraps a camps payload with an event id for Gson transfer; the payload is fixed at construction,
 * while the id stays null until setEventId assigns it.
 */
package app.event;

import com.google.gson.annotations.SerializedName;

public class SafeBusEvent {
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("busEvent")
    private final GameCampsInfo busEvent;

    public SafeBusEvent(GameCampsInfo busEvent) {
        this.busEvent = busEvent;
    }

    public GameCampsInfo getBusEvent() {
        return busEvent;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        // GameCampsInfo declares no toString, so the payload prints as class name and hash code.
        return "SafeBusEvent{" +
                "eventId='" + eventId + '\'' +
                ", busEvent=" + busEvent +
                '}';
    }
}
