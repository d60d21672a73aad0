/*
 * Base for router result handlers: handleResponse turns a provider cursor into a response object
 * and passes it to the subclass's onResponse. When the map built from the cursor has a code, that
 * code, the msg string and every map entry fill the response. When there is no map or no code, the
 * response carries code -1 and a fixed failure message.
 */
package app.router;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import app.download.ProviderUtils;

public abstract class RouterCallback {

    /**
     * 处理请求结果
     */
    public abstract void onResponse(RouterResponse response);

    public void handleResponse(Map<String, Object> data, Cursor cursor) {
        Map<String, Object> map = ProviderUtils.cursorToMap(cursor);
        RouterResponse response = new RouterResponse();
        Object object = null;
        if (map != null) {
            object = map.get("code");
        }
        if (object != null) {
            // A cursor's row gives "code" as a Long, the no-cursor fallback as an Integer.
            response.code = ((Number) object).intValue();
            // The message is cast directly, so a msg value that isn't a String throws
            // ClassCastException.
            response.message = (String) map.get("msg");
            response.putData(map);
        } else {
            response.code = -1;
            response.message = "fail to get response";
        }
        onResponse(response);
    }

    /**
     * Result holder whose data map starts empty, so putData always merges into it; duplicate keys
     * take the incoming value.
     */
    public static class RouterResponse {
        int code;
        String message;
        Map<String, Object> data;

        public RouterResponse () {
            data = new HashMap<>();
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Map<String, Object> getData() {
            return data;
        }

        public void putData(Map<String, Object> o) {
            data.putAll(o);
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // For example, code 1 with message "ok" prints as 1#ok.
            return code + "#" + message;
        }
    }
}
