// Stand-in for the game hall's server: an HTTP server on loopback that answers from a data file handed to it.
package com.nearme.play.hallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Serves the answers of a data file ({@link HallAnswers}) to any method and path on 127.0.0.1, and
 * prints one line per request, so a run shows what the program asked for; the hall's socket
 * server ({@link HallSocket}) runs beside it on the same data file. A request with a
 * {@code Range: bytes=a-b} or {@code bytes=a-} header gets that part of a 200 answer's body, as
 * 206 with its Content-Range, the way a download resumes or splits a file.
 */
public class HallServer {

    private final HttpServer server;
    private final HallAnswers answers;
    private final HallSocket socket;

    private HallServer(HttpServer server, HallAnswers answers, HallSocket socket) {
        this.server = server;
        this.answers = answers;
        this.socket = socket;
    }

    /**
     * Starts serving the data file on the given port; 0 picks a free one. The hall's socket
     * server ({@link HallSocket}) starts with it, on a free port, and answers give its address
     * where they name {@link HallSocket#ADDRESS}, and this server's where they name
     * {@link HallAnswers#SERVER}.
     */
    public static HallServer start(Path dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String serverAddress = "http://127.0.0.1:" + server.getAddress().getPort();
        HallSocket socket = HallSocket.start(dataFile, serverAddress);
        HallAnswers answers = new HallAnswers(dataFile, socket.hostPort(), serverAddress);
        HallServer hallServer = new HallServer(server, answers, socket);
        server.createContext("/", hallServer::handle);
        server.start();
        return hallServer;
    }

    /**
     * The address to give the program as its host, such as "http://127.0.0.1:40123", with no
     * trailing slash.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream requestBody = exchange.getRequestBody()) {
            body = requestBody.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        HallAnswers.Answer answer;
        try {
            answer = answers.find(path, query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } catch (ReflectiveOperationException | IOException | RuntimeException e) {
            System.err.println("hall server: cannot build the answer to " + path + ": " + e);
            answer = new HallAnswers.Answer(500, null, new byte[0]);
        }
        if (answer == null) {
            answer = new HallAnswers.Answer(404, null, new byte[0]);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && answer.status == 200 && answer.body.length > 0) {
            answer = part(answer, range.substring("bytes=".length()), exchange);
        }
        System.out.println("hall server: " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + " -> " + answer.status);
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream responseBody = exchange.getResponseBody()) {
            responseBody.write(answer.body);
        }
    }

    /**
     * The part "a-b" or "a-" of the answer's body, as 206 with its Content-Range set on the
     * exchange.
     */
    private static HallAnswers.Answer part(HallAnswers.Answer answer, String range, HttpExchange exchange) {
        int dash = range.indexOf('-');
        int length = answer.body.length;
        int from = Integer.parseInt(range.substring(0, dash).trim());
        String end = range.substring(dash + 1).trim();
        int to = end.isEmpty() ? length - 1 : Math.min(Integer.parseInt(end), length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        return new HallAnswers.Answer(206, answer.contentType, Arrays.copyOfRange(answer.body, from, to + 1));
    }
}
