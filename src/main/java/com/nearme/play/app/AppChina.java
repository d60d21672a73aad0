package com.nearme.play.app;

import android.content.Context;
import android.view.View;

import account.AccountService;

import appcontext.AppContext;

import assignment.AssignmentDataManager;

import auth.LoginStatus;

import callback.Callback;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.impl.util.IBubbleManager;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.personalpolicy.PersonalPolicyDto;
import com.nearme.play.module.recentplay.RecentPlayManager;
import com.nearme.play.module.ucenter.UserActivity;
import com.tencent.mmkv.MMKV;

import data.AccountStore;
import data.UrlConfig;

import delegate.AccountCallback;
import delegate.AppDelegate;
import delegate.AssistantScreenDelegate;
import delegate.DefaultProcessDelegate;
import app.callback3.EventCallback;
import delegate.INavigator;
import delegate.IPageManager;
import delegate.IPreferencesStore;
import delegate.IStatProvider;
import delegate.IStatRecorder;
import delegate.ImageLoaderImpl;
import delegate.MainProcessDelegate;
import com.nearme.play.app.NavigatorImpl;
import delegate.PageDelegate;
import delegate.PageManagerImpl;
import delegate.PreferencesStoreImpl;
import delegate.RefreshableDelegate;
import delegate.StatProviderImpl;
import delegate.SubProcessDelegate;

import events.EventDispatcher;

import feature.FeatureSwitch;

import files.FileOpener;

import game.GameInfo;

import gamecard.GameCardManager;

import gamelogin.GameLoginService;
import gamelogin.LoginState;

import helper.AppConfig;
import helper.GameHistoryManager;
import helper.NavigationUtil;
import helper.PushHelper;
import helper.RouterManager;
import helper.RouterRegistry;

import image.IImageLoader;

import launch.LaunchSource;
import launch.StatTracker;
import launch.StatTrackerHolder;

import launcher.GameLauncher;

import limit.GameLimitParams;
import limit.HelpStatHelper;

import log.Logger2;

import login.DefaultLoginProvider;
import login.LoginProvider;

import loginflow.LoginFlow;

import pending.PendingGameHolder;

import policy.PolicyStore;

import prefs.PrefKeys;

import process.ProcessUtil;

import recorder.StatRecorders;

import result.EmptyResult;

import runtime.RuntimeManager;

import runtimeinfo.RuntimeInfo;

import app.instance.ServiceLocator;

import sp.SharedPrefs;

import storage.StorageUtil;

import token.TokenService;

/**
 * @desc 国内客户端App
 */
public class AppChina extends App {

    /**
     * Caches only a true answer; a false one is read again from preferences on every call until
     * the user accepts.
     */
    private boolean loginAccepted = false;
    NavigatorImpl navigator;
    PreferencesStoreImpl preferences;
    PageManagerImpl pageManager;
    ImageLoaderImpl imageLoader;

    LoginProvider loginProvider;
    StatProviderImpl statProvider;

    /**
     * The router table is registered in the constructor, so it exists before onCreate or any
     * delegate runs.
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
        AssignmentDataManager page = null;
        if (App.getApp().getAppDelegate() instanceof PageDelegate) {
            page = ((PageDelegate) App.getApp().getAppDelegate()).getCurrentPage();
        }
        return page;
    }

    @Override
    public void reportEvent(String eventId) {
        NavigationUtil.reportEvent(AppContext.get(), eventId, "", "");
    }

    @Override
    public void requestLoginState(boolean forceRetry, Callback<EmptyResult> callback) {
        RuntimeManager.instance.requestLoginState(4, forceRetry, callback);
    }

    @Override
    public void showLoginDialog(Context context) {
        getNavigator().showLoginDialog(context);
    }

    @Override
    public String getAccountToken() {
        return ServiceLocator.get(TokenService.class).getToken();
    }

    @Override
    public AccountCallback getAccountCallback() {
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
        NavigationUtil.openGameCenter(context, uri);
    }

    @Override
    public boolean isAccountBound() {
        boolean bound = false;
        AccountService accountService = ServiceLocator.get(AccountService.class);
        if (accountService != null) {
            bound = (accountService.getBoundAccount() != null);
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
        // The key comes from PrefKeys and the value defaults to false when the key is missing.
        loginAccepted = SharedPrefs.get(App.getApp()).getBoolean(PrefKeys.agreementKey(), false);
        return loginAccepted;
    }

    @Override
    public void refreshCurrentPage() {
        BaseApp appInstance = BaseApp.getInstance();
        AppDelegate delegate = appInstance.getAppDelegate();
        if (delegate instanceof RefreshableDelegate) {
            ((RefreshableDelegate) delegate).refreshCurrentPage();
        }
    }

    @Override
    public boolean isPolicyAgreed() {
        boolean agreed = false;
        PersonalPolicyDto data = (PersonalPolicyDto) PolicyStore.instance.getPolicy();
        if (data != null) {
            // Any status except 2 counts as agreed; the local flag is used only when no server
            // policy data exists.
            agreed = (data.getStatus() != 2);
        } else {
            agreed = PolicyStore.instance.isAgreedLocally();
        }
        return agreed;
    }

    @Override
    public void openCacheDir(Context context) {
        FileOpener.open(context, StorageUtil.getCacheDir(context).getAbsolutePath());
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
        RuntimeInfo runtime = RuntimeManager.instance.getCurrentRuntime();
        if (runtime != null) {
            // Only a runtime whose component is a GameCardManager counts as a running game.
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
    public IPreferencesStore getPreferencesStore() {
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
    public INavigator getNavigator() {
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
    public boolean checkBeforeStart(Context context, GameInfo gameInfo, GameInfo gameInfo1, String tag, com.google.common.util.concurrent.b_2<Boolean> resultCallback) {
        // Login is checked only when login is forced, the game's login type is 2, or the settings
        // require login and the game type is not 3; all other cases start at once.
        if (AppConfig.isForceLogin() || gameInfo1.getLoginType() == 2 || (App.getApp().getSettings().requiresLogin() && gameInfo1.getGameType() != 3)) {
            AccountService accountService = ServiceLocator.get(AccountService.class);
            // When the account is logged out the start is refused and reported, but no login is
            // started here.
            if (LoginStatus.isAccountLoggedOut()) {
                Logger2.log(tag, "没有登录oppo帐号，无法启动游戏, 执行登录");
                StatReporter.getInstance().newEvent(StatEvent.DEV_GAME_START_EXCEPTION, StatReporter.commonParams(true)).put("cont_type", "exception").put("cont_desc", "game_start").put("rela_cont_desc", "startGameInner have not login in").report();
                return false;
            } else if (!LoginStatus.isHallLoggedIn()) {
                Logger2.log(tag, "没有登录大厅, 执行登录");
                // The game is stored before login so it can be resumed once the hall login
                // finishes; the source 1005 marks this launch path.
                PendingGameHolder.init();
                PendingGameHolder.getInstance().setGame(gameInfo);
                LaunchSource.source = 1005;
                accountService.login();
                // Returns false even after starting login; the caller learns the final result
                // through resultCallback.
                if (LoginStatus.isLoginDialogNeeded()) {
                    LoginFlow.start(context, resultCallback);
                }
                StatReporter.getInstance().newEvent(StatEvent.DEV_GAME_START_EXCEPTION, StatReporter.commonParams(true)).put("cont_type", "exception").put("cont_desc", "game_start").put("rela_cont_desc", "startGameInner have not login in").report();
                return false;
            } else if (gameInfo1.getLoginType() == 2 && ServiceLocator.get(GameLoginService.class).getState() != LoginState.LOGINED) {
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
        // This returns true when the account is logged out.
        return LoginStatus.isAccountLoggedOut();
    }

    @Override
    protected AppDelegate createAppDelegate() {
        // The delegate is picked by process suffix, ignoring case; any unknown suffix gets the
        // default delegate.
        String channel = ProcessUtil.getProcessSuffix();
        AppDelegate delegate;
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
        if (App.getApp().getAppDelegate() instanceof PageDelegate) {
            ((PageDelegate) App.getApp().getAppDelegate()).onPageResume();
        }
    }

    @Override
    public void closeBubble() {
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
        return HelpStatHelper.check(params, gameName);
    }

    @Override
    public void showGameCardTip(View cardView) {
        RuntimeInfo runtime = RuntimeManager.instance.getCurrentRuntime();
        if (runtime == null || runtime.getComponent() == null) {
            return;
        }
        // The cast throws if the component is not a GameCardManager; only null is checked above.
        GameCardManager gameCardManager = (GameCardManager) runtime.getComponent();
        gameCardManager.showTip(cardView, true);
    }

    @Override
    public void setRecentPlayPkg(String pkgName) {
        RecentPlayManager.getInstance().recentPkg = pkgName;
    }

    @Override
    public void startLoginFlow(Context context, com.google.common.util.concurrent.b_2<Boolean> resultCallback) {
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
        GameHistoryManager.getInstance().record(gameInfo);
    }

    @Override
    public void onCreate() {
        // MMKV must be set up before super.onCreate, because that call builds the delegate, which
        // may read MMKV storage.
        MMKV.initialize(this);
        super.onCreate();
    }

    @Override
    public void reportPlayState(String pkgName, int playing) {
        this.getStatRecorder().record(pkgName, playing);
    }

    @Override
    public String getServerUrl() {
        return UrlConfig.getServerUrl();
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
        GameLauncher.getInstance().openGame(context, gameInfo);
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

}
