/*
 * Decides whether a game may start, builds the Bundle handed to a game launch, and reads the
 * floating buoy switch from preferences. canStartGame and isStreamingGame share the test of play
 * type 2 or a resource type other than 3. buildLaunchBundle combines caller values with the global
 * StatContext.gameVid and an encrypted engine info string. sourceTag is process-wide static state
 * written through setSourceTag.
 */
package app.instant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.SettingsGameBuoyBean;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkNotificationManager;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.AESUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.HashMap;

import app.host.StatContext;
import app.util.JsonUtils;

import org.json.JSONObject;

import log.Logger2;

/**
 * 游戏启动配置
 */
public class GameConfigUtil {

    /**
     * 是否可以启动游戏
     */
    public static boolean canStartGame(Context mActivity, final GameInfo gameInfo) {
        Logger2.debug("GameStart","CommonConfigUtil.getEnableOfflineGameSwitch=" + CommonConfigUtil.isEnableOfflineGameSwitch()
                + "\nInstantUtils.isUseNewEngine=" + InstantUtils.isNewEngine()
                + "\nInstantUtils.getEngineVersionCode=" + InstantUtils.getEngineVersionCode()
                + "\ngameInfo.getPlayType=" + gameInfo.getPlayType()
                + "\ngameInfo.getResourceType=" + gameInfo.getResourceType());
        // Offline-playable games start when the app id is below 80700 or the streaming test
        // passes; for example app id 80800 with play type 1 and resource type 3 gives false.
        if (gameInfo.isPlayableOffline()) {
            if (BaseApp.getInstance().getAppId() < 80700 || gameInfo.getPlayType() == 2 || gameInfo.getResourceType() != 3) {
                return true;
            } else {
                return false;
            }
        } else {
            // Other games are refused only when every condition holds: the package is a cached
            // game, the offline switch is on, the new engine is not in use, the engine version is
            // at least 80400, and the game is not streaming; any single failing condition returns
            // true.
            boolean isCacheGame = NoNetworkNotificationManager.INSTANCE.isGamePkg(gameInfo.getPkgName());
            Logger2.warn("GameStart", "checkNetGame isCacheGame = " + isCacheGame);
            if (isCacheGame && CommonConfigUtil.isEnableOfflineGameSwitch()
                    && !InstantUtils.isNewEngine()
                    && InstantUtils.getEngineVersionCode() >= 80400
                    && gameInfo.getPlayType() != 2 && gameInfo.getResourceType() == 3) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否为流式游戏
     */
    public static boolean isStreamingGame(GameInfo gameInfo) {
        return gameInfo.getPlayType() == 2 || gameInfo.getResourceType() != 3;
    }

    public static Bundle createExtBundle(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("ext", extra);
        return bundle;
    }


    public static String sourceTag = "";

    /**
     * 构造游戏启动的bundle信息
     */
    public static Bundle buildLaunchBundle(Context activity, String gameIcon, String gameName, boolean excludeFromRecents, String game_vid, String callFromPkg, HashMap<String, String> extra) {
        Bundle bundle = new Bundle();
        // in_one_task is added only together with excludeFromRecents and a version code of 1080 or
        // more.
        if (excludeFromRecents) {
            bundle.putString("excludeFromRecents", "true");
            if (InstantUtils.getVersionCode(activity) >= 1080) {
                bundle.putString("in_one_task", "1");
            }
        }
        // The game_vid argument is stored under battle_info, while the game_vid key takes the
        // global StatContext.gameVid.
        bundle.putString("battle_info", game_vid);
        bundle.putString("game_vid", StatContext.gameVid);
        bundle.putString("game_icon", gameIcon);
        bundle.putString("game_name", gameName);
        // If encryption throws, the stack trace is printed and game_engine_info is left out, while
        // the other keys are still set.
        try {
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("isSSL", true);
            bundle.putString("game_engine_info", AESUtil.encrypt(extraInfo.toString(), InstantUtils.encryptKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extra entries are written last, so an extra key equal to a fixed key replaces its value;
        // entries with a null or empty key or value are skipped.
        if (extra != null && extra.size() > 0) {
            for (String key : extra.keySet()) {
                String value = null;
                if (key != null) {
                    value = extra.get(key);
                }
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    public static Boolean getGameBuoyEnable() {
        // No stored value means enabled; a stored value that does not parse or has no enable field
        // is cleared and also treated as enabled, so the next call reads an empty preference.
        String buoySwitchJson = QuickGamePrefs.getGameBuoySwitch(BaseApp.getInstance());
        if (!TextUtils.isEmpty(buoySwitchJson)) {
            SettingsGameBuoyBean buoySettings = JsonUtils.fromJson(buoySwitchJson, SettingsGameBuoyBean.class);
            if (buoySettings == null || buoySettings.getEnable() == null) {
                QuickGamePrefs.setGameBuoySwitch(BaseApp.getInstance(), "");
                return true;
            }
            return buoySettings.getEnable();
        }
        return true;
    }

    public static void setSourceTag(String s) {
        sourceTag = s;
    }
}
