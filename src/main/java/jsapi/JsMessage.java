package jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call a page makes through the bridge: a JSON object with the action to run and its params.
 */
public class JsMessage {

    private final String action;
    private final JSONObject params;

    /**
     * @throws JSONException when the message is not a JSON object
     */
    public JsMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        action = json.optString("action");
        params = json.optJSONObject("params");
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParams() {
        return params;
    }
}
