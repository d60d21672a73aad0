/*
 * Keeps the floating-buoy switch as a JSON bean in QuickGamePrefs, plus a separate
 * default-web-view flag. init hands initBuoySettings to a worker thread. That thread refreshes the
 * privacy prompt state and records the current enable value in StatContext.extraKeyA. It then
 * either turns a switch that has been off for 30 days or more back on, or writes a default enabled
 * bean when none is stored. getBuoyEnable reads the switch with enabled as the fallback, and
 * saveBuoySettings overwrites it.
 */
package app.convert;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.app.App;
import com.oplus.play.feature.game.internal.data.entity.SettingsGameBuoyBean;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import app.host.StatContext;
import app.util.JsonUtils;
import app.util.ThreadUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮标设置
 */
public class BuoySettingsUtil {
    public static boolean isDefaultWebView(Context context) {
        return (boolean) QuickGamePrefs.getPrefStore(context).getValue("KEY_DEFAULT_WEB_VIEW", true);
    }

    /**
     * The argument is parsed as the buoy JSON, and when it is empty the stored JSON is used
     * instead. A missing, unparseable or enable-less value yields true, and the unusable stored
     * entry is cleared.
     */
    public static Boolean getBuoyEnable(String platformId) {
        String buoyJson = platformId;
        if (TextUtils.isEmpty(buoyJson)) {
            buoyJson = QuickGamePrefs.getGameBuoySwitch(BaseApp.getInstance());
        }

        if (!TextUtils.isEmpty(buoyJson)) {
            SettingsGameBuoyBean gameBuoyBean = JsonUtils.fromJson(buoyJson, SettingsGameBuoyBean.class);

            if (gameBuoyBean != null && gameBuoyBean.getEnable() != null) {
                return gameBuoyBean.getEnable();
            } else {
                QuickGamePrefs.setGameBuoySwitch(BaseApp.getInstance(), "");
                return true;
            }
        } else {
            return true;
        }
    }

    private static void initBuoySettings(){
        PrivacyPromptHelper.refreshPromptState(App.getInstance2());
        String buoyJson = QuickGamePrefs.getGameBuoySwitch(App.getInstance2());
        // Taken before the 30-day check below, so the recorded value is the state as stored, not
        // after a possible re-enable.
        StatContext.extraKeyA = String.valueOf(getBuoyEnable(buoyJson));

        if (!TextUtils.isEmpty(buoyJson)) {
            SettingsGameBuoyBean gameBuoyBean = JsonUtils.fromJson(buoyJson, SettingsGameBuoyBean.class);
            if (gameBuoyBean != null && gameBuoyBean.getEnable() != null) {
                if (!gameBuoyBean.getEnable()) {
                    Date initDate = new Date(gameBuoyBean.getDate());
                    Date now = new Date(System.currentTimeMillis());
                    long diff = now.getTime() - initDate.getTime();
                    // Whole hours since the bean's date. 720 hours equals 30 days, so a switch
                    // turned off 31 days ago (744 hours) is enabled again, while one off for 29
                    // days (696 hours) stays off and is written back unchanged.
                    long hours = diff / (1000 * 60 * 60);

                    if (hours >= 24 * 30) {
                        gameBuoyBean.setEnable(true);
                    }

                    String json = JsonUtils.toJson(gameBuoyBean);
                    QuickGamePrefs.setGameBuoySwitch(App.getInstance2(), json);
                }
            }
        } else {
            // Nothing is stored yet, so an enabled bean is written without a date.
            SettingsGameBuoyBean gameBuoyBean = new SettingsGameBuoyBean();
            gameBuoyBean.setEnable(true);
            String json = JsonUtils.toJson(gameBuoyBean);
            QuickGamePrefs.setGameBuoySwitch(App.getInstance2(), json);
        }
    }

    public static String buildPlatformJson(String platformId) {
        JSONObject json = new JSONObject();
        try {
            json.put("platformId", platformId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static void init(){
        // 初始化浮标开关
        ThreadUtils.executeWork(() -> initBuoySettings());
    }

    public static void setDefaultWebView(Context context, boolean isGL) {
        QuickGamePrefs.getPrefStore(context)
                .putSync("KEY_DEFAULT_WEB_VIEW", isGL);
    }

    /**
     * An existing bean keeps its other fields and takes the given date. With nothing stored, the
     * current time is used and the date argument is ignored.
     */
    public static void saveBuoySettings(Long date, boolean enable) {
        String buoyJson = QuickGamePrefs.getGameBuoySwitch(App.getInstance2());
        String json;
        if (!TextUtils.isEmpty(buoyJson)) {
            SettingsGameBuoyBean gameBuoyBean = JsonUtils.fromJson(buoyJson, SettingsGameBuoyBean.class);
            gameBuoyBean.setDate(date);
            gameBuoyBean.setEnable(enable);
            json = JsonUtils.toJson(gameBuoyBean);
        } else {
            SettingsGameBuoyBean gameBuoyBean = new SettingsGameBuoyBean();
            gameBuoyBean.setDate(System.currentTimeMillis());
            gameBuoyBean.setEnable(enable);
            json = JsonUtils.toJson(gameBuoyBean);
        }
        QuickGamePrefs.setGameBuoySwitch(App.getInstance2(), json);
    }
}
