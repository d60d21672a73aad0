/*
 * Integer-keyed event contract where observers register per event id, and broadcasts carry an id
 * and an optional object.
 */
package com.nearme.event;

import androidx.annotation.Keep;

@Keep
public interface IEventBus {

    void broadcastState(int eventId);

    void broadcastState(int eventId, Object obj);

    void registerStateObserver(IEventObserver observer, int eventId);

    void unregisterStateObserver(IEventObserver observer, int eventId);
}
