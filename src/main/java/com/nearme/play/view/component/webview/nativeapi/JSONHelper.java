/*
 * Static readers for the JSON messages a page sends to native code. None of them throws on a null
 * object: strings come back null, ints -1 and booleans false. Boolean options are reported as 1, 0
 * or -1 for absent, so callers can tell an unset field from false. Numeric options use -1 for a
 * value that is absent or invalid.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

public class JSONHelper {

    /**
     * A null object gives null, but a missing key gives an empty string from optString, so callers
     * test the result with TextUtils.isEmpty.
     */
    private static String getString(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            return jsonObject.optString(key);
        }
        return null;
    }

    /**
     * Returns -1 only for a null object; a missing or non-numeric key gives optInt's default of 0.
     */
    private static int getInt(JSONObject jsonObject, String key) {
        int value = -1;
        if (jsonObject != null) {
            value = jsonObject.optInt(key);
        }
        return value;
    }

    private static Object getOriginal(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            return jsonObject.opt(key);
        }
        return null;
    }

    /**
     * Only a real Boolean counts; the string true yields false.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.has(key)) {
            Object value = getOriginal(jsonObject, key);
            if (value instanceof Boolean) {
                return (boolean) value;
            }
        }
        return false;
    }

    public static String getTypeStr(JSONObject jsonObject) {
        return getString(jsonObject, "type");
    }

    public static String getUrlStr(JSONObject jsonObject) {
        return getString(jsonObject, "url");
    }

    public static String getIDStr(JSONObject jsonObject) {
        return getString(jsonObject, "id");
    }

    public static String getName(JSONObject jsonObject) {
        return getString(jsonObject, "name");
    }

    public static int getIDInt(JSONObject jsonObject) {
        return getInt(jsonObject, "id");
    }

    /**
     * Unlike getBoolean, optBoolean also accepts the strings true and false, ignoring case.
     */
    public static boolean getIsPlatformStat(JSONObject jsonObject) {
        if (jsonObject != null) {
            return jsonObject.optBoolean("target");
        }
        return false;
    }

    public static Object getTargetOriginal(JSONObject jsonObject) {
        return getOriginal(jsonObject, "target");
    }

    /**
     * Accepts only the strings 1, 2 or 3, which are the SHOW_* modes of IWebViewContent; for
     * example, 2 returns 2 and 4 returns -1.
     */
    public static int getLoadingStyle(JSONObject object) {
        String loadingStyle = getString(object, "loadingStyle");
        if (!TextUtils.isEmpty(loadingStyle) && ("1".equals(loadingStyle) || "2".equals(loadingStyle) || "3".equals(loadingStyle))) {
            return Integer.valueOf(loadingStyle);
        }
        return -1;
    }

    /**
     * A missing key gives an empty string, which fails parseInt; like any other non-integer text,
     * it is logged and returns -1. Text such as -16777216 parses to that value.
     */
    public static int getSoftColor(JSONObject object) {
        String softColor = getString(object, "softColor");
        int result = -1;
        if (softColor != null) {
            try {
                result = Integer.parseInt(softColor);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
                result = -1;
            }
        }
        return result;
    }

    public static int getFlatColor(JSONObject object) {
        String flatColor = getString(object, "flatColor");
        int result = -1;
        if (flatColor != null) {
            try {
                result = Integer.parseInt(flatColor);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
                result = -1;
            }
        }
        return result;
    }

    /**
     * Prefers a nested object under json. If that is absent or empty, a string value is parsed
     * instead, so a json field holding the text {"a":1} yields an object with a = 1; unparsable
     * text returns null.
     */
    public static JSONObject getJSONObject(JSONObject object) {
        JSONObject jsonObject = null;
        if (object != null) {
            jsonObject = object.optJSONObject("json");
            if (jsonObject == null || jsonObject.length() <= 0) {
                String jsonStr = object.optString("json");
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonObject = null;
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * The cast needs a Boolean: true gives 1, false gives 0, absence gives -1, and any other
     * value, JSONObject.NULL included, throws ClassCastException.
     */
    public static int getShowActionbar(JSONObject object) {
        Object value = getOriginal(object, "showActionbar");
        if (value != null) {
            boolean result = (boolean) value;
            return result ? 1 : 0;
        }
        return -1;
    }

    public static int getStatusBarHeight(JSONObject object) {
        Object value = getOriginal(object, "statusBarHeight");
        if (value != null) {
            boolean result = (boolean) value;
            return result ? 1 : 0;
        }
        return -1;
    }

    public static int getUseActionbarTranslucent(JSONObject object) {
        Object value = getOriginal(object, "actionbarTranslucent");
        if (value != null) {
            boolean result = (boolean) value;
            return result ? 1 : 0;
        }
        return -1;
    }

    /**
     * Casting an Object to float unboxes a Float, so only a Float stored under the key is
     * returned; an Integer or Double there throws ClassCastException.
     */
    public static float getActionbarAlpha(JSONObject object) {
        Object value = getOriginal(object, "actionbarAlpha");
        if (value != null) {
            return (float) value;
        }
        return -1f;
    }

    public static int getUseH5Title(JSONObject object) {
        Object value = getOriginal(object, "useH5Title");
        if (value != null) {
            boolean result = (boolean) value;
            return result ? 1 : 0;
        }
        return -1;
    }

}
