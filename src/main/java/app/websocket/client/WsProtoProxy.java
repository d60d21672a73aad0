/*
 * Frames protobuf messages for the socket transport and routes incoming frames to handlers by
 * message id. send serializes the body, wraps it in a header carrying the id, type, body length,
 * timestamp and a signature from the encrypted connect id, encodes it and hands the bytes to the
 * transport. onReceive parses a frame, decodes the body through the registry only to log it, and
 * passes the raw body to the handler registered for that id. Ids in the subscribed list are left
 * out of logging in both directions.
 */
package app.websocket.client;

import android.text.TextUtils;

import com.nearme.play.net.websocket.core.message.MsgType;
import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;

import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageHandler;
import app.websocket.api.MessageRegistry;
import app.websocket.api.Transport;
import app.websocket.api.WebSocketApi;

import app.net.message.MessageHeader;
import app.net.message.MessagePacket;

import app.net.message.FrameEncoder;
import app.net.message.FrameParser;

import log.Logger2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class WsProtoProxy implements ProtoProxy {

    private MessageRegistry decoderRegistry;

    /**
     * Ids listed here are not logged; null means every message is logged.
     */
    private ArrayList<Integer> subscribedIds;

    private final HashMap<Integer, MessageHandler> handlers = new HashMap<>();

    private String connectId;

    private HashMap<Integer, String> names;

    private Transport transport;

    /**
     * send and this method lock the same object, so frames are built and handed to the transport
     * one at a time.
     */
    private synchronized void encodeAndSend(int msgId, Object body) {
        try {
            byte[] data;
            // A null body or an empty String gives an empty body; any other value, a non-empty
            // String included, goes through ProtoBufUtil.
            if (body != null && (!(body instanceof String) || !TextUtils.isEmpty((String) body)))
                data = ProtoBufUtil.serialize(body);
            else
                data = new byte[0];
            final MessagePacket packet = new MessagePacket();
            MessageHeader header = new MessageHeader();
            header.setMsgId(msgId);
            header.setMsgType(MsgType.PROTOBUFF);
            header.setVersion(9);
            header.setEncryptType((short) 0);
            header.setMsgBodyLen(data != null ? data.length : 0);
            final long timestamp = System.currentTimeMillis();
            header.setTimeStamp(timestamp);
            // The signature pairs the encrypted connect id with the same millisecond timestamp put
            // in the header; connectId is null until setConnectId runs.
            header.setMsgSign(WSEncryptUtil.encryptWithKey(connectId, String.valueOf(timestamp)));
            packet.setHeader(header);
            packet.setBody(data != null ? data : new byte[0]);
            final ByteBuffer buf = FrameEncoder.encode(packet);
            // Without a transport the frame is built and then discarded.
            if (transport != null) {
                String name = "";
                if (names != null)
                    name = names.get(msgId);
                if (subscribedIds == null || !subscribedIds.contains(header.getMsgId())) {
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  id=" + msgId + " name=" + name);
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  header=" + header);
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  connectId=" + connectId);
                    if (!TextUtils.isEmpty(connectId)) {
                        Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  aesEncrypt=" + WSEncryptUtil.encryptWithKey(connectId, String.valueOf(timestamp)));
                    }
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  body=" + body);
                    Logger2.debug("WSProtoProxy", "-----------------------------------------------------------------------------------------------------------");
                }
                transport.send(buf.array());
            }
        } catch (Exception e) {
            Logger2.error("WSProtoProxy", "[WSProtoProxy.send]" + e);
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void send(int msgId, Object body) {
        encodeAndSend(msgId, body);
    }


    @Override
    public void setDecoderRegistry(MessageRegistry registry) {
        this.decoderRegistry = registry;
    }

    @Override
    public void setConnectId(String id) {
        // Stores the encrypted form of the id, which encodeAndSend then uses as the signing key.
        connectId = WSEncryptUtil.encrypt(id);
    }

    @Override
    public void registerHandler(int id, MessageHandler handler) {
        handlers.put(id, handler);
    }

    @Override
    public void setSubscribedIds(ArrayList<Integer> subIds) {
        subscribedIds = subIds;
    }

    @Override
    public void unregisterHandler(int id) {
        handlers.remove(id);
    }

    @Override
    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    @Override
    public boolean hasHandler(int id) {
        return handlers.containsKey(id);
    }

    @Override
    public void onReceive(byte[] data) {
        MessageHeader header = null;
        String methodName = "";
        try {
            final MessagePacket packet = FrameParser.parse(data);
            header = packet.getHeader();
            // The handler is looked up before decoding, and decode errors are caught on their own,
            // so a decode failure still lets the handler run.
            final MessageHandler handler = handlers.get(header.getMsgId());
            if (names != null) {
                methodName = names.get(header.getMsgId());
            }
            String content = "";
            if (decoderRegistry != null && packet.getBody() != null) {
                try {
                    // Decoding here only builds the log text; the handler receives the raw bytes,
                    // not this object.
                    final Object result = decoderRegistry.decode(header.getMsgId(), packet.getBody());
                    if (result != null) {
                        content = result.toString();
                    } else {
                        content = "null";
                    }
                } catch (Exception e) {
                    Logger2.error("WSProtoProxy", e.getMessage());
                }
            }
            if (subscribedIds == null || !subscribedIds.contains(header.getMsgId())) {
                Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  id=" + header.getMsgId() + " name=" + methodName);
                Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  body=" + content);
                Logger2.debug("WSProtoProxy", "-----------------------------------------------------------------------------------------------------------");
            }
            if (handler != null) {
                if (packet.getBody() != null) {
                    handler.onMessage(header.getMsgId(), packet.getBody());
                } else {
                    handler.onMessage(header.getMsgId(), null);
                }
            }
        } catch (Exception e) {
            Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  id=" + (header != null ? header.getMsgId() : -1) + ", name=" + methodName + ", errMessage=" + e);
        }
    }

    @Override
    public boolean isClosed() {
        // Requires the transport set through setTransport to also implement WebSocketApi.
        return ((WebSocketApi) transport).isClosed();
    }
}
