/*
 * Holds the fields of a binary message header and converts them to and from a ByteBuffer. decode
 * reads a fixed 14-byte prefix (two ints, then three shorts) and builds a header with timeStamp 0
 * and msgSign null. encode writes those fields plus an 8-byte timestamp and the sign's bytes, so
 * the encoded header is longer than what decode reads, and decode never reads a timestamp or sign.
 * All fields are otherwise plain mutable state behind getters and setters.
 */
package app.net.message;

import app.util.ByteUtils;
import com.nearme.play.net.websocket.core.message.MsgType;

import java.nio.ByteBuffer;

public class MessageHeader {
    private int msgId;//u32
    private int version;//u32
    private MsgType msgType;//u16
    private short encryptType;//u16
    /**
     * Kept as an int so a 16-bit length above 32767 is not held as a negative number; encode
     * narrows it back to a short.
     */
    private int msgBodyLen;//u16
    private long timeStamp;//u64
    private String msgSign;

    public MessageHeader() {

    }

    /**
     * Reads from the buffer's current position and advances it by 14 bytes, using whatever byte
     * order the caller set on the buffer. Fewer than 14 remaining bytes make a get call throw
     * BufferUnderflowException.
     */
    public static MessageHeader decode(ByteBuffer byteBuffer) {
        int msgId = byteBuffer.getInt();
        int version = byteBuffer.getInt();
        short msgTypeCode = byteBuffer.getShort();
        // Body length is read before encryptType, the same order encode writes them.
        int msgBodyLen = ByteUtils.toUnsigned(byteBuffer.getShort());
        short encryptType = byteBuffer.getShort();

        MessageHeader messageHeader = new MessageHeader(
                msgId,
                version,
                MsgType.toType(msgTypeCode),
                msgBodyLen,
                encryptType,
                0L,
                null
        );

        return messageHeader;
    }

    /**
     * The returned buffer's position is left at the end of the written data rather than flipped,
     * so a reader must flip it or use array(). A freshly allocated ByteBuffer is big-endian.
     */
    public static ByteBuffer encode(MessageHeader headerMessage) {
        byte[] byMsgSign = null;
        int validLength = 0;
        // A null or empty sign adds no bytes; getBytes uses the platform default charset.
        if (headerMessage.getMsgSign() != null) {
            byMsgSign = headerMessage.getMsgSign().getBytes();
            if (byMsgSign.length > 0) {
                validLength = byMsgSign.length;
            }
        }
        // Three shorts (6 bytes), two ints (8) and the long timestamp (8) make 22 bytes, plus the
        // sign's bytes; a sign of "abc" gives 25.
        int msgLen = 3 * 2 + 2 * 4 + 8 + validLength;
        ByteBuffer headerByteBuffer = ByteBuffer.allocate(msgLen);

        headerByteBuffer.putInt(headerMessage.getMsgId());
        headerByteBuffer.putInt(headerMessage.getVersion());

        // msgType must be set before encoding, because getType() is called on it directly.
        headerByteBuffer.putShort((short)headerMessage.getMsgType().getType());
        // The cast keeps only the low 16 bits, so a length of 70000 would be written as 4464.
        headerByteBuffer.putShort((short)headerMessage.getMsgBodyLen());
        headerByteBuffer.putShort(headerMessage.getEncryptType());
        headerByteBuffer.putLong(headerMessage.getTimeStamp());
        if (byMsgSign != null) {
            headerByteBuffer.put(byMsgSign);
        }
        return headerByteBuffer;
    }

    public short getEncryptType() {
        return this.encryptType;
    }

    public int getMsgBodyLen() {
        return this.msgBodyLen;
    }

    public int getMsgId() {
        return this.msgId;
    }

    public String getMsgSign() {
        return this.msgSign;
    }

    public MsgType getMsgType() {
        return this.msgType;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public int getVersion() {
        return this.version;
    }

    public void setEncryptType(short encryptType) {
        this.encryptType = encryptType;
    }

    public void setMsgBodyLen(int msgBodyLen) {
        this.msgBodyLen = msgBodyLen;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgSign(String msgSign) {
        this.msgSign = msgSign;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageHeader{msgId=");
        sb.append(this.msgId);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", msgType=");
        sb.append(this.msgType);
        sb.append(", encryptType=");
        sb.append((int) this.encryptType);
        sb.append(", msgBodyLen=");
        sb.append(this.msgBodyLen);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(", msgSign='");
        sb.append(this.msgSign);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public MessageHeader(int msgId, int version, MsgType msgType, int msgBodyLen, short encryptType, long timeStamp, String msgSign) {
        this.msgId = msgId;
        this.version = version;
        this.msgType = msgType;
        this.encryptType = encryptType;
        this.msgBodyLen = msgBodyLen;
        this.timeStamp = timeStamp;
        this.msgSign = msgSign;
    }
}
