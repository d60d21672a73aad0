package events;

import android.content.Context;

import app.callback3.EventCallback;

/**
 * Hands an application event to the callback that goes with it.
 */
public class EventDispatcher {

    /**
     * The callback gets the event id as its payload; event ids are not typed.
     */
    public static void dispatch(Context context, String eventId, EventCallback callback) {
        if (callback != null) {
            callback.onEvent(context, 0, eventId);
        }
    }
}
