package app.net.message;

import java.nio.ByteBuffer;

/**
 * Reads one received socket frame: the header, then as many body bytes as the header gives.
 */
public class FrameParser {

    private FrameParser() {
    }

    public static MessagePacket parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        MessageHeader header = MessageHeader.decode(buffer);
        byte[] body = new byte[Math.min(header.getMsgBodyLen(), buffer.remaining())];
        buffer.get(body);
        MessagePacket packet = new MessagePacket();
        packet.setHeader(header);
        packet.setBody(body);
        return packet;
    }
}
