/*
 * Routes game starts, preloads and version queries to one of two game engines. The new engine is
 * used when it is forced or when XGamePublishManager selects it, and the old platform is used
 * otherwise. startInstantGame checks the URL and fills StatContext, then requestProviderWithStats
 * builds an EngineRequest from router extras, stat parameters and event parameters and prepares
 * it. The engine's response goes to reportRouterResult, which sends a result event and falls back
 * to a deep-link intent unless the network is down and the code is -30 or -41. It may also offer
 * an install dialog. startInstantGame clears the force flags after its request, so a forced engine
 * lasts for one oaps start.
 */
package app.instant;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import ability.AbilityUtil;

import app.battle.bridge.InstantPlatformHandler;
import app.battle.bridge.StartGameHelper;
import app.battle.bridge.XGamePublishManager;

import callback3.BooleanCallback;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AppCredentials;
import com.oplus.play.middleware.comp.common.util.AESUtil;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamescene.EngineVersionManager;

import app.host.StatContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import log.Logger2;

import org.json.JSONObject;


import app.stat5.PushStat;

import app.resid.ToastStrings;

import callback.GameResponseCallback;

import app.router.RouterCallback;

import sdk.SdkFacade;

import app.stat2.StatManager;

import app.ui.AlertDialogFactory;

import app.util.UrlUtils;

import app.util.JsonUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

/**
 * Only static helpers plus the nested EngineRequest, all sharing the static engine flags below, so
 * every engine decision is made against process-wide state rather than per call site.
 */
public final class InstantUtils {
    // Key used to encrypt the game_engine_info extra
    public static String encryptKey = "ENCRYPT_KEY_PLACEHOLDER";
    // Forced engine selection, cleared again after each oaps start
    private static boolean forceOldEngine = false;
    /**
     * Set together with forceOldEngine by the force methods, which always clear the other flag, so
     * at most one of the two is true at a time.
     */
    private static boolean forceNewEngine = false;
    /**
     * When true, doPreloadGame and requestProviderWithStats call enableDebug on their
     * EngineRequest before sending it.
     */
    public static boolean debug = false;
    /**
     * Only stored and returned by the setter and getter below; nothing else here reads it.
     */
    private static boolean quickGameEnabled = false;
    /**
     * Lazily filled by getCachedVersionName; an empty result is not kept, so it is queried again
     * on the next call.
     */
    private static String cachedVersionName;

    /**
     * Checks installation of whichever engine isNewEngine currently selects.
     */
    public static boolean isInstantPlatformInstalled() {
        return isPlatformInstalled(isNewEngine());
    }

    /**
     * Forced choices win over the publish manager, and the old-engine flag is checked first;
     * because the force setters clear each other, the order only matters if both flags were set
     * directly.
     */
    public static boolean isNewEngine() {
        if (forceOldEngine) {
            return false;
        }
        if (forceNewEngine) {
            return true;
        }
        return XGamePublishManager.isUseNewEngine();
    }

    /**
     * Follows the current engine choice, so the result can change after forceOldEngine or
     * forceNewEngine or after the publish manager changes its answer.
     */
    public static String getPackageName() {
        return getPackageNameFor(isNewEngine());
    }

    /**
     * The package robot invitations are sent for: the engine's.
     */
    public static String getInvitePackageName() {
        return getPackageName();
    }

    /**
     * Returns one of two fixed package names, one for each engine; no installation check is made.
     */
    public static String getPackageNameFor(boolean useNewEngine) {
        return useNewEngine ? "com.heytap.xgame" : "com.nearme.instant.platform";
    }

    /**
     * Reads the new engine's platform version when the new engine is selected or SdkFacade reports
     * ready, so a ready SDK switches this to the new engine even while the old engine is selected.
     */
    public static int getVersionCode(Context context) {
        return getVersionCodeFor(isNewEngine() || SdkFacade.isReady(context));
    }

    /**
     * Unlike getVersionCode, this reads the engine version code rather than the platform version,
     * and ignores SdkFacade readiness.
     */
    public static int getEngineVersionCode() {
        return getEngineVersionCodeFor(isNewEngine());
    }

    /**
     * Both branches query through the application instance, so the Context the caller holds plays
     * no part.
     */
    public static int getEngineVersionCodeFor(boolean useNewEngine) {
        if (useNewEngine) {
            return XGameVersionUtil.getVersionCode(BaseApp.getInstance());
        }
        return PlatformInfo.getVersionCode(BaseApp.getInstance());
    }

    /**
     * Takes the engine explicitly; getVersionCode is the variant that picks it.
     */
    public static int getVersionCodeFor(boolean useNewEngine) {
        if (useNewEngine) {
            return XGameVersionUtil.getPlatformVersion(BaseApp.getInstance());
        }
        return PlatformInfo.getPlatformVersion(BaseApp.getInstance());
    }

    /**
     * Despite the name, the new-engine branch returns SdkFacade's app id and the old branch the
     * legacy device id from the stat config.
     */
    public static String getVersionNameFor(boolean useNewEngine) {
        if (useNewEngine) {
            return SdkFacade.getAppId(BaseApp.getInstance());
        }
        return stat.config.StatManager.getDeviceIdLegacy(BaseApp.getInstance());
    }

    /**
     * Example: if privacy is not yet agreed, queryVersionName returns an empty string, nothing is
     * cached, and once the user agrees a later call fetches and keeps the real name.
     */
    public static String getCachedVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            // Same engine rule as getVersionCode: the new engine or a ready SDK selects the
            // new-engine version name.
            boolean useEngine = isNewEngine();
            cachedVersionName = queryVersionName(useEngine || SdkFacade.isReady(BaseApp.getInstance()));
        }
        return cachedVersionName;
    }

    /**
     * Returns an empty string before the privacy agreement so no package query runs until then.
     */
    public static String queryVersionName(boolean useNewEngine) {
        BaseApp app = BaseApp.getInstance();
        if (!app.isPrivacyAgreed()) {
            return "";
        }
        if (useNewEngine) {
            return XGameVersionUtil.getVersionName(app);
        }
        return PlatformInfo.getVersionName(app);
    }

    /**
     * Returns the old platform's channel value, not a version name as such.
     */
    public static String getOldEngineVersionName() {
        return PlatformInfo.getChannel(BaseApp.getInstance());
    }

    /**
     * Combines two independent version reads; both bounds must hold.
     */
    public static boolean isQuickGameSupported() {
        int platformVersion = stat.config.StatManager.getVersionCode(BaseApp.getInstance());
        int engineVersion = SdkFacade.getVersionCode(BaseApp.getInstance());
        // Example: engine 10800 and platform 50100 gives true; engine 10800 with platform 50200
        // gives false, as does engine 10600 with any platform.
        return engineVersion >= 10700 && platformVersion < 50200;
    }

    /**
     * Initialises only the engine selected now; preloadGame adds the old platform's init
     * separately when it switches to the old engine.
     */
    public static void initEngine(boolean flag) {
        if (isNewEngine()) {
            XGameVersionUtil.init(flag);
        } else {
            PlatformInfo.init(flag);
        }
    }

    /**
     * Takes the engine explicitly so callers can check the engine they are not currently using.
     */
    public static boolean isPlatformInstalled(boolean useNewEngine) {
        if (useNewEngine) {
            return XGameVersionUtil.isInstalled(BaseApp.getInstance());
        }
        return PlatformInfo.isPlatformInstalled(BaseApp.getInstance());
    }

    /**
     * The Integer is passed through unchanged to the engine check, so its handling of null is up
     * to XGameVersionUtil or PlatformInfo.
     */
    public static boolean isSupportedVersion(Integer versionCode) {
        BaseApp app = BaseApp.getInstance();
        boolean useNewEngine = isNewEngine();
        if (useNewEngine) {
            return XGameVersionUtil.isVersionAtLeast(app, versionCode);
        }
        return PlatformInfo.isVersionAtLeast(app, versionCode);
    }

    /**
     * For the new engine every level counts as supported; only the old platform's API level is
     * compared.
     */
    public static boolean isVersionAtLeast(int versionCode) {
        boolean useNewEngine = isNewEngine();
        if (useNewEngine) {
            return true;
        }
        return PlatformInfo.getApiLevel(BaseApp.getInstance()) >= versionCode;
    }

    /**
     * Plain flag with no side effects; setQuickGameEnabled is its only writer.
     */
    public static boolean isQuickGameEnabled() {
        return quickGameEnabled;
    }

    public static void setQuickGameEnabled(final boolean isQuickGame) {
        quickGameEnabled = isQuickGame;
    }

    /**
     * Each engine has its own URI check, so a URI valid for one may be rejected after the engine
     * choice changes.
     */
    public static boolean isValidUri(String uri) {
        boolean useNewEngine = isNewEngine();
        if (useNewEngine) {
            return XGameVersionUtil.isPackageAvailable(uri);
        } else {
            return PlatformInfo.isSupported(uri);
        }
    }

    /**
     * Under the new engine the final engine is decided asynchronously from the launch record;
     * otherwise the old engine is preloaded at once.
     */
    public static void preloadGame(String tag, String gamePkg) {
        Context context = BaseApp.getInstance();
        final String finalTag = tag;
        final Context finalContext = context;
        if (isNewEngine()) {
            // The callback's flag is true when the package has no recorded launch, and false when
            // one exists or the lookup threw.
            checkGameInstalled(context, gamePkg, new BooleanCallback() {
                @Override
                public void onStateChanged(boolean flag) {
                    // True here means no launch record, so this preload is sent to the old engine.
                    boolean userOldEngine = flag;
                    Logger2.info("GameStart", "InstantUtils \u6e38\u620f\u9884\u52a0\u8f7d\uff1a\u8bf7\u6c42\u5f15\u64ce\u63a5\u53e3\uff0c\u8fd4\u56de\u7ed3\u679c userOldEngine=" + userOldEngine);
                    // The old platform may not have been initialised under the new engine, so it
                    // is initialised before the preload is sent to it.
                    if (userOldEngine) {
                        Logger2.info("GameStart", "InstantUtils \u8865\u5145\u5feb\u5e94\u7528\u7684\u521d\u59cb\u5316");
                        PlatformInfo.init(false);
                    }
                    // The argument is the new-engine flag: a recorded launch keeps the preload on
                    // the new engine, a missing one moves it to the old engine.
                    doPreloadGame(finalContext, finalTag, !userOldEngine);
                }
            });
            // Returns early because the preload is sent from the callback, not here.
            return;
        }
        // Reached only when isNewEngine was false above, so this preloads with the old engine.
        doPreloadGame(context, tag, isNewEngine());
    }

    /**
     * Hands the provider query to ThreadUtils.executeWork, so the callback runs from that task
     * rather than inside this call.
     */
    public static void checkGameInstalled(final Context context, final String pkg, final BooleanCallback callback) {
        ThreadUtils.executeWork(() -> checkGameInstalledAsync(context, pkg, callback));
    }

    /**
     * Any exception from the lookup is reported as false, which preloadGame reads as "keep the new
     * engine".
     */
    private static void checkGameInstalledAsync(Context context, String pkg, BooleanCallback callback) {
        try {
            // Inverts the lookup: true means the package has no launch time recorded.
            callback.onStateChanged(!hasLaunchRecord(context, pkg));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onStateChanged(false);
        }
    }

    /**
     * The message is filled with the size from EngineVersionManager.fetchVersionSize through
     * String.format, so the message resource must hold a matching placeholder.
     */
    private static void showInstallDialog(Context context) {
        // The first button dismisses and starts InstantPlatformHandler; the second only dismisses.
        AlertDialogFactory.INSTANCE.createSimpleDialog(context, context.getString(ToastStrings.INSTALL_TITLE), String.format(context.getString(ToastStrings.INSTALL_MESSAGE), EngineVersionManager.fetchVersionSize()), new AlertDialogFactory.ButtonSpec("\u5b89\u88c5", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new InstantPlatformHandler(context).start();
            }
        }), new AlertDialogFactory.ButtonSpec("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }));
    }

    /**
     * The third argument picks the engine for EngineRequest.createFor: true means the new engine,
     * despite its name.
     */
    private static void doPreloadGame(Context context, String tag, boolean showOldEngine) {
        // Builds the request from the app credentials, with the tag as the source: the URL for the
        // new engine, the tag for the old.
        EngineRequest eventBuilder = EngineRequest.createFor(AppCredentials.getAppId(), AppCredentials.getAppSecret(), showOldEngine).setSource(tag);
        // Debug must be enabled before launch, because launch builds the request from the current
        // builder state.
        if (debug) {
            eventBuilder.enableDebug();
        }
        Logger2.info("GameStart", "InstantUtils \u6e38\u620f\u9884\u52a0\u8f7d --- useQuickGameEngine=" + showOldEngine);
        // Only the callback for the chosen engine is set, and it just logs; the EngineRequest
        // setters ignore the other engine's callback anyway.
        if (eventBuilder.usesNewEngine()) {
            eventBuilder.setNewCallback(new RouterCallback() {
                @Override
                public void onResponse(RouterCallback.RouterResponse response) {
                    if (response != null) {
                        Logger2.info("GameStart", "InstantUtils QuickGame onResponse: " + response.getCode() + "#" + response.getMessage());
                    } else {
                        Logger2.info("GameStart", "InstantUtils QuickGame null of response");
                    }
                }
            });
        } else {
            // Old-engine counterpart of the logger above; a null response is logged, not
            // dereferenced.
            eventBuilder.setOldCallback(new GameResponseCallback() {
                @Override
                public void onResponse(GameResponseCallback.Response response) {
                    if (response != null) {
                        Logger2.info("GameStart", "InstantUtils OldQuickGame onResponse: " + response.getCode() + "#" + response.getMessage());
                    } else {
                        Logger2.info("GameStart", "InstantUtils OldQuickGame null of response");
                    }
                }
            });
        }
        // The encrypted engine info is added after the callback and before launch, so it is part
        // of the built request.
        wrapEngineParams(eventBuilder);
        // Preloads use launch, whereas game starts in requestProviderWithStats use prepare.
        eventBuilder.launch(context);
    }

    /**
     * Forcing one engine always clears the other, so isNewEngine sees a single forced choice.
     */
    public static void forceOldEngine() {
        forceOldEngine = true;
        forceNewEngine = false;
    }

    /**
     * Clears only the old-engine force; a new-engine force, if set, stays.
     */
    public static void clearForcedOldEngine() {
        forceOldEngine = false;
    }

    public static void forceNewEngine() {
        forceNewEngine = true;
        forceOldEngine = false;
    }

    public static void clearForcedNewEngine() {
        forceNewEngine = false;
    }

    /**
     * Records the start and adds one to today's play count before delegating; the runner's return
     * value is passed back unchanged.
     */
    public static int startGameWithInfo(Context context, GameInfo gameInfo) {
        AppBusinessFacade.INSTANCE.recordGameStart(gameInfo);
        TodayGamePlayTimesUtil.INSTANCE.increasePlayTimes();
        // These counters are updated even if the runner fails to start the game.
        return StartGameHelper.getRunner().startGameWithInfo(context, gameInfo);
    }

    /**
     * Same bookkeeping as startGameWithInfo, with the extra and game parameter strings handed to
     * the runner.
     */
    public static int startGameWithInfoAndParams(Context context, GameInfo gameInfo, String extParams, String gameParams) {
        AppBusinessFacade.INSTANCE.recordGameStart(gameInfo);
        TodayGamePlayTimesUtil.INSTANCE.increasePlayTimes();
        return StartGameHelper.getRunner().startGameWithParams(context, gameInfo, extParams, gameParams);
    }

    /**
     * Runs the same bookkeeping as startGameWithInfo, then sets the launch state before starting
     * the game locally.
     */
    public static int startLocalGame(Context context, GameInfo gameInfo, String launchTag) {
        AppBusinessFacade facade = AppBusinessFacade.INSTANCE;
        facade.recordGameStart(gameInfo);
        TodayGamePlayTimesUtil.INSTANCE.increasePlayTimes();
        // Marks a launch as in progress and hides the suspend-window logo before the local start.
        facade.getDataProvider().setLaunching(true);
        facade.getDataProvider().showSuspendWindowLogo(false);
        return StartGameHelper.getRunner().startGame(context, gameInfo, launchTag);
    }

    /**
     * Written by startInstantGame with the button string as key and 0 as value.
     */
    private static final HashMap<String, Integer> pendingStarts = new HashMap();

    /**
     * Returns 3 when the URL fails the engine's URI check and 0 once the request has been handed
     * to the engine; a 0 does not mean the game started, as the real result arrives later in
     * reportRouterResult.
     */
    public static int startInstantGame(final Context context, final String url, String iconUrl, final String gameName, final boolean isOutLink, final String scene, final String extraStr, final String btnStr, final String gameAppName, final String key) {
        PushStat.getInstance().reportPushEvent("start_opas_start");
        Logger2.info("GameStart", "InstantPlatform url: " + url);
        // Validation uses the current engine, including any forced choice that has not yet been
        // cleared.
        if (!isValidUri(url)) {
            Logger2.error("GameStart", "InstantPlatform " + "invalid instant oaps uri");
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "invalid instant oaps uri").send();
            // Returns before any StatContext update, so an invalid URL leaves the force flags set
            // for the next start.
            return 3;
        }
        // These StatContext values are written before the maps are built because buildRouterExtras
        // and buildPlatformParams read them.
        StatContext.versionName = AbilityUtil.getVersionName();
        StatContext.versionNameOnly = AbilityUtil.getVersionNameOnly();
        // Stored as strings ("true" or "false" for the boolean value) since buildRouterExtras
        // passes them on as the gfv and gAutoShortcut extras.
        StatContext.extraKeyA = String.valueOf(GameConfigUtil.getGameBuoyEnable());
        StatContext.extraKeyB = String.valueOf(PrivacyPromptHelper.readStoredFlag());
        SessionInfoHolder sessionInfoHolder = SessionInfoHolder.INSTANCE;
        String tagValue = sessionInfoHolder.getTagValue();
        String launchUrl = url;
        // The tag parameters are appended only when the session holds a non-empty tag value.
        if (!TextUtils.isEmpty(tagValue)) {
            launchUrl = launchUrl + "&adp=" + tagValue + "&ftc=2";
        }
        // When list info is present the launch asks for no animation, choosing '&' or '?' by
        // whether the URL already has a query string.
        if (StatContext.xgameListInfo != null) {
            Logger2.info("GameStart", "InstantPlatform " + "QuickGameBuilder KEY_XGAME_LIST_INFO: " + StatContext.xgameListInfo);
            if (UrlUtils.hasQueryString(launchUrl)) {
                launchUrl = launchUrl + "&WITHOUT_ANIM=true";
            } else {
                launchUrl = launchUrl + "?WITHOUT_ANIM=true";
            }
        }
        Logger2.error("GameStart", "InstantPlatform " + "start oaps " + launchUrl);
        // The three maps are built before the call, so the option map's engine_type and the
        // request's engine both reflect the engine chosen now, before the flags are cleared below.
        InstantUtils.requestProviderWithStats(context, launchUrl, InstantUtils.buildRouterExtras(context, iconUrl, gameName, isOutLink, scene, extraStr), InstantUtils.buildPlatformParams(), InstantUtils.buildOptParams(gameAppName, key, btnStr));
        // The app badge is cleared here and again in reportRouterResult.
        AppBusinessFacade.INSTANCE.getDataProvider().clearAppBadge();
        // Clearing both flags makes any forced engine apply to this start only; a response handled
        // later sees the unforced choice in isNewEngine.
        InstantUtils.clearForcedOldEngine();
        InstantUtils.clearForcedNewEngine();
        PushStat.getInstance().reportPushEvent("start_opas_end");
        // Runs only on the success path; an invalid URL returns before this line.
        pendingStarts.put(btnStr, 0);
        return 0;
    }

    public static void startGameByDeepLink(final Context context, final String url, final String iconUrl, final String gameName, final boolean isOutLink, final String scene, final String extraStr, HashMap<String, String> hashMap) {
        String newUdId;
        // A null context ends the call before any version check, stat event or intent.
        if (context == null) {
            return;
        }
        // The gate uses the legacy version code from the stat config, not getVersionCode.
        int platformVersion = stat.config.StatManager.getVersionCodeLegacy(context);
        Logger2.info("GameStart", "InstantUtils startGameByDeepLink url = " + url + ", engineVersionCode = " + platformVersion);
        // Example: a version of 60100 sends the "engine version too low" event and returns; 60200
        // or above continues.
        if (platformVersion < 60200) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "engine version too low").send();
            return;
        }
        // Any other scheme, or an empty URL, ends the method silently with no event.
        if (!TextUtils.isEmpty(url) && url.startsWith("hap://game")) {
            String xurl = url.replace("hap://game", "oaps://instant/game");
            // replace changes every occurrence of the prefix, not only the leading one; with a URL
            // that starts with the prefix, only repeats further on would differ.
            if (UrlUtils.hasQueryString(xurl)) {
                newUdId = xurl + "&__E_source__=" + AppCredentials.getAppId();
            } else {
                newUdId = xurl + "?__E_source__=" + AppCredentials.getAppId();
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.putExtra("deeplink_params", GameConfigUtil.createExtBundle(scene));
            intent.putExtra("extend_params", GameConfigUtil.buildLaunchBundle(context, iconUrl, gameName, isOutLink, scene, extraStr, hashMap));
            // The list info is consumed once: it is attached to this intent and then cleared, so
            // later starts do not reuse it.
            String xgameListInfo = StatContext.xgameListInfo;
            if (xgameListInfo != null) {
                intent.putExtra("xgame_list_info", xgameListInfo);
                newUdId = newUdId + "&WITHOUT_ANIM=true";
                // Nulling the shared value here also stops buildRouterExtras and startInstantGame
                // from picking it up afterwards.
                StatContext.xgameListInfo = null;
            }
            // The URI is set after the optional WITHOUT_ANIM suffix so the intent carries the
            // final string.
            intent.setData(Uri.parse(newUdId));
            // The new-task flag is needed because the context passed in may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts only when some activity resolves the intent, which avoids
            // ActivityNotFoundException; with no match nothing happens and no event is sent.
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                context.startActivity(intent);
                // The success path also sends DEV_GAME_START_EXCEPTION, told apart by its "game
                // start by deeplink" description.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "game start by deeplink").send();
            }
        }
    }

    /**
     * Snapshots StatContext into the stat map that is sent with the start request and reused by
     * the deep-link fallback.
     */
    private static Map<String, String> buildPlatformParams() {
        Map<String, String> params = new HashMap<>();
        params.put("module_id", StatContext.moduleId);
        params.put("page_id", StatContext.pageId);
        params.put("card_code", StatContext.cardCode);
        params.put("card_id", StatContext.cardId);
        params.put("card_pos", StatContext.cardPos);
        params.put("pos", StatContext.pos);
        params.put("video_id", StatContext.videoId);
        // A missing source key is sent as "0" instead of null.
        String ss = StatContext.sourceKey;
        if (ss == null) {
            ss = "0";
        }

        params.put("source_key", ss);
        params.put("ods_id", StatContext.odsId);
        params.put("launch_version_name", StatContext.versionName);
        params.put("launch_version_code", StatContext.versionNameOnly);
        params.put("click_id", StatContext.clickId);
        params.put("search_session_id", StatContext.searchSessionId);
        params.put("user_input_word", StatContext.userInputWord);
        params.put("custom_key_word", StatContext.customKeyWord);
        params.put("user_group", StatContext.userGroup);
        params.put("target_id", StatContext.targetId);
        params.put("ad_id", StatContext.extraKey);
        // These three keys are added only when set, while most earlier keys are put even when
        // their value is null.
        String videoCollectId = StatContext.videoCollectId;
        if (videoCollectId != null) {
            params.put("video_collect_id", videoCollectId);
        }
        String videoTagId = StatContext.videoTagId;
        if (videoTagId != null) {
            params.put("video_tag_id", videoTagId);
        }
        String refreshTimes = StatContext.refreshTimes;
        if (refreshTimes != null) {
            params.put("refresh_times", refreshTimes);
        }
        params.put("experiment_id", StatContext.experientId);
        params.put("ad_trace_id", StatContext.adTraceId);
        params.put("app_id", StatContext.appId);
        // Enter id, path and session come from the stat manager singleton at the time of the
        // start, not from StatContext.
        String enterMode = StatManager.getInstance().getEnterMode();
        params.put("enter_id", StatManager.getInstance().getEnterId());
        params.put("enter_id_path", StatManager.getInstance().getProductName());
        // An empty enter mode is stored as a null value rather than an empty string.
        params.put("enter_mod", TextUtils.isEmpty(enterMode) ? null : enterMode);
        params.put("session_id", StatManager.getInstance().getHardwareId());
        // One variable is reused for each optional value; each key is added only when its value is
        // non-null.
        String statValue = StatContext.modId;
        if (statValue != null) {
            params.put("mod_id", statValue);
        }
        statValue = StatContext.contType;
        if (statValue != null) {
            params.put("cont_type", statValue);
        }
        statValue = StatContext.contId;
        if (statValue != null) {
            params.put("cont_id", statValue);
        }
        statValue = StatContext.messageType;
        if (statValue != null) {
            params.put("message_type", statValue);
        }
        // These relative and tag values are added only when non-empty, so an empty string leaves
        // the key out.
        if (!TextUtils.isEmpty(StatContext.getRelativeAppId())) {
            params.put("relative_appid", StatContext.getRelativeAppId());
        }

        if (!TextUtils.isEmpty(StatContext.getRelativeCardId())) {
            params.put("relative_cardid", StatContext.getRelativeCardId());
        }

        if (!TextUtils.isEmpty(StatContext.getTagType())) {
            params.put("tag_type", StatContext.getTagType());
        }

        if (!TextUtils.isEmpty(StatContext.isLogin)) {
            params.put("is_login", StatContext.isLogin);
        }
        if (!TextUtils.isEmpty(StatContext.getTagId())) {
            params.put("tag_id", StatContext.getTagId());
        }
        if (!TextUtils.isEmpty(StatContext.materialId)) {
            params.put("material_id", StatContext.materialId);
        }
        if (!TextUtils.isEmpty(StatContext.extraInfo)) {
            params.put("vou_id", StatContext.extraInfo);
        }
        // StatContext.extraId holds a JSON object whose entries are merged into the stat map.
        String extraString = StatContext.extraId;
        // A null result from jsonToMap, such as for a null or unparsable string, adds nothing.
        Map<String, String> map = JsonUtils.jsonToMap(extraString);
        if (map != null) {
            if (map.isEmpty() == false) {
                final Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    if (key != null) {
                        value = map.get(key);
                    }
                    // Pairs with an empty key or value are skipped; the rest overwrite any earlier
                    // key of the same name.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // Values are encoded with Uri.encode before they are stored, while the log
                        // line below prints the raw value.
                        params.put(key, Uri.encode(value, "utf-8"));
                        Logger2.info("GameStart", "InstantUtils _startOaps activityMap: " + key + " = " + value);
                    }
                }
            }
        }
        // Returns a new HashMap on each call, which requestProviderWithStats and the callbacks
        // then hold on to.
        return params;
    }

    /**
     * Called with the game app name, key and button string, which become opt_obj, app_id and p_k
     * respectively.
     */
    private static Map<String, String> buildOptParams(String straOpt, String straEngine, String straOdsId) {
        Map<String, String> params = new HashMap<>();
        params.put("opt_obj", straOpt);
        params.put("app_id", straEngine);
        params.put("p_k", straOdsId);
        // Records the engine in effect when the map is built, so a forced choice shows here before
        // startInstantGame clears it.
        params.put("engine_type", isNewEngine() ? "new" : "old");
        return params;
    }

    /**
     * Handles the engine's answer to a start: code 1 is success, any other code is a failure.
     */
    private static void reportRouterResult(final Context context, final String uri, final Map<String, String> map, final Map<String, String> params, final Map<String, String> Optpno, final int code, final String detail) {
        // Sends the result event with the option map, is_success "1" only for code 1, and the raw
        // code and message.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_START_ROUTER_IS_SUCCESS, StatManager.getEventType(true)).putParams(Optpno).addParam("is_success", code == 1 ? "1" : "0").addParam("code", String.valueOf(code)).addParam("error_reason", detail).send();
        // On failure the start is retried as a deep link with the same extra and stat maps, unless
        // canProceedWithCode rules it out.
        if (code != 1 && canProceedWithCode(code)) {
            startGameByDeepLinkWithMaps(context, uri, map, params);
        }
        // The badge is cleared for success and failure alike.
        AppBusinessFacade facade = AppBusinessFacade.INSTANCE;
        facade.getDataProvider().clearAppBadge();
        // May show the network toast; it does nothing under the new engine.
        InstantUtils.handleStartError(code);
        // The install check and dialog run only for failed starts.
        if (code != 1) {
            Logger2.warn("GameStart", "InstantUtils isInstantPlatformInstalled " + isInstantPlatformInstalled() + " isNeedUpdate " + EngineVersionManager.checkNeedUpdate());
            // The dialog is offered only when the provider requires installation and the engine is
            // missing or EngineVersionManager reports an update is needed.
            if (facade.getDefaultProvider().needsInstall() && ((InstantUtils.isInstantPlatformInstalled() == false || EngineVersionManager.checkNeedUpdate()))) {
                // The dialog is posted to the main thread because this callback may run on another
                // thread.
                ThreadUtils.runOnMainThread(() -> {
                    showInstallDialog(context);
                });
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "startGame instant platform has not been installed or need update ").send();
            }
        }
    }

    /**
     * Only old-engine failures with code -41 or -30 while the network is down get the toast; the
     * engine is read when the response is handled.
     */
    private static void handleStartError(int code) {
        if (isNewEngine()) {
            return;
        }
        // The network state is checked at the moment the response is handled, not when the start
        // was sent.
        boolean available = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
        if (!available) {
            if (code == -41 || code == -30) {
                ToastHelper.show(ToastStrings.NETWORK_ERROR);
            }
        }
    }

    /**
     * Returns false only when the network is unavailable and the code is -30 or -41; with the
     * network up, every code lets the deep-link fallback run.
     */
    private static boolean canProceedWithCode(int code) {
        boolean available = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
        if (!available) {
            if (code == -30 || code == -41) {
                Logger2.warn("GameStart", "InstantUtils oaps checkGameLocal false");
                return false;
            }
        }
        return true;
    }

    /**
     * Flushes StatContext's pending stats before the start request is prepared.
     */
    private static void resetRouterState() {
        StatContext.sendStat();
    }

    /**
     * Sends the game start: router extras go through putExtra and stat values through putStat, and
     * the response is routed to reportRouterResult with the same maps.
     */
    private static void requestProviderWithStats(final Context context, final String url, final Map<String, String> extraParas, final Map<String, String> statParams, final Map<String, String> eventParams) {
        // createDefault picks the engine now, and the callback branch below reads isNewEngine
        // again; both agree because nothing here changes the flags in between.
        EngineRequest request = EngineRequest.createDefault(AppCredentials.getAppId(), AppCredentials.getAppSecret());
        request.setSource(url);
        String key;
        String value;
        // For the new engine, extras become request headers; for the old one they become
        // parameters.
        for (Map.Entry<String, String> entry : extraParas.entrySet()) {
            key = entry.getKey();
            request.putExtra(key, entry.getValue());
            value = entry.getValue();
            Logger2.info("GameStart", "requestProviderWithStatParams extra entry key " + key + " value " + value);
        }
        // For stats the mapping is the reverse: parameters for the new engine and headers for the
        // old one.
        for (Map.Entry<String, String> entry : statParams.entrySet()) {
            key = entry.getKey();
            request.putStat(key, entry.getValue());
            value = entry.getValue();
            Logger2.info("GameStart", "requestProviderWithStatParams stat entry key " + key + " value " + value);
        }
        // Only the matching callback is set; the EngineRequest setters would ignore the other one
        // because its builder is null.
        if (isNewEngine()) {
            request.setNewCallback(new RouterCallback() {
                @Override
                public void onResponse(RouterCallback.RouterResponse response) {
                    InstantUtils.reportRouterResult(context, url, extraParas, statParams, eventParams, response.getCode(), response.getMessage());
                }
            });
        } else {
            request.setOldCallback(new GameResponseCallback() {
                @Override
                public void onResponse(GameResponseCallback.Response response) {
                    InstantUtils.reportRouterResult(context, url, extraParas, statParams, eventParams, response.getCode(), response.getMessage());
                }
            });
        }

        // Stats are flushed before the request is prepared, so they are sent even if the engine
        // answers immediately.
        InstantUtils.resetRouterState();
        if (debug) {
            request.enableDebug();
        }
        // The router event carries the option map and is sent before prepare, so it is recorded
        // even if prepare throws.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_START_ROUTER, StatManager.getEventType(true)).putParams(eventParams).send();
        // Uses prepare, not launch; the engine's answer arrives through the callback set above.
        request.prepare(context);
    }

    /**
     * Prepares a bare request with the tag and encrypted engine info, using the application
     * context rather than a caller's.
     */
    public static void requestProvider(String tag) {
        // No callback is set, so any response to this request is not handled here.
        EngineRequest request = EngineRequest.createDefault(AppCredentials.getAppId(), AppCredentials.getAppSecret()).setSource(tag);
        InstantUtils.wrapEngineParams(request);
        request.prepare(BaseApp.getInstance());
    }

    /**
     * Variant of startGameByDeepLink for reportRouterResult's fallback; the Bundle is built from
     * the two maps instead of GameConfigUtil.
     */
    public static void startGameByDeepLinkWithMaps(Context context, String url, Map<String, String> gameExtra, Map<String, String> statExtra) {
        String newUid;
        if (context == null) {
            return;
        }
        // Same legacy-version gate of 60200 as startGameByDeepLink.
        int platformVersion = stat.config.StatManager.getVersionCodeLegacy(context);
        Logger2.info("GameStart", "InstantUtils startGameByDeepLink url = " + url + ", engineVersionCode = " + platformVersion);
        if (platformVersion < 60200) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "engine version too low").send();
            return;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("hap://game")) {
            String xurl = url.replace("hap://game", "oaps://instant/game");
            if (UrlUtils.hasQueryString(xurl)) {
                newUid = xurl + "&" + "__E_source__" + "=" + AppCredentials.getAppId();
            } else {
                newUid = xurl + "?" + "__E_source__" + "=" + AppCredentials.getAppId();
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Bundle extendParams = new Bundle();
            // Every extra is copied into the Bundle as a string, null values included.
            Iterator<Map.Entry<String, String>> iterator = gameExtra.entrySet().iterator();
            String value;
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = iterator.next();
                value = entry.getValue();
                extendParams.putString(entry.getKey(), value);
            }
            // Stat entries are copied after the game extras, so a stat key overwrites a game extra
            // with the same name.
            Iterator<Map.Entry<String, String>> statIterator = statExtra.entrySet().iterator();
            while (statIterator.hasNext()) {
                final Map.Entry e = statIterator.next();
                extendParams.putString((String) e.getKey(), (String) e.getValue());
            }
            intent.putExtra("extend_params", extendParams);
            // Consumes the shared list info exactly as startGameByDeepLink does.
            String xgameListInfo = StatContext.xgameListInfo;
            if (xgameListInfo != null) {
                intent.putExtra("xgame_list_info", xgameListInfo);
                // '&' is safe here because the URL already has the __E_source__ query parameter.
                newUid = newUid + "&" + "WITHOUT_ANIM" + "=" + "true";
                StatContext.xgameListInfo = null;
            }
            // The intent is only started when some activity resolves it; the new-task flag is
            // needed because the context may not be an Activity.
            intent.setData(Uri.parse(newUid));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity matches, the method ends with no event and no error.
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                context.startActivity(intent);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).addParam("cont_type", "exception").addParam("cont_desc", "game_start").addParam("rela_cont_desc", "game start by deeplink").send();
            }
        }
    }

    /**
     * Adds the encrypted engine info to a request; a null request is ignored.
     */
    private static void wrapEngineParams(EngineRequest request) {
        String engineInfo;
        if (request == null) {
            return;
        }
        try {
            // The payload is the JSON object with isSSL set to true, encrypted with encryptKey
            // through AESUtil.
            JSONObject object = new JSONObject();
            object.put("isSSL", true);
            // If encryption throws, the stack trace is printed and the request goes on without
            // game_engine_info.
            engineInfo = AESUtil.encrypt(object.toString(), encryptKey);
            request.putExtra("game_engine_info", engineInfo);
            Logger2.info("GameStart", "InstantUtils wrapEngineParams game_engine_info_encrypt:" + engineInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the router extras sent with each start; several values come from StatContext as set
     * by startInstantGame.
     */
    private static Map<String, String> buildRouterExtras(Context context, String iconTag, final String gameName, final boolean isOutLink, final String scene, final String extra) {
        Map<String, String> map = new HashMap<>();
        // The scene string is sent as battle_info and is parsed as JSON later for the shortcut
        // path.
        map.put("battle_info", scene);
        // The caller's extra string is only the starting value of game_engine_info: it is replaced
        // below when encryption succeeds.
        map.put("game_engine_info", extra);
        map.put("game_icon", iconTag);
        map.put("game_name", gameName);
        map.put("game_vid", StatContext.gameVid);
        map.put("gfv", StatContext.extraKeyA);
        map.put("gAutoShortcut", StatContext.extraKeyB);
        // Milliseconds since boot, unaffected by changes to the wall clock.
        map.put("router_start_time", String.valueOf(SystemClock.elapsedRealtime()));
        map.put("gui", StatContext.extraKeyC);
        // The network type integer is sent in its decimal string form.
        map.put("network_state", Integer.valueOf(NetworkMonitor.getNetType(BaseApp.getInstance())).toString());
        String xgameListInfo = StatContext.xgameListInfo;
        if (xgameListInfo != null) {
            Logger2.info("GameStart", "InstantUtils " + "QuickGameBuilder KEY_XGAME_LIST_INFO: " + xgameListInfo);
            map.put("xgame_list_info", xgameListInfo);
        }
        // Outside-link starts are kept out of recents, and in_one_task is added only when
        // getVersionCode is at least 1080.
        if (isOutLink) {
            map.put("excludeFromRecents", "true");
            // Example: a version code of 1079 adds only excludeFromRecents; 1080 adds both keys.
            if (getVersionCode(context) >= 1080) {
                map.put("in_one_task", "1");
            }
        }
        // The encrypted payload matches wrapEngineParams; on failure the caller's extra is kept as
        // game_engine_info.
        String engineInfo = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("isSSL", true);
            engineInfo = AESUtil.encrypt(jsonObject.toString(), encryptKey);
            map.put("game_engine_info", engineInfo);
            Logger2.info("GameStart", "InstantUtils buildRouterExtraParams game_engine_info_encrypt:" + engineInfo);
        } catch (Exception exception) {
            // An encryption failure is printed and swallowed so the remaining extras are still
            // filled.
            exception.printStackTrace();
        }
        // launch_from is always the same fixed value for starts built here.
        map.put("launch_from", "apk_hall");
        map.put("launch_mode", String.valueOf(QuickGamePrefs.getProPatternPlayedGameTimeMode(context)));
        map.put("quit_guide", QuickGamePrefs.getProPatternQuitGuide(context));
        // trace_id is added only when StatContext holds a non-empty trace id.
        if (!TextUtils.isEmpty(StatContext.getTraceId())) {
            map.put("trace_id", StatContext.getTraceId());
            Logger2.info("GameStart", "InstantUtils " + "check_traceId startOaps");
        }
        // Outside-link starts also describe a shortcut back to the game, pointed at a fixed
        // package.
        if (isOutLink) {
            map.put("shortcut_type", "1");
            map.put("shortcut_package", "com.nearme.quickgame");
            try {
                // Throws when scene is not JSON or has no gameId; shortcut_path is then left out
                // but shortcut_type and shortcut_package stay.
                String targetGameId = new JSONObject(scene).getString("gameId");
                JSONObject externalJson = new JSONObject();
                externalJson.put("targetPkg", targetGameId);
                // Example: a scene of {"gameId":"g1"} gives the path
                // /Index?external={"targetPkg":"g1"}, then encoded with Uri.encode.
                String encode = Uri.encode("/Index?external=" + externalJson, "utf-8");
                map.put("shortcut_path", encode);
            } catch (Exception e) {
                // The exception is logged and swallowed so the map is still returned.
                Logger2.warn("GameStart", "InstantUtils " + "routeTo, exception " + e.getMessage());
                e.printStackTrace();
            }
        }
        return map;
    }

    // Asks the xgame provider whether the package has a recorded launch time
    public static boolean hasLaunchRecord(Context context, String pkg) throws Exception {
        // The cursor is declared outside the try so the finally block can close it.
        Cursor cursor = null;
        // The provider is queried by a fixed content URI; if it is missing, resolver.query may
        // return null, which is treated as no record.
        Uri uri = Uri.parse("content://com.heytap.xgame.appInfo/local");
        ContentResolver resolver = context.getContentResolver();
        String tag = "pkg=?";
        // The query runs before the try, so an exception it throws propagates to the caller with
        // no cursor to close.
        cursor = resolver.query(uri, null, tag, new String[]{pkg}, null);
        try {
            long timeData = 0;
            // Only the first matching row is read; extra rows for the same package are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                // A missing "lts" column leaves the time at 0, which counts as no record.
                int columnIndex = cursor.getColumnIndex("lts");
                if (columnIndex >= 0) {
                    timeData = cursor.getLong(columnIndex);
                }
                Logger2.info("GameStart", "InstantUtils game latest launch time=" + timeData);
                // Only a positive launch time counts; 0 or a negative value falls through to
                // false.
                if (timeData > 0) {
                    return true;
                }
            }
            // Reached for a null cursor, no rows or a time of 0 or less.
            Logger2.info("GameStart", "InstantUtils can't find game install info, pkg=" + pkg);
            return false;
        } finally {
            // The finally block closes the cursor on every return path and when an exception is
            // thrown after the query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Wraps exactly one of two request builders, chosen in the constructor, so callers can use one
     * API for both engines.
     */
    public static class EngineRequest {
        /**
         * Set only for the new engine; null otherwise.
         */
        SdkFacade.RequestBuilder newRequest;
        /**
         * Set only for the old engine; null otherwise.
         */
        stat.config.StatManager.EventBuilder oldRequest;
        /**
         * Fixed at construction; every method that branches reads this flag rather than checking
         * which builder is non-null.
         */
        private final boolean newEngine;

        /**
         * Callers pass the app id and app secret from AppCredentials as the two strings.
         */
        public EngineRequest(String uri, String pkg, boolean newEngine) {
            this.newEngine = newEngine;
            // Only one builder is created; the other stays null for this object's life.
            if (newEngine) {
                this.newRequest = SdkFacade.createBuilder(uri, pkg);
            } else {
                this.oldRequest = stat.config.StatManager.createEvent(uri, pkg);
            }
        }

        /**
         * Reads the engine choice now, including any forced flag.
         */
        public static EngineRequest createDefault(String uri, String pkg) {
            return new EngineRequest(uri, pkg, isNewEngine());
        }

        /**
         * Lets the caller fix the engine, as doPreloadGame does from the launch-record check.
         */
        public static EngineRequest createFor(String uri, String pkg, boolean newEngine) {
            return new EngineRequest(uri, pkg, newEngine);
        }

        /**
         * Builds from the current builder state, so every setter must run before this call.
         */
        public void launch(Context paramContext) {
            if (this.newEngine) {
                this.newRequest.build().launch(paramContext);
            } else {
                this.oldRequest.build().launch(paramContext);
            }
        }

        /**
         * Same build-then-act pattern as launch, but calls prepare, as the game start path does.
         */
        public void prepare(Context context) {
            if (this.newEngine) {
                this.newRequest.build().prepare(context);
            } else {
                this.oldRequest.build().prepare(context);
            }
        }

        /**
         * Lets callers pick the matching callback setter.
         */
        public boolean usesNewEngine() {
            return this.newEngine;
        }

        /**
         * New engine: a header on the request builder; old engine: a parameter on the event
         * builder. Each call is logged, and this returns itself for chaining.
         */
        public EngineRequest putExtra(String key, String value) {
            if (this.newEngine) {
                this.newRequest.addHeader(key, value);
            } else {
                this.oldRequest.addParam(key, value);
            }
            Logger2.info("InstantUtils_startGame_Data", "putExtra:var1=" + key + "---var2=" + value);
            return this;
        }

        /**
         * Reverse of putExtra: a parameter for the new engine and a header for the old one.
         */
        public EngineRequest putStat(String key, String value) {
            if (this.newEngine) {
                this.newRequest.putParam(key, value);
            } else {
                this.oldRequest.addHeader(key, value);
            }
            Logger2.info("InstantUtils_startGame_Data", "putStat:var1=" + key + "---var2=" + value);
            return this;
        }

        /**
         * A no-op for new-engine requests because oldRequest is null for them.
         */
        public EngineRequest setOldCallback(GameResponseCallback callback) {
            if (this.oldRequest != null) {
                this.oldRequest.setListener(callback);
            }
            return this;
        }

        /**
         * A no-op for old-engine requests because newRequest is null for them.
         */
        public EngineRequest setNewCallback(RouterCallback callback) {
            if (this.newRequest != null) {
                this.newRequest.setListener(callback);
            }
            return this;
        }

        /**
         * The same string becomes the URL of a new-engine request or the tag of an old-engine
         * event.
         */
        public EngineRequest setSource(String tag) {
            if (this.newEngine) {
                this.newRequest.setUrl(tag);
            } else {
                this.oldRequest.setTag(tag);
            }
            return this;
        }

        /**
         * Calls create on the new builder or setDefaults on the old one before the request is
         * built; both callers do this only when debug is true.
         */
        public EngineRequest enableDebug() {
            if (this.newEngine) {
                this.newRequest.create();
            } else {
                this.oldRequest.setDefaults();
            }
            return this;
        }
    }
}
