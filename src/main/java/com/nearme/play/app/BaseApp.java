/*
 * Abstract application base that keeps the static app instance, owns the process delegate and
 * declares the hooks a concrete app supplies. attachBaseContext publishes the instance; onCreate
 * records the process name, then builds the delegate through createAppDelegate and starts it, and
 * onTerminate and onTrimMemory forward to it when one exists. getResources rescales the display
 * metrics so the screen's shorter side measures 360 density units. Static flags for debug mode and
 * system setup are shared by the whole process.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import assignment.AssignmentDataManager;

import callback.Callback;

import component.ComponentManager;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.selfcure.loader.app.CureApplication;

import delegate.AccountCallback;
import app.callback3.EventCallback;
import delegate.IDataStore;
import delegate.IPageManager;
import delegate.IPreferences;
import delegate.ISettings;
import delegate.IStatProvider;
import delegate.IStatRecorder;
import delegate.PackageListener;

import app.host.HostLifecycle;
import app.host.ResultCallback;
import app.net.intercept.ResponseInterceptor;
import app.util.ProcessInfo;

import image.IImageLoader;

import java.util.List;

import launch.StatTracker;

import limit.GameLimitParams;

import login.LoginProvider;

import plugin.Plugin;

import result.EmptyResult;

/**
 * @desc App基类
 */
public abstract class BaseApp extends CureApplication {

    /**
     * Set in attachBaseContext; getInstance returns overrideInstance instead whenever that is
     * non-null.
     */
    private static BaseApp instance;
    private static boolean debugMode;
    private static BaseApp overrideInstance;
    private static String oplusPackageName = "com.oplus.play";
    /**
     * Density factor computed from the first metrics seen and reused; zero means not yet computed.
     */
    private float densityScale;
    /**
     * Read by both isInitialized and isSystemSetup; written only through setSystemSetup.
     */
    private static boolean ready = false;
    /**
     * Null until onCreate builds it, and still null if createAppDelegate returns null; the
     * lifecycle forwards check for that.
     */
    protected HostLifecycle delegate = null;
    private ComponentManager componentManager;

    private boolean unusedFlag = false;
    public int counter = 0;
    public boolean enabled = false;
    public boolean active = false;

    private String channel = "";
    /**
     * Volatile so a name written during onCreate or through setCurrentProcessName is seen by other
     * threads reading it.
     */
    private volatile String processName = "";

    public BaseApp() {
        super(0, "com.nearme.play.QgApplicationLike", "com.nearme.selfcure.loader.CureLoader", false);
    }

    /**
     * Null before the first attachBaseContext unless setInstance was called.
     */
    public static BaseApp getInstance() {
        return overrideInstance != null ? overrideInstance : instance;
    }

    /**
     * Whether a view intent is started only when some page can handle it (TransferUtil).
     */
    public boolean isIntentCheckEnabled() {
        return enabled;
    }

    public static BaseApp getSharedBaseApp() {
        return getInstance();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public static void setInstance(BaseApp instance) {
        BaseApp.instance = instance;
    }

    public static void setDebugMode(boolean debugMode) {
        BaseApp.debugMode = debugMode;
    }

    public String getCurrentProcessName() {
        return processName;
    }

    public void setCurrentProcessName(String processName) {
        this.processName = processName;
    }

    public abstract GameInfo createGameInfo(Game info);

    /**
     * This throws if delegate is still null, which is the case before onCreate or when
     * createDelegate returned null.
     */
    public boolean isInBackground() {
        return delegate.isInBackground();
    }

    public boolean isOplusPackage() {
        // Compares the package of the static instance, not of this object, with com.oplus.play;
        // TextUtils.equals also accepts null.
        return TextUtils.equals(instance.getPackageName(), oplusPackageName);
    }

    public abstract void onResponse(Response response);

    /**
     * Created on first use.
     */
    public ComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = new ComponentManager();
        }
        return componentManager;
    }

    public HostLifecycle getDelegate() {
        return delegate;
    }

    public HostLifecycle getAppDelegate() {
        return delegate;
    }

    protected abstract HostLifecycle createDelegate();

    /**
     * The delegate onCreate builds: the process runtime of createDelegate unless a subclass picks
     * its own.
     */
    protected HostLifecycle createAppDelegate() {
        return createDelegate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The instance is set in attachBaseContext, the earliest callback, so getInstance works
        // before onCreate; delegate is always null here on first attach because onCreate builds
        // it later.
        setInstance(this);
        if (delegate != null) {
            delegate.attach(this);
        }
    }

    public void killProcess() {
        // Kills the current process by its own pid; code after this call does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isInitialized() {
        return ready;
    }

    public static boolean isSystemSetup() {
        return ready;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Shorter screen side divided by 360: a 1080 by 2400 screen gives 3.0, so one density unit
        // is 3 pixels and the shorter side is 360 units. The value is fixed after the first call,
        // so a later change in screen size or orientation does not change it.
        if (densityScale == 0) {
            densityScale = Math.min(dm.widthPixels, dm.heightPixels) * 1.0f / 360;
        }

        // Written on every call so each caller of getResources sees the rescaled metrics; setting
        // scaledDensity to the same value makes sp text follow the density factor and ignore the
        // system font scale.
        dm.density = densityScale;
        dm.scaledDensity = densityScale;
        return resources;
    }

    public String getChannel() {
        return channel;
    }

    public StatTracker getStatTracker() {
        // A fresh StatTracker on each call; AppChina overrides this with a shared one.
        return new StatTracker();
    }

    @Override
    public void onCreate() {
        // ProcessInfo errors are ignored, so startup continues; the process name may then be
        // missing.
        try {
            setCurrentProcessName(ProcessInfo.getProcessName());
        } catch (Exception e) {
        }

        super.onCreate();
        // The delegate is created only after super.onCreate and started right away; the attach
        // step in attachBaseContext has already passed by then.
        delegate = createAppDelegate();
        if (delegate != null) {
            delegate.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (delegate != null) {
            delegate.detach();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Trim levels are forwarded to the delegate unchanged.
        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public abstract ISettings getSettings();

    public static void setSystemSetup(boolean ready) {
        BaseApp.ready = ready;
    }

    public abstract void initCrash(Context context);

    public abstract void onPageResume();

    public abstract void onPageStop();

    public abstract void refreshCurrentPage();

    public abstract AssignmentDataManager getCurrentPage();

    public abstract void closeBubble();

    public abstract void initPush(Context context);

    public abstract IPageManager getPageManager();

    public abstract void showGameCardTip(View cardView);

    public abstract void setRecentPlayPkg(String pkgName);

    public abstract void setAutoUpdate(Boolean autoUpdate);

    public abstract void startLoginFlow(Context context, FutureCallback<Boolean> resultCallback);

    public abstract void onNetworkChanged();

    public abstract void setNotifyEnabled(Boolean notifyEnabled);

    public abstract IImageLoader getImageLoader();

    public abstract void openGame(Context context, GameInfo gameInfo);

    public abstract IPreferences getPreferencesStore();

    public abstract void recordGameHistory(GameInfo gameInfo);

    public abstract String getAccountToken();

    public abstract AccountCallback getAccountCallback();

    public abstract int getThemeResId();

    public abstract boolean isSupported();

    public abstract LoginProvider getLoginProvider();

    public abstract boolean checkNetworkMode(boolean enableFlow);

    public abstract void reportPlayState(String pkgName, int playing);

    public abstract String getUserToken();

    public abstract String getCachedAccount();

    public abstract boolean isPrivacyNeeded();

    public abstract boolean isPluginEnabled(String pluginId);

    public abstract boolean isFirstLaunch();

    public abstract void onInstallGame(GameInfo gameInfo, PackageListener packageListener);

    public abstract boolean isBackgroundEnabled();

    public abstract boolean isSplashEnabled();

    public abstract boolean isGameListEnabled();

    public abstract void onAppExit();

    /**
     * The device id for statistics; not getDeviceId, which Context declares (an int) since API 34.
     */
    public abstract String getStatDeviceId();

    public abstract boolean isGameRunning();

    public abstract List<Plugin> getLoadedPlugins();

    public abstract void openWebPage(Context context, String url);

    public abstract void openPersonalCenter(Context context);

    public abstract void startActivityWithBundle(Context context, Bundle bundle);

    public abstract void setUserToken(String userToken);

    public abstract boolean isPreloadEnabled();

    public abstract void openAccountPage(Context context);

    public abstract boolean tryStartGame(Activity activity, GameInfo gameInfo);

    public abstract IDataStore getDataStore();

    public abstract void setNetworkType(int type);

    public abstract void openCenter(Context context);

    public abstract void openGameDetail(Context context, String briefInfo, String params);

    public abstract int getLaunchMode();

    public abstract int getVersionCode();

    public abstract void openDeepLink(Context context, String checkRecentPlay, String pkgName);

    public abstract void reportEvent(String eventId);

    public abstract void openGameCenter(Context context, String uri);

    public abstract boolean isAccountBound();

    public abstract void openUserCenter(Context context);

    public abstract String getSessionId();

    public abstract void reportDuration(Context context, String briefInfo, String params, long duration);

    public abstract String getVersionName();

    public abstract String getChannelCode();

    public abstract int getAppId();

    public abstract boolean isPrivacyAgreed();

    public abstract boolean isLoggedIn();

    public abstract List<ResponseInterceptor> getInterceptors();

    public abstract void onStatEvent(String pkgName, ResultCallback callback);

    public abstract void initAppComponents();

    public abstract void initSdks();

    public abstract void initChannel(Context context, String pkgName);

    public abstract void releaseResources();

    /**
     * Does nothing by default; AppChina dispatches the event.
     */
    public void notifyEvent(String eventId, EventCallback data) {
    }

    public abstract boolean isAgreementAccepted();

    public abstract boolean isPolicyAgreed();

    public abstract void showLoginDialog(Context context);

    public abstract void requestLoginState(boolean forceRetry, Callback<EmptyResult> callback);

    public boolean isOverseas() {
        return false;
    }

    public abstract String getServerUrl();

    public abstract void openBrowser(Context context, String url);

    public abstract boolean checkAppInstalled(Context context, String name, String briefInfo);

    /**
     * Returns whether a game may start now; in AppChina data is the game kept for after login,
     * next is the one whose play and resource type decide, and false means the start was held
     * back.
     */
    public abstract boolean checkBeforeStart(Context context, GameInfo data, GameInfo next, String action, FutureCallback<Boolean> resultCallback);

    public abstract void onGameClick(GameInfo data);

    public abstract boolean checkGameLimit(GameLimitParams params, String gameName);

    public abstract void openCacheDir(Context context);

    public abstract IStatProvider getStatProvider();

    public abstract IStatRecorder getStatRecorder();

    public abstract Navigator getNavigator();

    public abstract void onMemoryLevel(int level);

}
