package oaps.callback;

import android.database.Cursor;

import java.util.Map;

import app.download.ProviderUtils;
import callback.CursorListener;

/**
 * Listener of a store request's answer: the cursor is read into a result (and closed) and handed
 * to {@link #handle(Result)}. Subclasses that need the cursor itself override onResult.
 */
public abstract class ResultCallback implements CursorListener {

    @Override
    public void onResult(Map<String, Object> params, Cursor cursor) {
        handle(new Result(params, ProviderUtils.cursorToMap(cursor)));
    }

    public abstract void handle(Result result);

    /**
     * A request map and the first row of its answer.
     */
    public static class Result {
        private final Map<String, Object> request;
        private final Map<String, Object> response;

        public Result(Map<String, Object> request, Map<String, Object> response) {
            this.request = request;
            this.response = response;
        }

        public Map<String, Object> getRequest() {
            return request;
        }

        public Map<String, Object> getResponse() {
            return response;
        }
    }
}
