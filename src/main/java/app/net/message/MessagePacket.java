/*
 * Pairs a MessageHeader with its raw body bytes; both are plain mutable fields with no checks.
 */
package app.net.message;

public class MessagePacket {
    private MessageHeader header;
    private byte[] body;

    public byte[] getBody() {
        return this.body;
    }

    public MessageHeader getHeader() {
        return this.header;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeader(MessageHeader messageHeader) {
        this.header = messageHeader;
    }
}
