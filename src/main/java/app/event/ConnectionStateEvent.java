/*
 * An immutable carrier for a single websocket ConnectionState, which the getter returns exactly as
 * passed in, null included.
 */
package app.event;

import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

public final class ConnectionStateEvent {

    private final ConnectionState connectionState;

    public ConnectionStateEvent(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public ConnectionState getConnectionState() {
        return this.connectionState;
    }

}
