/*
 * Sends statistics data and fetches server configuration and OID settings by posting JSON through
 * OkHttpUtil.doPost and reading the JSON "code" field of each reply. uploadData can call
 * updateServerConfig to refresh the key configuration and then repeat itself once. Parsed
 * configuration goes to the StrategyManager singleton, and OID replies go to its OidModel. Every
 * request runs synchronously on the caller's thread.
 */
package com.oppo.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.statistics.provider.JsonProvider;
import com.oppo.statistics.provider.URLProvider;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.upload.OidModel;
import com.oppo.statistics.upload.StrategyManager;
import com.oppo.statistics.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetExcuteHelper {
    private static final String TAG = "NetExcuteHelper";

    /**
     * Returns false for empty info or any code other than 200 or 1001. Passing isRetry as false in
     * the recursive call limits the 440 path to one extra attempt.
     */
    public static boolean uploadData(Context context, String info, int urlType, String key, boolean isRetry) {
        boolean res = true;
        if (!TextUtils.isEmpty(info)) {
            String url = URLProvider.getUrl(context, urlType, key);
            // A missing URL, a network error, an empty key or unparsable JSON all give code 0
            // here, so each of these counts as a failed upload.
            int code = getResponseCode(askForResult(context, url, info, true, false));
            if (code == 200 || code == 1001) {
                res = true;
            } else if (code == 440 && isRetry && updateServerConfig(context, 12)) {
                // on 440, refresh the key config and retry once
                return uploadData(context, info, urlType, key, false);
            } else {
                res = false;
            }
        } else {
            res = false;
        }
        LogUtil.d(TAG, "uploadData end, result: " + res);
        return res;
    }

    /**
     * Returns true only when the reply's code is 200 and it has a "data" object. Type 12 updates
     * the key config, 13 the data configs and 14 the global config. An unlisted type still returns
     * true without storing data.
     */
    public static boolean updateServerConfig(Context context, int type) {
        LogUtil.d(TAG, "updateServerConfig type: " + type);
        boolean ret = false;
        String info = JsonProvider.packConfigRequest(context, type);
        String url = URLProvider.getUrl(context, type, null);
        // The request body is not encrypted, and the last argument turns on gzip decoding of the
        // reply in doPost.
        String json = askForResult(context, url, info, false, true);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("code") == 200) {
                    // getJSONObject throws when "data" is absent, and the catch block then turns
                    // ret back to false.
                    JSONObject data = jsonObject.getJSONObject("data");
                    ret = true;
                    switch (type) {
                    case 12:
                        StrategyManager.getInstance(context).updateKeyConfig(data);
                        break;
                    case 13:
                        StrategyManager.getInstance(context).updateDataConfigs(data);
                        break;
                    case 14:
                        StrategyManager.getInstance(context).updateGlobalConfig(data);
                        break;
                    default:
                        break;
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(e);
                ret = false;
            }
        }
        if (ret) {
            // The timestamp is stored per type under a key such as "config_update_time12" for type
            // 12.
            PreferenceHandler.setLong(context, "config_update_time" + type, System.currentTimeMillis());
        }
        return ret;
    }

    /**
     * The request is encrypted and its reply gunzipped. Only types 15 and 16 are handed to
     * OidModel, so any other type returns false even after a successful request.
     */
    public static boolean updateOidConfig(Context context, int type, int reason) {
        LogUtil.d(TAG, "updateOidConfig type: " + type + ", reason = " + reason);
        boolean ret = false;
        String info = JsonProvider.packOidRequest(context, type);
        if (TextUtils.isEmpty(info)) {
            // An empty body is only logged, and the request is still sent.
            LogUtil.e(TAG, "updateOidConfig: info is empty!");
        }
        String url = URLProvider.getOidUrl(context, type, reason);
        String json = askForResult(context, url, info, true, true);
        if (TextUtils.isEmpty(json)) {
            LogUtil.w(TAG, "updateOidConfig: request failed!");
            return ret;
        }
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        switch (type) {
        case 15:
        case 16:
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = oidModel.excuteOidResponseData(type, jsonObject);
            } catch (JSONException e) {
                ret = false;
                LogUtil.e(TAG, "updateOidConfig error: " + e);
            }
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * Returns 0 when the reply is empty or is not JSON with an integer "code".
     */
    private static int getResponseCode(String json) {
        int code = 0;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getInt("code");
            } catch (JSONException e) {
                LogUtil.e(TAG, e);
            }
        }
        LogUtil.d(TAG, "getResponseCode, code: " + code);
        return code;
    }

    /**
     * The last parameter is passed on as doPost's needDecrypt flag. Any exception, or an empty
     * url, yields null.
     */
    private static String askForResult(Context context, String url, String info, boolean isEncrypt, boolean isRetry) {
        String json = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                json = OkHttpUtil.doPost(context, url, info, isEncrypt, true, isRetry);
            } catch (Exception e) {
                LogUtil.e("com.android.statistics", e);
            }
        }
        return json;
    }

}
