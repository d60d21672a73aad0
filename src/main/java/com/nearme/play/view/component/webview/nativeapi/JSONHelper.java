package com.nearme.play.view.component.webview.nativeapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

public class JSONHelper {

    private static String getString(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            return jsonObject.optString(key);
        }
        return null;
    }

    private static int getInt(JSONObject jsonObject, String key) {
        int intValue = -1;
        if (jsonObject != null) {
            intValue = jsonObject.optInt(key);
        }
        return intValue;
    }

    private static Object getOriginal(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            return jsonObject.opt(key);
        }
        return null;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.has(key)) {
            Object obj = getOriginal(jsonObject, key);
            if (obj instanceof Boolean) {
                return (boolean) obj;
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

    public static boolean getIsPlatformStat(JSONObject jsonObject) {
        if (jsonObject != null) {
            return jsonObject.optBoolean("target");
        }
        return false;
    }

    public static Object getTargetOriginal(JSONObject jsonObject) {
        return getOriginal(jsonObject, "target");
    }

    public static int getLoadingStyle(JSONObject object) {
        String str = getString(object, "loadingStyle");
        if (!TextUtils.isEmpty(str) && ("1".equals(str) || "2".equals(str) || "3".equals(str))) {
            return Integer.valueOf(str);
        }
        return -1;
    }

    public static int getSoftColor(JSONObject object) {
        String str = getString(object, "softColor");
        int result = -1;
        if (str != null) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
                result = -1;
            }
        }
        return result;
    }

    public static int getFlatColor(JSONObject object) {
        String str = getString(object, "flatColor");
        int result = -1;
        if (str != null) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
                result = -1;
            }
        }
        return result;
    }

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

    public static int getShowActionbar(JSONObject object) {
        Object obj = getOriginal(object, "showActionbar");
        if (obj != null) {
            boolean result = (boolean) obj;
            return result ? 1 : 0;
        }
        return -1;
    }

    public static int getStatusBarHeight(JSONObject object) {
        Object obj = getOriginal(object, "statusBarHeight");
        if (obj != null) {
            boolean result = (boolean) obj;
            return result ? 1 : 0;
        }
        return -1;
    }

    public static int getUseActionbarTranslucent(JSONObject object) {
        Object obj = getOriginal(object, "actionbarTranslucent");
        if (obj != null) {
            boolean result = (boolean) obj;
            return result ? 1 : 0;
        }
        return -1;
    }

    public static float getActionbarAlpha(JSONObject object) {
        Object obj = getOriginal(object, "actionbarAlpha");
        if (obj != null) {
            return (float) obj;
        }
        return -1f;
    }

    public static int getUseH5Title(JSONObject object) {
        Object obj = getOriginal(object, "useH5Title");
        if (obj != null) {
            boolean result = (boolean) obj;
            return result ? 1 : 0;
        }
        return -1;
    }

}
