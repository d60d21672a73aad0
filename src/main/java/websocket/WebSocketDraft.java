/*
 * Contract for a WebSocket protocol draft: it matches protocol and extension names, processes,
 * writes and handles frames, and can be copied or reset.
 */
package websocket;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;

public interface WebSocketDraft {


    WebSocketDraft copyInstance();

    boolean checkProtocol(String protocol);

    void processFrame(Framedata frameDate) throws InvalidDataException;

    String getDraftName();

    boolean matchesExtension(String extension);

    void writeFrame(Framedata framedata);

    void handleFrame(Framedata framedata) throws InvalidDataException;

    String getExtensionName();

    void reset();


    @Override
    String toString();

}
