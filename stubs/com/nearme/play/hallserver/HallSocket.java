// Stand-in for the hall's socket server: a WebSocket server on loopback that answers the program's messages from a data file.
package com.nearme.play.hallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Reads the program's binary frames (message id, version, type, body length, encrypt type,
 * timestamp, sign, then the body) and answers from the data file's {@code "socket"} list: the
 * entry whose {@code "on"} is the frame's message id sends each message of its {@code "send"} list
 * in order, the answer first, then any pushes; each is {@code "id"} and {@code "body"} (a DTO, its
 * class under {@code "@class"}, written by the program's {@link ProtoBufUtil}; none for an empty
 * body) behind the 14-byte
 * header the program reads (message id, version, type, body length, encrypt type). A message no
 * entry names gets no answer. {@link #ADDRESS} in an answer stands for this server's host:port,
 * {@link HallAnswers#SERVER} for the HTTP server's address.
 * An entry may name the DTO class of the frame's body under {@code "request"}: the body is then
 * read with {@link ProtoBufUtil}, and {@code "${request.<field>}"} in an answer stands for that
 * field of it (a sent message's answer names the message so). An entry with {@code "after"}
 * answers only once the program has sent a message of that id, as the server's state after it
 * (the first entry that applies answers, so it stands before the entry for the state before).
 */
public class HallSocket extends WebSocketServer {

    /**
     * The message ids of the frames the program has sent, in order (one server runs per JVM).
     */
    public static final List<Integer> RECEIVED = new CopyOnWriteArrayList<>();

    /**
     * The bodies of the frames whose entry names their class under "request", read, in order.
     */
    public static final List<Object> REQUESTS = new CopyOnWriteArrayList<>();

    /**
     * Written in the data file where the program is to be given this server's address, such as
     * the proxy node of the login answer; replaced by host:port.
     */
    static final String ADDRESS = "${socket}";

    /**
     * Written in an answer where a field of the request is to be given back; replaced by its value.
     */
    private static final Pattern REQUEST_FIELD = Pattern.compile("\\$\\{request\\.(\\w+)}");

    private static final int VERSION = 9;
    private static final short PROTOBUF_TYPE = 1;
    private static final int SENT_HEADER_LENGTH = 14;

    private final JsonArray rules;
    private final String serverAddress;
    private final DtoReader dtoReader = new DtoReader();
    private final CountDownLatch started = new CountDownLatch(1);

    private HallSocket(JsonArray rules, String serverAddress) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.rules = rules;
        this.serverAddress = serverAddress;
        setReuseAddr(true);
    }

    /**
     * Starts serving the data file's "socket" list on a free loopback port; serverAddress is the
     * HTTP server's, where an answer names {@link HallAnswers#SERVER}.
     */
    static HallSocket start(Path dataFile, String serverAddress) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HallSocket socket = new HallSocket(data.has("socket") ? data.getAsJsonArray("socket") : new JsonArray(), serverAddress);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("hall socket did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return socket;
    }

    /**
     * This server's host:port, as the program's proxy node names it.
     */
    String hostPort() {
        return "127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("hall socket: open " + handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("hall socket: closed " + code);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("hall socket: text frame not read: " + message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        int msgId = frame.getInt();
        RECEIVED.add(msgId);
        byte[] body = new byte[Short.toUnsignedInt(frame.getShort(10))];
        frame.position(frame.limit() - body.length);
        frame.get(body);
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            if (rule.get("on").getAsInt() == msgId
                    && (!rule.has("after") || RECEIVED.contains(rule.get("after").getAsInt()))) {
                Object requestBody = null;
                if (rule.has("request")) {
                    try {
                        requestBody = ProtoBufUtil.deserialize(body, Class.forName(rule.get("request").getAsString()));
                        REQUESTS.add(requestBody);
                    } catch (ClassNotFoundException | RuntimeException e) {
                        System.err.println("hall socket: cannot read request " + msgId + ": " + e);
                    }
                }
                for (JsonElement message : rule.getAsJsonArray("send")) {
                    send(conn, msgId, message.getAsJsonObject(), requestBody);
                }
                return;
            }
        }
        System.out.println("hall socket: " + msgId + " -> no answer");
    }

    private void send(WebSocket conn, int request, JsonObject message, Object requestBody) {
        int id = message.get("id").getAsInt();
        try {
            byte[] data = new byte[0];
            if (message.has("body")) {
                String text = message.get("body").toString().replace(ADDRESS, hostPort())
                        .replace(HallAnswers.SERVER, serverAddress);
                JsonElement body = JsonParser.parseString(withRequest(text, requestBody));
                data = ProtoBufUtil.serialize(dtoReader.read(body, Object.class));
            }
            ByteBuffer out = ByteBuffer.allocate(SENT_HEADER_LENGTH + data.length);
            out.putInt(id);
            out.putInt(VERSION);
            out.putShort(PROTOBUF_TYPE);
            out.putShort((short) data.length);
            out.putShort((short) 0);
            out.put(data);
            conn.send(out.array());
            System.out.println("hall socket: " + request + " -> " + id);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.err.println("hall socket: cannot build message " + id + ": " + e);
        }
    }

    /**
     * The JSON text with each "${request.<field>}" replaced by that field of the request.
     */
    private static String withRequest(String text, Object request) throws ReflectiveOperationException {
        Matcher matcher = REQUEST_FIELD.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            Field field = request.getClass().getDeclaredField(matcher.group(1));
            field.setAccessible(true);
            String value = new JsonPrimitive(String.valueOf(field.get(request))).toString();
            matcher.appendReplacement(out, Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("hall socket: " + ex);
    }
}
