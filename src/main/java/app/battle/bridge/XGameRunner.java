/*
 * Chooses between the older instant platform engine and the new engine for a quick game and
 * launches it. redirectGame and tryInstantEngine decide the same way: a per-package choice cached
 * in RedirectPrefs wins. Without a cached choice, quick-game support selects the new engine with
 * no query; otherwise checkGameInstalled answers through a BooleanCallback. redirectGame caches
 * the choice in every branch, while tryInstantEngine caches it when the callback runs and stores
 * false directly when it skips the query. startGameWithParams tries that path only when quick game
 * is not enabled, and otherwise, or when the path declines, starts the game directly.
 */
package app.battle.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.RedirectPrefs;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.host.ResultCallback;
import app.host.StatContext;
import app.instant.InstantUtils;
import app.instant.PlatformInfo;
import app.instant.XGameVersionUtil;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.ThreadUtils;

import callback3.BooleanCallback;

import sdk.SdkFacade;

import log.Logger2;

/**
 * 启动 rpk 快游戏，并根据引擎缓存或引擎接口结果选择引擎
 */
public class XGameRunner {

    private static final String TAG = "GameStart";

    /**
     * Returned by startGameWithParams when context or info is null; starts at -1.
     */
    int errorCode = -1;

    /**
     * Both engine versions are read on the first tryInstantEngine call under the new engine, then
     * reused in engine-switch stat events.
     */
    private String instantEngineVersion;
    private String quickGameEngineVersion;

    /**
     * A null resultCallback returns before any work. The result is (true, platform version,
     * instant platform package) after initialising the platform for the old engine, else (false,
     * new engine version, new engine package). When the new engine is not usable the old engine is
     * chosen directly.
     */
    public static void redirectGame(Context context, String pkg, ResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        BooleanCallback isUseOldEngineCallback = useOldEngine -> {

            Logger2.info(TAG, "XGameRunner 请求引擎接口，返回结果 userOldEngine=" + useOldEngine);
            RedirectPrefs.saveRedirect(pkg, useOldEngine);
            if (useOldEngine) {
                Logger2.info(TAG, "XGameRunner 补充快应用的初始化");
                PlatformInfo.init(false);
                resultCallback.onResult(true, PlatformInfo.getVersionName(context), "com.nearme.instant.platform");
            } else {
                resultCallback.onResult(false, XGameVersionUtil.getVersionName(context), "com.heytap.xgame");
            }
        };
        if (XGamePublishManager.isUseNewEngine()) {
            String useOldEngine = RedirectPrefs.getRedirect(pkg);
            // A non-empty cached value counts as a decision; RedirectPrefs.isInstant turns it into
            // the old-engine boolean.
            boolean hasUseOldEngine = !TextUtils.isEmpty(useOldEngine);
            boolean ignoreGameRedirect = InstantUtils.isQuickGameSupported();
            if (hasUseOldEngine) {
                Logger2.info(TAG, "XGameRunner 有引擎缓存，isInstantEngine=" + RedirectPrefs.isInstant(useOldEngine));
                isUseOldEngineCallback.onStateChanged(RedirectPrefs.isInstant(useOldEngine));
            } else {
                Logger2.info(TAG, "XGameRunner 无引擎缓存 ignoreGameRedirect=" + ignoreGameRedirect);
                // Here quick-game support goes through the callback with false, which caches the
                // new engine and reports it.
                if(ignoreGameRedirect){
                    isUseOldEngineCallback.onStateChanged(false);
                }else{
                    Logger2.info(TAG, "XGameRunner 请求引擎接口，进行二次判断");
                    InstantUtils.checkGameInstalled(context, pkg, isUseOldEngineCallback);
                }
            }
        } else {
            isUseOldEngineCallback.onStateChanged(true);
        }
    }

    public int startGame(Context pcontext, GameInfo data, String strExtra) {
        // Only initialises the channel for the package and returns 0.
        BaseApp.getInstance().initChannel(pcontext, data.getPkgName());
        return 0;
    }

    public int startGameWithInfo(Context context, GameInfo info) {
        return startGameWithParams(context, info, "", "");
    }

    /**
     * Returns errorCode on null input after a stat event, and 0 when tryInstantEngine took over,
     * whose launch may happen later. Otherwise returns whatever startInstantGame returns.
     */
    public int startGameWithParams(Context context, GameInfo info, String external_extra_id, String back_url) {
        if (info == null || context == null) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                .addParam("cont_type", "exception")
                .addParam("cont_desc", "game_start")
                .addParam("rela_cont_desc", "param can not be null")
                .send();
            return errorCode;
        }
        Logger2.info(TAG, "XGameRunner 启动rpk 游戏 isUseNewEngine=" + InstantUtils.isNewEngine());
        if (!InstantUtils.isQuickGameEnabled()) {
            boolean isUseNewEngine = tryInstantEngine(context, info, external_extra_id, back_url);
            if (isUseNewEngine) {
                //根据接口情况决定是否使用精品引擎
                return 0;
            }
        }
        // Cleared on every direct start, including after tryInstantEngine declines.
        InstantUtils.setQuickGameEnabled(false);

        // Play type 2 is passed as true; vid and appid are passed as strings.
        int ret = InstantUtils.startInstantGame(context, info.getGameUrl(), info.getIconUrl(), info.getDisplayName(), 2 == info.getPlayType() ? true : false,
            external_extra_id, back_url, info.getPkgName(), String.valueOf(info.getVid()), String.valueOf(info.getAppid()));
        return ret;

    }

    /**
     * 根据情况决定是否使用精品引擎
     */
    private boolean tryInstantEngine(Context context, GameInfo info, String external_extra_id, String back_url) {
        // Returns false when the new engine is not in use, so the caller starts directly. Returns
        // true once the launch is handed to the callback, which runs at once for a cached choice
        // or later after a query.
        if (InstantUtils.isNewEngine()) {

            if (instantEngineVersion == null) {
                instantEngineVersion = XGameVersionUtil.getVersionName(context);
            }
            if (quickGameEngineVersion == null) {
                quickGameEngineVersion = SdkFacade.getChannel(context);
            }
            BooleanCallback isUseOldEngineCallback = new BooleanCallback() {
                // Sends the engine-switch event only for the old engine, then starts the game with
                // the same arguments as a direct start.
                private void launchAfterEngine(Context context, boolean useOldEngine, GameInfo info, String external_extra_id, String back_url) {
                    if (context == null) {
                        return;
                    }
                    //快游戏版本切换数据埋点
                    if (useOldEngine) {
                        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_ENGINE_SWITCH, StatManager.getEventType(true))
                            .addParam("page_id", StatContext.pageId)
                            .addParam("mod_id", StatCache.getInstance().getModule())
                            .addParam("p_k", info.getPkgName())
                            .addParam("engine_version_instant", instantEngineVersion)
                            .addParam("engine_version_quickgame", quickGameEngineVersion)
                            .send();
                    }
                    Logger2.info(TAG, "XGameRunner 请求引擎接口，返回结果并启动游戏");
                    InstantUtils.startInstantGame(context, info.getGameUrl(), info.getIconUrl(), info.getDisplayName(), 2 == info.getPlayType() ? true : false,
                        external_extra_id, back_url, info.getPkgName(), String.valueOf(info.getVid()), String.valueOf(info.getAppid()));
                }

                @Override
                public void onStateChanged(boolean useOldEngine) {
                    Logger2.info(TAG, "XGameRunner 请求引擎接口，返回结果 userOldEngine=" + useOldEngine);
                    // Choosing the old engine forces it and initialises the platform before the
                    // choice is cached. The launch itself is always posted to the main thread,
                    // whichever thread delivers the answer.
                    if (useOldEngine) {
                        InstantUtils.forceOldEngine();
                        Logger2.info(TAG, "XGameRunner 补充快应用的初始化");
                        PlatformInfo.init(false);
                    }
                    RedirectPrefs.saveRedirect(info.getPkgName(), useOldEngine);
                    Logger2.info(TAG, "XGameRunner 请求引擎接口，返回结果 isUseNewEngine=" + InstantUtils.isNewEngine());
                    ThreadUtils.runOnMainThread(() -> {
                        launchAfterEngine(context, useOldEngine, info, external_extra_id, back_url);
                    });
                }


            };

            String useOldEngine = RedirectPrefs.getRedirect(info.getPkgName());
            boolean hasUseOldEngine = !TextUtils.isEmpty(useOldEngine);
            boolean ignoreGameRedirect = InstantUtils.isQuickGameSupported();
            if (hasUseOldEngine) {
                Logger2.info(TAG, "XGameRunner 有引擎缓存，直接直接跳转游戏 isInstantEngine=" + RedirectPrefs.isInstant(useOldEngine));
                isUseOldEngineCallback.onStateChanged(RedirectPrefs.isInstant(useOldEngine));
            } else {
                Logger2.info(TAG, "XGameRunner 无引擎缓存 ignoreGameRedirect=" + ignoreGameRedirect);
                // Without a cached choice, quick-game support caches the new engine and returns
                // false, so startGameWithParams starts the game itself.
                if(ignoreGameRedirect){
                    RedirectPrefs.saveRedirect(info.getPkgName(),false);
                    return false;
                }else{
                    Logger2.info(TAG, "XGameRunner 请求引擎接口，进行二次判断是否需要跳转快应用");
                    InstantUtils.checkGameInstalled(context, info.getPkgName(), isUseOldEngineCallback);
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
