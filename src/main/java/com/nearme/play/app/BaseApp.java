package com.nearme.play.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nearme.selfcure.loader.app.CureApplication;

import app.callback3.EventCallback;
import app.host.HostLifecycle;
import app.host.ResultCallback;
import app.net.intercept.ResponseInterceptor;
import app.util.ProcessInfo;

import java.util.List;

/**
 * @desc App基类
 */
public abstract class BaseApp extends CureApplication {

    /**
     * getInstance returns overrideInstance first; here nothing assigns it, so it stays null and
     * instance is used.
     */
    private static BaseApp instance;
    private static boolean debugMode;
    private static BaseApp overrideInstance;
    private static String oplusPackageName = "com.oplus.play";
    private float densityScale;
    private static boolean ready = false;
    protected HostLifecycle delegate = null;

    private boolean unusedFlag = false;
    public int counter = 0;
    public boolean enabled = false;
    public boolean active = false;

    private String channel = "";
    private volatile String processName = "";

    public BaseApp() {
        // The CureApplication arguments name the application-like class and loader class, given as
        // strings.
        super(0, "com.nearme.play.QgApplicationLike", "com.nearme.selfcure.loader.CureLoader", false);
    }

    public static BaseApp getInstance() {
        return overrideInstance != null ? overrideInstance : instance;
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

    /**
     * This throws if delegate is still null, which is the case before onCreate or when
     * createDelegate returned null.
     */
    public boolean isDelegateReady() {
        return delegate.isReady();
    }

    public boolean isOplusPackage() {
        // This uses the static instance, not this object, so it fails with a null pointer before
        // attachBaseContext has run.
        return TextUtils.equals(instance.getPackageName(), oplusPackageName);
    }

    public HostLifecycle getDelegate() {
        return delegate;
    }

    protected abstract HostLifecycle createDelegate();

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
        // The scale is computed once and cached, from the shortest side over 360; a 1080x2340
        // screen gives 3.0. It is not recomputed on rotation or configuration change.
        if (densityScale == 0) {
            densityScale = Math.min(dm.widthPixels, dm.heightPixels) * 1.0f / 360;
        }

        // Replacing density and scaledDensity in the shared metrics makes dp and sp scale to a 360
        // dp wide screen for every caller of getResources.
        dm.density = densityScale;
        dm.scaledDensity = densityScale;
        return resources;
    }

    public String getChannel() {
        return channel;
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
        // The delegate is created after super.onCreate, so the base application is set up before
        // the delegate starts.
        delegate = createDelegate();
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
        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public static void setSystemSetup(boolean ready) {
        BaseApp.ready = ready;
    }

    public abstract int getVersionCode();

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
     * This does nothing by default; subclasses override it to dispatch events.
     */
    public void notifyEvent(String eventId, EventCallback data) {
    }

    public boolean isOverseas() {
        return false;
    }

}
