/*
 * Helpers for splash screens. They add ad and tracking parameters to resource and jump URLs, build
 * a pressed-state button background, and read and write the cached splash list and its invalid
 * time. These values live in a preference store named after the app package. Reads and writes of
 * each preference key lock on that key's string constant, so the load and save methods for the
 * same key do not interleave.
 */
package app.splash3;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.play.feature.splash.internel.data.model.entity.AdInfoDataDto;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonUtils;
import app.util.UrlUtils;

import app.util3.AppContext;

public class SplashUtils {

    public static final String CACHE_INVALID_TIME_KEY = "splash_invalid";

    public static final String SPLASH_CACHE_KEY_V4 = "pref.splash_v4";

    public static final String SPLASH_PREFERENCES_POSTFIX_NAME = "_splash_v1";

    /**
     * 为广告资源url拼接广告相关参数
     *
     * @param isVideo 是否为视频广告
     * @return url
     */
    public static String appendAdParams(SplashDataEntity entity, String url, boolean isVideo) {

        AdInfoDataDto adInfo = entity.getAdInfo();
        // A missing adInfo gives id 0 and empty strings, and the check below then returns the URL
        // unchanged.
        long adId = adInfo == null ? 0 : adInfo.getAdId();
        String adPos = adInfo == null ? "" : adInfo.getAdPos();
        String adContent = adInfo == null ? "" : adInfo.getTransparent();
        String isFrom = isVideo ? "video" : "other";
        // Parameters are added only when at least one of id, position or content is set, and
        // appendQueryParams then drops empty values. So with id 0, position "p1" and empty
        // content, the URL gains adid=0, adpos=p1 and is_from.
        if(adInfo==null || (adId<=0 && TextUtils.isEmpty(adPos) && TextUtils.isEmpty(adContent))) {
            return url;
        }

        Map<String, String> params = new HashMap<>();
        params.put("adid", String.valueOf(adId));
        params.put("adpos", adPos);
        params.put("adcontent", adContent);
        params.put("is_from", isFrom);
        url = appendQueryParams(url, params);
        return url;
    }


    public static String buildJumpUrl(String jumpUrl, Map<String, String> stat) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            HashMap<String, String> params = new HashMap<>();
            // The branches are tested in order, and only the first match adds parameters. A URL
            // matching none still gets its scheme replaced below. stat is read only in the web
            // branch, where it must not be null.
            if (jumpUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                params.put("pre_module_id", "2021");
                params.put("pre_page_id", "5004");
                params.put("pre_card_id", "");
            } else if (jumpUrl.contains("/game")) {
                params.put("needUpdateEngine", "false");
            } else if (jumpUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                params.put("mod_id", "2021");
                params.put("page_id", "5004");
                params.put("target_id", stat.get("entrance_id"));
                params.put("cont_type", "splash");
                params.put("cont_id", stat.get("ods_id"));
                params.put("experiment_id", stat.get("exp_item_id"));
                params.put("trace_id", "");
                params.put("is_to_engine", "1");
            }
            String queryUrl = UrlUtils.appendParams(jumpUrl, params);
            // The scheme is swapped to oaps after the parameters are appended, keeping the host,
            // path and query.
            jumpUrl = Uri.parse(queryUrl).buildUpon().scheme("oaps").build().toString();
        }
        return jumpUrl;
    }

    /**
     * @return 本地splash缓存
     */
    public static List<SplashDataEntity> loadCachedSplash(boolean isLog) {
        List<SplashDataEntity> splashList = null;
        IPreference preference = getPreference();
        try {
            String cacheJson;
            synchronized (SplashUtils.SPLASH_CACHE_KEY_V4) {
                cacheJson = preference.getString(SplashUtils.SPLASH_CACHE_KEY_V4);
            }
            Type type = new TypeToken<List<SplashDataEntity>>() {
            }.getType();
            splashList = new Gson().fromJson(cacheJson, type);
        } catch (Exception e) {
            if (isLog) {
                SplashStat.report(1, "load_cache_error" + e.getMessage());
            }
        }
        return splashList;
    }

    protected static IPreference getPreference() {
        // Each call looks up the store by package name plus the splash postfix, so every method
        // here uses the same store.
        return PreferenceProvider.getPreference(AppContext.getContext().getPackageName() + SPLASH_PREFERENCES_POSTFIX_NAME);
    }

    public static StateListDrawable createRoundedStateDrawable(float radius) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#8A42464C"));
        normal.setCornerRadius(radius);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor("#337D7D7D"));
        pressed.setCornerRadius(radius);

        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and a pressed view is usually enabled too. In the reverse order the pressed color
        // would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        return drawable;
    }

    public static long getInvalidTime() {
        IPreference preference = getPreference();
        long invalidTime = 0;
        synchronized (CACHE_INVALID_TIME_KEY) {
            // Returns 0 when no time has been stored.
            invalidTime = preference.getLong(CACHE_INVALID_TIME_KEY, 0);
        }
        return invalidTime;
    }

    public static void saveSplashCache(List<SplashDataEntity> splashList) {
        IPreference preference;
        String cachedJson;
        // A null list is ignored and keeps the old cache, while an empty list is stored and
        // overwrites it.
        if (splashList != null) {
            preference = getPreference();
            cachedJson = JsonUtils.toJson(splashList);
            synchronized (SPLASH_CACHE_KEY_V4) {
                preference.put(SPLASH_CACHE_KEY_V4, cachedJson);
            }
        }
    }

    public static void saveInvalidTime(long invalidTime) {
        IPreference preference = getPreference();
        synchronized (CACHE_INVALID_TIME_KEY) {
            preference.put(CACHE_INVALID_TIME_KEY, invalidTime);
        }
    }

    /**
     * 为某个url拼接query参数
     *
     * @param url    地址
     * @param params 需要拼接的参数集合，key对应参数名，value对应参数值
     */
    private static String appendQueryParams(String url, Map<String, String> params) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            // Params come from a HashMap, so their order in the query is not fixed. Null params or
            // any thrown error return the URL unchanged.
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
                return builder.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }
}
