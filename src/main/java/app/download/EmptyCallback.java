/*
 * Result callback that ignores every result, used in place of a missing listener.
 */
package app.download;

import oaps.callback.ResultCallback;

public class EmptyCallback extends ResultCallback {
    @Override
    public void handle(Result result) {
    }
}
