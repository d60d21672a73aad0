/*
 * Copies a string map into a new JSONObject; a null or empty map gives an empty object, and if a
 * put fails the error is logged and the object built so far is returned.
 */
package app.tracking2;

import java.util.Map;

import org.json.JSONObject;

public class CastUtil {
    public static JSONObject toJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null || map.isEmpty()) {
            return json;
        }
        try {
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
            return json;
        } catch (Exception e) {
            TrackLog.error("CastUtil", () -> e.toString());
            return json;
        }
    }
}
