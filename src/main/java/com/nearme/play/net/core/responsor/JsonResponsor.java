/*
 * Parses the body as one JSON object, hands it to handleJson, and asks for JSON through the Accept
 * header.
 */
package com.nearme.play.net.core.responsor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponsor extends BaseResponsor<JSONObject> {

    @Override
    public void onSuccessWithBytes(byte[] rspBytes) {

        String jsonStr = null;
        try {
            // Uses the platform default charset; a body that isn't a JSON object is only printed,
            // so neither handleJson nor onFailure runs.
            jsonStr = new String(rspBytes);
            JSONObject object = new JSONObject(jsonStr);
            handleJson(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void handleJson(JSONObject object);

    @Override
    public String getAcceptHeader() {
        return "application/json; charset=UTF-8";
    }
}
