package app.download;

import callback.ResultCallback;

/**
 * Listener that drops every result.
 */
public class EmptyCallback extends ResultCallback {
    @Override
    public void handle(Result result) {
    }
}
