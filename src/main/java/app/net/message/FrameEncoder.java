package app.net.message;

import java.nio.ByteBuffer;

/**
 * Turns a message into one socket frame: the encoded header, then the body.
 */
public class FrameEncoder {

    private FrameEncoder() {
    }

    public static ByteBuffer encode(MessagePacket packet) {
        ByteBuffer header = MessageHeader.encode(packet.getHeader());
        byte[] body = packet.getBody() != null ? packet.getBody() : new byte[0];
        ByteBuffer frame = ByteBuffer.allocate(header.capacity() + body.length);
        frame.put(header.array());
        frame.put(body);
        return frame;
    }
}
