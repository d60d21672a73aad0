// Stand-in for the hall server's content: the answers of a data file, looked up by request path, parameters and body.
package com.nearme.play.hallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import app.util.ProtostuffSerializer;
import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

/**
 * The data file is a JSON object whose {@code "answers"} list is searched in order; the first
 * entry whose {@code "path"} is the request's path, and whose {@code "query"} (if any) names
 * parameters the request carries with those values, answers:
 * <ul>
 * <li>{@code "body"}: a DTO (its class under {@code "@class"}), written by the program's own
 * {@link ProtostuffSerializer}, the format its runtime-protostuff responsor reads;</li>
 * <li>{@code "format"}: {@code "protostuff"} writes the body with {@link ProtoBufUtil} instead, for
 * the requests the program reads with {@code ProtostuffResponsor} (dataType 2: search, suggest, …);
 * {@code "protobuf"} (the default) as above;</li>
 * <li>{@code "json"}: sent as JSON text, for the requests the client reads as JSON;</li>
 * <li>{@code "file"}: the bytes of a file, its path relative to the data file's folder (a game's
 * package the program downloads);</li>
 * <li>{@code "status"}: the HTTP status, 200 unless given.</li>
 * </ul>
 * {@link HallSocket#ADDRESS} in an entry stands for the hall socket's host:port (the proxy node of
 * the login answer), {@link #SERVER} for this server's own address (a game package's URL).
 * An entry may name the DTO class of the request's body under {@code "request"} and values of its
 * fields under {@code "match"} ({@code {"pageNo": 1}}): it then answers only a body that, read as
 * that class, has them; the body is read as the program writes it, with
 * {@link ProtostuffSerializer} under its content type, else with {@link ProtoBufUtil}.
 * A request no entry answers gets 404.
 */
class HallAnswers {

    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    private static final String FILE_TYPE = "application/octet-stream";

    /**
     * Stands for this server's address, such as "http://127.0.0.1:40123", in the data file.
     */
    static final String SERVER = "${server}";

    private final JsonArray answers;
    private final Path dataFolder;
    private final String socketAddress;
    private final String serverAddress;
    private final DtoReader dtoReader = new DtoReader();

    /**
     * socketAddress is the hall socket's host:port, given where an answer names
     * {@link HallSocket#ADDRESS}; serverAddress this server's, where it names {@link #SERVER}.
     */
    HallAnswers(Path dataFile, String socketAddress, String serverAddress) throws IOException {
        this.socketAddress = socketAddress;
        this.serverAddress = serverAddress;
        dataFolder = dataFile.toAbsolutePath().getParent();
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            answers = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("answers");
        }
    }

    /**
     * The answer to a request, or null when the data file has none.
     */
    Answer find(String path, String rawQuery, byte[] body, String contentType)
            throws ReflectiveOperationException, IOException {
        Map<String, String> params = parseQuery(rawQuery);
        for (JsonElement element : answers) {
            JsonObject entry = element.getAsJsonObject();
            if (path.equals(entry.get("path").getAsString()) && queryMatches(entry, params)
                    && bodyMatches(entry, body, contentType)) {
                return toAnswer(JsonParser.parseString(entry.toString().replace(HallSocket.ADDRESS, socketAddress)
                        .replace(SERVER, serverAddress))
                        .getAsJsonObject());
            }
        }
        return null;
    }

    private Answer toAnswer(JsonObject entry) throws ReflectiveOperationException, IOException {
        int status = entry.has("status") ? entry.get("status").getAsInt() : 200;
        if (entry.has("body")) {
            Object dto = dtoReader.read(entry.get("body"), Object.class);
            boolean protostuff = entry.has("format") && "protostuff".equals(entry.get("format").getAsString());
            byte[] body = protostuff ? ProtoBufUtil.serialize(dto) : new ProtostuffSerializer().toByteArray(dto);
            return new Answer(status, ProtostuffSerializer.contentType, body);
        }
        if (entry.has("json")) {
            return new Answer(status, JSON_TYPE, entry.get("json").toString().getBytes(StandardCharsets.UTF_8));
        }
        if (entry.has("file")) {
            return new Answer(status, FILE_TYPE, Files.readAllBytes(dataFolder.resolve(entry.get("file").getAsString())));
        }
        return new Answer(status, null, new byte[0]);
    }

    private static boolean queryMatches(JsonObject entry, Map<String, String> params) {
        if (!entry.has("query")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> wanted : entry.getAsJsonObject("query").entrySet()) {
            if (!wanted.getValue().getAsString().equals(params.get(wanted.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static boolean bodyMatches(JsonObject entry, byte[] body, String contentType)
            throws ReflectiveOperationException {
        if (!entry.has("match")) {
            return true;
        }
        Object request = readBody(body, contentType, Class.forName(entry.get("request").getAsString()));
        for (Map.Entry<String, JsonElement> wanted : entry.getAsJsonObject("match").entrySet()) {
            Field field = DtoReader.findField(request.getClass(), wanted.getKey());
            field.setAccessible(true);
            if (!wanted.getValue().getAsString().equals(String.valueOf(field.get(request)))) {
                return false;
            }
        }
        return true;
    }

    private static <T> T readBody(byte[] body, String contentType, Class<T> cls) throws ReflectiveOperationException {
        if (ProtostuffSerializer.contentType.equals(contentType)) {
            return new ProtostuffSerializer().mergeFrom(body, cls, cls.getDeclaredConstructor().newInstance());
        }
        return ProtoBufUtil.deserialize(body, cls);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One HTTP answer: status, content type (null for none) and body.
     */
    static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }
}
