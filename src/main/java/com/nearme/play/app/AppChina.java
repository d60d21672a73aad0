/*
 * Domestic app implementation of the BaseApp hooks, mostly forwarding each call to a singleton
 * helper such as RuntimeManager, LoginStatus, StatManager or JumpRouter. Helper objects for
 * navigation, preferences, pages, images, login and statistics are built on first request and kept
 * in fields; the preferences object also serves as the settings and the data store. The
 * constructor registers routes, onCreate initializes MMKV before the base startup, and
 * createAppDelegate picks the process delegate by process suffix. Page callbacks reach the
 * delegate only when it implements the matching delegate interface, and checkBeforeStart gates
 * game launches on login state.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.AccountHelper;
import account.UserService;
import account.UserSession;

import ability.AbilityUtil;

import assignment.AssignmentDataManager;

import auth.LoginStatus;

import callback.Callback;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.impl.util.IBubbleManager;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.personalpolicy.PersonalPolicyDto;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.recentplay.RecentPlayManager;
import com.nearme.play.module.ucenter.AccountSettingActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.PackageInstallChecker;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import com.tencent.mmkv.MMKV;

import connection.Connection;

import data.AccountStore;

import delegate.AccountCallback;
import delegate.AssistantScreenDelegate;
import delegate.DefaultProcessDelegate;
import app.callback3.EventCallback;
import delegate.IDataStore;
import delegate.IPageManager;
import delegate.IPreferences;
import delegate.IStatProvider;
import delegate.IStatRecorder;
import delegate.ImageLoaderImpl;
import delegate.MainProcessDelegate;
import delegate.PackageListener;
import com.nearme.play.app.NavigatorImpl;
import delegate.PageDelegate;
import delegate.PageManagerImpl;
import delegate.PreferencesStoreImpl;
import delegate.RefreshableDelegate;
import delegate.ISettings;
import delegate.StatProviderImpl;
import delegate.SubProcessDelegate;

import events.EventDispatcher;

import feature.FeatureSwitch;

import files.FileOpener;

import gamecard.GameCardManager;

import helper.PushHelper;
import helper.RouterManager;
import helper.RouterRegistry;

import app.common.PrefsHelper;
import app.crash.CrashHandler;
import app.host.HostLifecycle;
import app.net.request.ServerUrls;
import app.permission2.PrivacyPermissionHelper;
import app.stat2.StatManager;
import app.util.NetworkMonitor;
import app.util.ProcessInfo;

import engine.manager.GameClickRecorder;

import image.IImageLoader;

import java.util.Collections;
import java.util.List;

import launch.LaunchHelper;
import launch.LaunchSource;
import launch.StatTracker;
import launch.StatTrackerHolder;

import limit.GameLimitParams;
import limit.GameLimitChecker;

import log.Logger2;

import login.DefaultLoginProvider;
import login.LoginProvider;

import loginflow.LoginFlow;

import pending.PendingGameHolder;

import plugin.Plugin;

import recorder.StatRecorders;

import result.EmptyResult;

import runtime.RuntimeManager;

import runtimeinfo.RuntimeInfo;

import app.instance.ServiceLocator;

/**
 * @desc 国内客户端App
 */
public class AppChina extends App {

    /**
     * Caches only a true result: once the protocol is accepted the preference is not read again,
     * while a false result is read afresh on each call.
     */
    private boolean loginAccepted = false;
    /**
     * These helpers stay null until their getters first run and are reused afterwards, so read
     * them through the getters rather than the fields.
     */
    NavigatorImpl navigator;
    PreferencesStoreImpl preferences;
    PageManagerImpl pageManager;
    ImageLoaderImpl imageLoader;

    LoginProvider loginProvider;
    StatProviderImpl statProvider;

    /**
     * Routes are registered in the constructor, before attachBaseContext and onCreate run, so they
     * exist before any process delegate starts.
     */
    public AppChina() {
        registerRouter();
    }

    private static void saveAccount(SignInAccount account) {
        AccountStore.instance.save(App.getApp(), account);
    }

    private void registerRouter() {
        RouterManager.register(new RouterRegistry());
    }

    @Override
    public AssignmentDataManager getCurrentPage() {
        // Only a PageDelegate knows the current page; with any other delegate, or none, this
        // returns null.
        AssignmentDataManager page = null;
        if (App.getApp().getAppDelegate() instanceof PageDelegate) {
            page = ((PageDelegate) App.getApp().getAppDelegate()).getCurrentPage();
        }
        return page;
    }

    @Override
    public void reportEvent(String eventId) {
        LaunchHelper.reportEvent(eventId, "");
    }

    @Override
    public void requestLoginState(boolean forceRetry, Callback<EmptyResult> callback) {
        RuntimeManager.instance.requestLoginState(4, forceRetry, callback);
    }

    @Override
    public void showLoginDialog(Context context) {
        LoginFlow.start(context, null);
    }

    @Override
    public String getAccountToken() {
        return AccountHelper.getToken();
    }

    @Override
    public AccountCallback getAccountCallback() {
        // The callback stores each signed-in account through AccountStore with the application;
        // getCachedAccount later reads its name back.
        return (account) -> {
            saveAccount(account);
        };
    }

    @Override
    public LoginProvider getLoginProvider() {
        if (loginProvider == null) {
            loginProvider = new DefaultLoginProvider();
        }
        return loginProvider;
    }

    @Override
    public void openGameCenter(Context context, String uri) {
        JumpRouter.jumpByIntent(context, uri);
    }

    @Override
    public boolean isAccountBound() {
        // False when no UserService is registered or it has no user; true only when a user object
        // exists.
        boolean bound = false;
        UserService accountService = ServiceLocator.get(UserService.class);
        if (accountService != null) {
            bound = (accountService.getUser() != null);
        }
        return bound;
    }

    @Override
    public void openUserCenter(Context context) {
        UserActivity.start(context);
    }

    @Override
    public boolean isAgreementAccepted() {
        if (loginAccepted) {
            return true;
        }
        loginAccepted = PreferenceProvider.getDefaultPreference().getBoolean(PrivacyPermissionHelper.getAgreeProtocolKey(), false);
        return loginAccepted;
    }

    @Override
    public void refreshCurrentPage() {
        BaseApp appInstance = BaseApp.getInstance();
        HostLifecycle delegate = appInstance.getAppDelegate();
        // Refresh is forwarded only when the delegate supports it; otherwise the call does
        // nothing.
        if (delegate instanceof RefreshableDelegate) {
            ((RefreshableDelegate) delegate).refreshCurrentPage();
        }
    }

    @Override
    public boolean isPolicyAgreed() {
        // A known policy DTO decides, and any status other than 2 counts as agreed; without a DTO
        // the privacy agreement decides.
        boolean agreed = false;
        PersonalPolicyDto data = PersonalPolicyManager.INSTANCE.getPolicyDto();
        if (data != null) {
            agreed = (data.getStatus() != 2);
        } else {
            agreed = isPrivacyAgreed();
        }
        return agreed;
    }

    @Override
    public void openCacheDir(Context context) {
        FileOpener.open(context, CacheDirectory.getCacheDir());
    }

    @Override
    public IStatProvider getStatProvider() {
        if (statProvider == null) {
            statProvider = new StatProviderImpl();
        }
        return statProvider;
    }

    @Override
    public boolean isPreloadEnabled() {
        return this.getSettings().isPreloadEnabled();
    }

    @Override
    public boolean isGameRunning() {
        boolean running = false;
        // True only when a runtime is current and its component is a GameCardManager.
        RuntimeInfo runtime = RuntimeManager.instance.getCurrentRuntime();
        if (runtime != null) {
            running = (runtime.getComponent() instanceof GameCardManager);
        }
        return running;
    }

    @Override
    public boolean isSupported() {
        return FeatureSwitch.instance.isSupported();
    }

    @Override
    public IStatRecorder getStatRecorder() {
        return StatRecorders.get();
    }

    @Override
    public boolean checkNetworkMode(boolean enableFlow) {
        return LoginStatus.checkNetwork(enableFlow);
    }

    @Override
    public IPreferences getPreferencesStore() {
        if (preferences == null) {
            preferences = new PreferencesStoreImpl();
        }
        return preferences;
    }

    @Override
    public boolean isBackgroundEnabled() {
        return FeatureSwitch.instance.isBackgroundEnabled();
    }

    @Override
    public Navigator getNavigator() {
        if (navigator == null) {
            navigator = new NavigatorImpl();
        }
        return navigator;
    }

    @Override
    public void setAutoUpdate(Boolean autoUpdate) {
        getPreferencesStore().setAutoUpdate(autoUpdate);
    }

    @Override
    public boolean checkBeforeStart(Context context, GameInfo gameInfo, GameInfo gameInfo1, String tag, com.google.common.util.concurrent.FutureCallback<Boolean> resultCallback) {
        // Login is required when the common config says opening a game needs it, when the play
        // type is 2, or when the settings require login for any resource type other than 3;
        // otherwise the game may start at once. The checks read gameInfo1, while gameInfo is the
        // game kept for after login.
        if (CommonConfigUtil.isOpenGameNeedLogin() || gameInfo1.getPlayType() == 2 || (App.getApp().getSettings().requiresLogin() && gameInfo1.getResourceType() != 3)) {
            UserService accountService = ServiceLocator.get(UserService.class);
            // A logged-out account only reports the failure and returns false; no login is started
            // on this path.
            if (LoginStatus.isAccountLoggedOut()) {
                Logger2.log(tag, "没有登录oppo帐号，无法启动游戏, 执行登录");
                StatManager.getInstance().createTypedEvent(StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).put("cont_type", "exception").put("cont_desc", "game_start").put("rela_cont_desc", "startGameInner have not login in").report();
                return false;
            } else if (!LoginStatus.isHallLoggedIn()) {
                Logger2.log(tag, "没有登录大厅, 执行登录");
                // init runs before getInstance, and the game is parked in PendingGameHolder with
                // the launch source set to 1005 (read back by getLaunchMode) before login is
                // triggered. The login dialog flow runs only when LoginStatus asks for it, and the
                // method still returns false.
                PendingGameHolder.init();
                PendingGameHolder.getInstance().setGame(gameInfo);
                LaunchSource.source = 1005;
                accountService.login();
                if (LoginStatus.isLoginDialogNeeded()) {
                    LoginFlow.start(context, resultCallback);
                }
                StatManager.getInstance().createTypedEvent(StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)).put("cont_type", "exception").put("cont_desc", "game_start").put("rela_cont_desc", "startGameInner have not login in").report();
                return false;
            } else if (gameInfo1.getPlayType() == 2 && ServiceLocator.get(Connection.class).getState() != ConnectionState.LOGINED) {
                LoginFlow.start(context, resultCallback);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean isGameListEnabled() {
        return LoginStatus.isAccountLoggedOut();
    }

    @Override
    protected HostLifecycle createAppDelegate() {
        // The process suffix picks the delegate, ignoring case: the assistant screen card process,
        // sub, main, or the default delegate for any other value, null included.
        String channel = ProcessInfo.getProcessSuffix();
        HostLifecycle delegate;
        if ("assistantscreen_instantgamecard".equalsIgnoreCase(channel)) {
            delegate = new AssistantScreenDelegate(this);
        } else if ("sub".equalsIgnoreCase(channel)) {
            delegate = new SubProcessDelegate(this);
        } else if ("main".equalsIgnoreCase(channel)) {
            delegate = new MainProcessDelegate(this);
        } else {
            delegate = new DefaultProcessDelegate(this);
        }
        return delegate;
    }

    @Override
    public void onPageResume() {
        // Forwarded only to a PageDelegate; with other delegates page resume and stop do nothing.
        if (App.getApp().getAppDelegate() instanceof PageDelegate) {
            ((PageDelegate) App.getApp().getAppDelegate()).onPageResume();
        }
    }

    @Override
    public void closeBubble() {
        // The bubble manager may be absent, in which case nothing is closed.
        IBubbleManager bubbleManager = IBubbleManager.Companion.getInstance();
        if (bubbleManager != null) {
            bubbleManager.closeRecentLikeBubble();
        }
    }

    @Override
    public void onPageStop() {
        if (App.getApp().getAppDelegate() instanceof PageDelegate) {
            ((PageDelegate) App.getApp().getAppDelegate()).onPageStop();
        }
    }

    @Override
    public boolean checkGameLimit(GameLimitParams params, String gameName) {
        return GameLimitChecker.check(params, gameName);
    }

    @Override
    public void showGameCardTip(View cardView) {
        RuntimeInfo runtime = RuntimeManager.instance.getCurrentRuntime();
        if (runtime == null || !(runtime.getComponent() instanceof GameCardManager)) {
            return;
        }
        // The component is a GameCardManager here; any other component skips the tip above.
        GameCardManager gameCardManager = (GameCardManager) runtime.getComponent();
        gameCardManager.showTip(cardView, true);
    }

    @Override
    public void setRecentPlayPkg(String pkgName) {
        RecentPlayManager.getInstance().recentPkg = pkgName;
    }

    @Override
    public void startLoginFlow(Context context, com.google.common.util.concurrent.FutureCallback<Boolean> resultCallback) {
        LoginFlow.start(context, resultCallback);
    }

    @Override
    public void setNotifyEnabled(Boolean notifyEnabled) {
        getPreferencesStore().setNotifyEnabled(notifyEnabled);
    }

    @Override
    public IImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl();
        }
        return imageLoader;
    }

    @Override
    public StatTracker getStatTracker() {
        return StatTrackerHolder.tracker;
    }

    @Override
    public void recordGameHistory(GameInfo gameInfo) {
        // Same recorder call as onGameClick.
        GameClickRecorder.INSTANCE.addGame(gameInfo);
    }

    @Override
    public void onCreate() {
        // MMKV is initialized before super.onCreate, which creates and starts the process
        // delegate, so MMKV is ready during that startup.
        MMKV.initialize(this);
        super.onCreate();
    }

    @Override
    public void reportPlayState(String pkgName, int playing) {
        this.getStatRecorder().record(pkgName, playing);
    }

    @Override
    public String getServerUrl() {
        return ServerUrls.getHostUrl();
    }

    @Override
    public void notifyEvent(String eventId, EventCallback data) {
        EventDispatcher.dispatch(BaseApp.getInstance(), eventId, data);
    }

    @Override
    public IPageManager getPageManager() {
        if (pageManager == null) {
            pageManager = new PageManagerImpl();
        }
        return pageManager;
    }

    @Override
    public void initPush(Context context) {
        PushHelper.init(context);
    }

    @Override
    public void openGame(Context context, GameInfo gameInfo) {
        // Only the package name of the game is handed to the engine start.
        GameClickRecorder.INSTANCE.startEngine(context, gameInfo.getPkgName());
    }

    @Override
    public void onResponse(Response response) {

    }

    @Override
    public void onMemoryLevel(int level) {
    }

    @Override
    public int getThemeResId() {
        return 2131623966;
    }

    @Override
    public boolean isSplashEnabled() {
        return false;
    }

    @Override
    public GameInfo createGameInfo(Game info) {
        return GameDtoMapper.convertGameInfoFromProto(info);
    }

    @Override
    public ISettings getSettings() {
        // getPreferencesStore is called for its side effect of creating preferences; the same
        // object is then returned as ISettings, and getDataStore returns it as IDataStore.
        getPreferencesStore();
        return preferences;
    }

    /**
     * Caught crashes are written to the log; there is no crash server.
     */
    @Override
    public void initCrash(Context context) {
        new CrashHandler(crashInfo -> Logger2.error("AppChina", "crash " + crashInfo)).install(context);
    }

    @Override
    public void onNetworkChanged() {
        // Reads availability and network type at call time and pushes both to NetworkMonitor.
        NetworkMonitor.notifyAvailable(NetworkMonitor.isNetworkAvailable(this), NetworkMonitor.getNetType(this));
    }

    @Override
    public String getUserToken() {
        return UserSession.getPlatformToken2();
    }

    @Override
    public String getCachedAccount() {
        return AccountStore.instance.getAccountName(this);
    }

    @Override
    public boolean isPrivacyNeeded() {
        return !isPrivacyAgreed();
    }

    @Override
    public boolean isPluginEnabled(String pluginId) {
        // Compares pluginId with each loaded plugin's id; getLoadedPlugins returns an empty list
        // here, so the result is false unless a subclass overrides that method.
        for (Plugin plugin : getLoadedPlugins()) {
            if (pluginId.equals(plugin.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFirstLaunch() {
        // A new PrefsHelper is created on each call to read the flag.
        return new PrefsHelper(this).isFirstLaunch();
    }

    @Override
    public void onInstallGame(GameInfo gameInfo, PackageListener packageListener) {
        GameClickRecorder.INSTANCE.installGame(gameInfo);
    }

    @Override
    public void onAppExit() {
        ActivityTracker.finishAll();
    }

    @Override
    public String getStatDeviceId() {
        return StatManager.getInstance().getEnterMode();
    }

    @Override
    public List<Plugin> getLoadedPlugins() {
        return Collections.emptyList();
    }

    @Override
    public void openWebPage(Context context, String url) {
        JumpRouter.jumpWithTrace(context, url, null);
    }

    @Override
    public void openPersonalCenter(Context context) {
        UserActivity.start(context);
    }

    /**
     * Opens the hall's main page with the bundle as its extras.
     */
    @Override
    public void startActivityWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AbilityUtil.config.getMainActivityClass());
        // NEW_TASK lets a non-activity context, such as the application, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void setUserToken(String userToken) {
        AccountHelper.setToken(userToken);
    }

    @Override
    public void openAccountPage(Context context) {
        AccountSettingActivity.Companion.start(context, "", "");
    }

    /**
     * Starts the game once the start checks pass; false when they hold it back.
     */
    @Override
    public boolean tryStartGame(Activity activity, GameInfo gameInfo) {
        // The same game serves as both the game kept for later and the game checked, with no
        // result callback; when the checks return false the game is not opened.
        if (!checkBeforeStart(activity, gameInfo, gameInfo, "AppChina", null)) {
            return false;
        }
        openGame(activity, gameInfo);
        return true;
    }

    @Override
    public IDataStore getDataStore() {
        getPreferencesStore();
        return preferences;
    }

    /**
     * The callers hand in the launch source of the page they open (103: a sign-in notification).
     */
    @Override
    public void setNetworkType(int type) {
        LaunchSource.source = type;
    }

    @Override
    public void openCenter(Context context) {
        startActivityWithBundle(context, null);
    }

    @Override
    public void openGameDetail(Context context, String briefInfo, String params) {
        // Only briefInfo and params are passed on; the other arguments are null and the final flag
        // is false.
        getServiceHelper().openGameWithParams(context, briefInfo, null, null, params, null, false);
    }

    @Override
    public int getLaunchMode() {
        // Returns the launch source last written by setNetworkType or by the hall-login branch of
        // checkBeforeStart (1005).
        return LaunchSource.source;
    }

    @Override
    public void openDeepLink(Context context, String checkRecentPlay, String pkgName) {
        JumpRouter.jumpWithTrace(context, checkRecentPlay, null);
    }

    @Override
    public String getSessionId() {
        return StatManager.getInstance().getHardwareId();
    }

    @Override
    public void reportDuration(Context context, String briefInfo, String params, long duration) {
        // Sends a page-leave event with module_id, page_id and the duration as a decimal string,
        // so 1500 becomes "1500".
        StatManager.getInstance().createTypedEvent(StatEvent.PAGE_LEAVE, StatManager.getEventType(true))
                .add("module_id", briefInfo)
                .add("page_id", params)
                .add("dur", String.valueOf(duration))
                .send();
    }

    @Override
    public void openBrowser(Context context, String url) {
        JumpRouter.jumpByIntent(context, url);
    }

    @Override
    public boolean checkAppInstalled(Context context, String name, String briefInfo) {
        return PackageInstallChecker.isPackageInstalled(context, name);
    }

    @Override
    public void onGameClick(GameInfo data) {
        GameClickRecorder.INSTANCE.addGame(data);
    }

}
