/*
 * Sends route requests over a websocket proxy and hands the raw reply bytes to callbacks
 * registered per message type. The engine keeps two shared collaborators: a registry that maps
 * each message type to a class, and the socket that holds one handler per type. `send` only
 * registers a class and a handler for a type. `executeRequest` registers the same way when the
 * request is ready, then always sends the request's code and payload. `cancel` removes a type's
 * handler. Instances come only from `EngineBuilder`.
 */
package app.net.websocket;

import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageHandler;
import app.websocket.api.MessageRegistry;
import app.net.engine.BaseNetEngine;
import app.request2.RouteRequest;
import log.Logger2;

import com.nearme.play.net.core.responsor.BaseResponsor;
import com.nearme.play.net.core.responsor.ResponseCallback;

public class WebsocketNetEngine extends BaseNetEngine<RouteRequest> {
    private final ProtoProxy socket;
    private final MessageRegistry registry;

    /**
     * Registers `clazz` under `type` and installs a handler that passes raw bytes to `callback`;
     * nothing is written to the socket here.
     */
    public void send(int type, Class clazz, ResponseCallback callback) {
        registry.register(type, clazz);
        // raw bytes received for this message type go to the callback
        socket.registerHandler(type, new MessageHandler() {
                    @Override
                    public void onMessage(int messageType, byte[] data) {
                        // An exception thrown by the callback is printed and logged here, so it
                        // does not leave `onMessage`.
                        try {
                            callback.onSuccessWithBytes(data);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Logger2.log("NetWork", "WebsocketNetEngine response fail ,reason is " + exception.getMessage());
                        }
                    }
                }

        );
    }

    @Override
    protected <T> void executeRequest(RouteRequest request, BaseResponsor<T> responsor) {
        // Only a ready request gets a handler, keyed by its `getRetries()` value, but the send
        // below runs in either case.
        if (request.isReady()) {
            registry.register(request.getRetries(), request.getType());
            socket.registerHandler(request.getRetries(), new MessageHandler() {
                @Override
                public void onMessage(int messageType, byte[] data) {
                    try {
                        responsor.onSuccessWithBytes(data);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Logger2.log("NetWork", "WebsocketNetEngine response fail ,reason is " + exception.getMessage());
                    }
                }
            });
        }
        socket.send(request.getCode(), request.getPayload());
    }

    /**
     * Removes only the socket handler; the registry entry made for this type is left in place.
     */
    public void cancel(int messageType) {
        socket.unregisterHandler(messageType);
    }

    public static final class EngineBuilder {
        private final ProtoProxy socket;
        private final MessageRegistry registry;

        public EngineBuilder(ProtoProxy socket, MessageRegistry registry) {
            this.socket = socket;
            this.registry = registry;
        }

        public WebsocketNetEngine build() {
            return new WebsocketNetEngine(this);
        }
    }

    private WebsocketNetEngine(EngineBuilder engineBuilder) {
        super(1);
        this.socket = engineBuilder.socket;
        this.registry = engineBuilder.registry;
    }
}
