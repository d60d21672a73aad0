package app.jsbridge2;

public interface JsInvoker {
    /**
     * Handles a serialized message sent from the page and returns its result.
     *
     * @param message the JSON message
     */
    String invoke(final String message);
}
