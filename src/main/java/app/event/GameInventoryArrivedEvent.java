/*
 * Reports an error code, a location and a tagged page of games through getters only; no
 * constructor or setter here assigns them, so they start as 0, 0 and null.
 */
package app.event;

import app.data.GamePage;
import app.stat2.TaggedValue;

public final class GameInventoryArrivedEvent {

    private int errorCode;
    private int location;
    private TaggedValue<GamePage> items;

    public int getErrorCode() {
        return errorCode;
    }

    public TaggedValue<GamePage> getItems() {
        return items;
    }

    public int getLocation() {
        return location;
    }

    @Override
    public String toString() {
        // Items are left out of the string, and the labels keep an m prefix that the fields lack.
        return "GameInventoryArrivedEvent{" +
                "mErrorCode=" + errorCode +
                ", mLocation=" + location +
                '}';
    }
}
