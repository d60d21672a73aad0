/*
 * Parses and writes JSON with Gson or org.json and catches every exception. Each failure is logged
 * with its stack trace and turned into null, an empty JSONArray or an empty string, so callers
 * must check results rather than catch. Three shared Gson instances are chosen by an int mode
 * through gsonFor. Only the mode-taking methods consult it; the other parsers always use the
 * default instance.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import log.Logger2;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    private static final Gson DEFAULT_GSON = new Gson();

    /**
     * Mode values for gsonFor. Any other value, including the 0 passed by fromJson and toJson,
     * selects the default Gson.
     */
    private static final int MODE_NUMBER = 1;
    private static final int MODE_NULL_SERIALIZING = 2;

    /**
     * Numbers read into Object or Number become Long when integral and Double otherwise, e.g.
     * {"n":3} read into a Map gives 3L instead of the default 3.0.
     */
    private static final Gson NUMBER_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    /**
     * Gson instance that writes null fields too, chosen by mode 2.
     */
    private static final Gson NULL_SERIALIZING_GSON = new GsonBuilder()
            .serializeNulls()
            .create();

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJsonWithMode(json, cls, 0);
    }

    public static <T> T fromJsonWithMode(String json, Class<T> cls, int mode) {
        try {
            return gsonFor(mode).fromJson(json, cls);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " fromJson " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a full Type so that generic targets keep their type arguments, always parsed with the
     * default Gson.
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        try {
            return DEFAULT_GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " fromJson " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The raw Map.class target means the values are whatever default Gson produces for Object:
     * numbers become Double and nested objects become maps, despite the String value type in the
     * signature.
     */
    public static Map<String, String> jsonToMap(String json) {
        try {
            return DEFAULT_GSON.fromJson(json, Map.class);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " JsonString2Map " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The TypeToken keeps the String value type, so Gson reads a number such as 3 as the string
     * "3". A nested object or array fails and yields null.
     */
    public static Map<String, String> parseSimpleMap(String json) {
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            return DEFAULT_GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " fromSimpleJson " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Input whose top level is an array or a primitive does not map onto JsonObject and yields
     * null.
     */
    public static com.google.gson.JsonObject toJsonObject(String json) {
        try {
            return DEFAULT_GSON.fromJson(json, com.google.gson.JsonObject.class);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " String2Json " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses org.json's JSONObject, a different type from the Gson JsonObject returned above.
     */
    public static JSONObject stringToJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " String2JsonNew " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Valid means it parses into the JsonObject type; the result only tells whether parsing failed.
     */
    public static boolean isJsonValid(String json) {
        return toJsonObject(json) != null;
    }


    public static Gson gsonFor(int mode) {
        switch (mode) {
            case MODE_NUMBER:
                return NUMBER_GSON;
            case MODE_NULL_SERIALIZING:
                return NULL_SERIALIZING_GSON;
            default:
                return DEFAULT_GSON;
        }
    }


    /**
     * Reads the value as a string and parses it again. A null object, a missing key or a value
     * that is not an array gives an empty JSONArray instead of null.
     */
    public static JSONArray getJsonArray(JSONObject obj, String key) {
        try {
            String arrayStr = obj.getString(key);
            return new JSONArray(arrayStr);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " getJSONArray " + e.getMessage());
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public static <T> String toJson(T object) {
        return toJsonWithMode(object, 0);
    }

    /**
     * Serializes with the Gson for the mode, e.g. mode 2 writes {"a":null} where the default Gson
     * drops the field. Failure gives an empty string.
     */
    public static <T> String toJsonWithMode(T object, int mode) {
        try {
            return gsonFor(mode).toJson(object);
        } catch (Exception e) {
            Logger2.logError("JsonHelper", " toJson " + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }
}
