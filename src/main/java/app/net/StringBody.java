/*
 * Encodes the text to UTF-8 once, when built, and returns that same array labelled as JSON.
 */
package app.net;

import java.nio.charset.StandardCharsets;

/**
 * A JSON text body, sent as UTF-8.
 */
public class StringBody implements RequestBody {

    private final byte[] body;

    public StringBody(String text) {
        // A null text throws NullPointerException here.
        this.body = text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getType() {
        return "application/json; charset=UTF-8";
    }
}
