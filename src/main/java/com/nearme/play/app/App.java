/*
 * Application class. attachBaseContext records the launch start, publishes the instance to the
 * static getters and installs the build config and business facades; onCreate then initialises
 * MMKV before the base class runs. createDelegate picks a delegate per process. Several platform
 * callbacks below reach that delegate by a type check and do nothing when the process holds the
 * other kind. Launch timings go to LaunchTimeMonitor until the process first goes to the
 * background. When tracing is enabled, a tracer class is called by reflection in both start-up
 * phases.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.nearme.platform.module.QgModuleManager;
import com.nearme.play.feature.selfupgrade.UpgradeHelper;
import com.nearme.play.module.personalpolicy.PersonalPolicyDto;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.ReflectHelper;
import com.oplus.play.middleware.comp.common.util.LaunchTimeMonitor;
import com.oplus.play.middleware.comp.common.util.ModuleLoader;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import ability.AbilityUtil;

import com.nearme.IComponent;

import component.PlatformListener;

import app.host.HostLifecycle;
import app.host.ResultCallback;

import app.battle.bridge.XGameRunner;

import app.net.intercept.ResponseInterceptor;
import interceptor.InterceptorRegistry;

import log.Logger2;

import app.permission2.PrivacyPermissionHelper;

import app.convert.BuoySettingsUtil;

import app.instant.InstantUtils;

import app.util.ProcessInfo;

import app.upgrade.UpgradeManager;

public abstract class App extends BaseApp implements PlatformListener {
   /**
    * Set in attachBaseContext and null before it; all five static getters return this same object.
    */
   protected static App instance2;
    /**
     * Created lazily by getServiceHelper.
     */
    NavigatorImpl serviceHelper;
    /**
     * The launcher screen a deep link counts as opened through when its link came in an extra.
     */
    private String launcherName;
    /**
     * Runs in attachBaseContext, before the trace check and before onComponentInit reads
     * AbilityUtil.config.
     */
    private static void initDependencies() {
        AbilityUtil.config = new AppBuildConfig();
        AppBusinessFacade.INSTANCE.setBusinessProcessing(new AppModuleBridge());
        AppBusinessFacade.INSTANCE.setDataProvider(new AppBridgeImpl());
    }
    public static void setInstance(App app) {
        App.instance2 = app;
    }

    public static App getInstance2() {
        return instance2;
    }

    public static App getApp() {
        return instance2;
    }

    public static App getSharedApp() {
        return instance2;
    }

    public static App getAppInstance() {
        return instance2;
    }

    public static Context getAppContext() {
        return instance2;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The total start time is stamped first; onCreate measures the "appCreate" phase against
        // it.
        LaunchTimeMonitor.INSTANCE.setTotalStartTime(System.currentTimeMillis());
        // Stores a raw timestamp, whereas the "appCreate" entry stores a difference.
        LaunchTimeMonitor.INSTANCE.getPartTimeMap().put("attcachBaseContext", System.currentTimeMillis());
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so every static getter is non-null from here on.
        setInstance(this);
        initDependencies();
        if (AbilityUtil.isTraceEnabled()) {
            try {
                Class tracerClass = ReflectHelper.findClass("com.bytedance.rheatrace.core.TraceApplicationLike");
                Method onCreateMethod = ReflectHelper.findMethod(tracerClass, "attachBaseContext", new Class[]{Context.class});
                // invoke with a null target calls a static method, passing the base context.
                onCreateMethod.invoke(null, base);
            } catch (IllegalAccessException | InvocationTargetException e){
                // Reflection failures are rethrown unchecked, so start-up stops rather than going
                // on without the tracer.
                throw new RuntimeException(e);
            }
        }
    }
  /**
   * Cache for isPrivacyAgreed: once true it is never re-read, while false re-reads the preference
   * on each call.
   */
  private boolean privacyAgreed = false;

    @Override
    public boolean isDebugMode() {
        // Returns whatever BuoySettingsUtil.isDefaultWebView reports for this application.
        return BuoySettingsUtil.isDefaultWebView(getInstance2());
    }

    @Override
    public String getChannelCode() {
        return InstantUtils.getPackageName();
    }

    @Override
    public int getVersionCode() {
        // Same call as getAppId, which passes false instead.
        return InstantUtils.getEngineVersionCodeFor(true);
    }

    @Override
    public String getVersionName() {
        return InstantUtils.getCachedVersionName();
    }

    @Override
    public void onStatEvent(String pkgName, ResultCallback v) {
        XGameRunner.redirectGame(BaseApp.getInstance(), pkgName, v);
    }   


    @Override
    public List<ResponseInterceptor> getInterceptors() {
        return InterceptorRegistry.getAll();
    }

    @Override
    public int getAppId() {
        return InstantUtils.getEngineVersionCodeFor(false);
    }

    @Override
    public boolean isPrivacyAgreed() {
        if (privacyAgreed) {
            return true;
        }

        // A missing key reads as false, so an unknown state counts as not agreed.
        privacyAgreed = PreferenceProvider.getDefaultPreference()
                .getBoolean(PrivacyPermissionHelper.getAgreeProtocolKey(), false);
        return privacyAgreed;
    }

    @Override
    public boolean isLoggedIn() {
        PersonalPolicyManager p = PersonalPolicyManager.INSTANCE;
        PersonalPolicyDto dto = p.getPolicyDto();
        // Only a policy with mode type 2 gives false; a null policy or any other mode, such as 1,
        // gives true.
        return dto == null || dto.getModeType() != 2;
    }

    @Override
    protected HostLifecycle createDelegate() {
        // The "sub" suffix, in any case, selects SubProcessApplication; any other suffix,
        // including null, selects MainAppRuntime.
        if ("sub".equalsIgnoreCase(ProcessInfo.getProcessSuffix())) {
            return new SubProcessApplication(this);
        }
        return new MainAppRuntime(this);
    }

    @Override
    public void initAppComponents() {
        // Paired with initSdks: this schedules the background check and initSdks cancels it, both
        // only in the main runtime.
        if (getInstance2().getDelegate() instanceof MainAppRuntime) {
            MainAppRuntime t = (MainAppRuntime) getInstance2().getDelegate();
            t.scheduleBackgroundCheck();

        }
    }


    @Override
    public void onCreate() {
        // For example, attach at 1000 ms and onCreate at 1250 ms store 250 here.
        LaunchTimeMonitor.INSTANCE.getPartTimeMap().put("appCreate", System.currentTimeMillis() - LaunchTimeMonitor.INSTANCE.getTotalStartTime());
        // Resets the start time so later phases are timed from onCreate.
        LaunchTimeMonitor.INSTANCE.setStartTime(System.currentTimeMillis());
        // Initialised before super.onCreate, so MMKV is ready for the work done there.
        MMKV.initialize(this);
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleEventObserver());
        if (AbilityUtil.isTraceEnabled()) {
            try {
                Class tracerClass = ReflectHelper.findClass("com.bytedance.rheatrace.core.TraceApplicationLike");
                Method onCreateMethod = ReflectHelper.findMethod(tracerClass, "onCreate", new Class[]{Context.class});
                onCreateMethod.invoke(null, this);
            } catch (IllegalAccessException | InvocationTargetException e){
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public void initSdks() {
        if (getInstance2().getDelegate() instanceof MainAppRuntime) {
            MainAppRuntime t = (MainAppRuntime) getInstance2().getDelegate();
            t.cancelBackgroundCheck();
        }
    }

    /**
     * Fires at most once: the first ON_STOP disables the monitor and unregisters the observer.
     */
    private static class ProcessLifecycleEventObserver implements LifecycleEventObserver {

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                //进程后台，直接停止启动耗时监控
                LaunchTimeMonitor.INSTANCE.setDisabled(true);
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            }
        }
    }

    @Override
    public void initChannel(Context context, String pkgName) {
        // Creates the navigator on first use.
        getServiceHelper().openGameByPackage(context, pkgName);
    }

    /**
     * The platform service hands each component it creates to the application: the module manager
     * gets the program's modules, which register the tab pages.
     */
    @Override
    public void onComponentInit(IComponent component) {
        // Components other than QgModuleManager are ignored.
        if (component instanceof QgModuleManager) {
            ((QgModuleManager) component).registerComponents(this, ModuleLoader.loadModules(this, AbilityUtil.config.getQgModuleClass()));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        String className = null;
        if(intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        // Only intents whose target class ends with AudienceNetworkActivity, started while an
        // activity is current, take this path; a null component falls through to super.
        if((className != null) && className.endsWith("AudienceNetworkActivity") && (activity != null)) {
            Logger2.log("jswrapper", "startActivity new_task flag, name=" + className);
            // Clears only NEW_TASK, so NEW_TASK|CLEAR_TOP becomes CLEAR_TOP, and the activity
            // starts in the current activity's task.
            intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }


    @Override
    public void releaseResources() {
        HostLifecycle t = BaseApp.getInstance().getDelegate();
        // Acts only in the sub process.
        if(t instanceof  SubProcessApplication) {
            ((SubProcessApplication) t).onServiceWakeUp();
        }
    }


    public void startUpgrade(Context context) {

        // A value of 1 checks manually into the auto-upgrade directory, 2 uses UpgradeManager, and
        // any other value does nothing.
        if(CommonConfigUtil.getAppUpgradeUsageMethod() == 1) {

            UpgradeHelper.checkUpgradeManual(context, CacheDirectory.getAutoUpgradeDir(context).getAbsolutePath());
        } else if (CommonConfigUtil.getAppUpgradeUsageMethod() == 2) {
            UpgradeManager.getInstance().checkUpgrade();
        }
    }


    public Navigator getServiceHelper() {
        if (serviceHelper == null) {
            serviceHelper = new NavigatorImpl();
        }

        return serviceHelper;
    }

    public void waitForInit(com.google.common.util.concurrent.FutureCallback<Boolean> result) {
        // Outside the main runtime, result is never called.
        HostLifecycle t = delegate;
        if(t instanceof  MainAppRuntime) {
            t.checkState(result);
        }

    }

}
