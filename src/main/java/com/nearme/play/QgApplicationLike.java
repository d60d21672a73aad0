/*
 * Application hook that sets up shared state in its constructor and wires platform components as
 * each one is initialised. The constructor applies the theme, records the static instance and
 * builds GSLB_APPID. onComponentInit loads the module list once, the first time either the route
 * manager or the module manager initialises, and reuses it for the other, so both see the same
 * modules. The network engine gets a header interceptor only when the app config enables it.
 * onCreate decides, based on a stored startup flag, whether to run the base startup or only
 * main-process setup.
 */
package com.nearme.play;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nearme.IComponent;
import com.nearme.module.ui.activity.BaseActivity;
import com.nearme.module.ui.fragment.BaseFragment;
import com.nearme.network.INetRequestEngine;
import com.nearme.platform.module.IModule;
import com.nearme.platform.module.ModuleManager;
import com.nearme.platform.route.IRouteManager;
import com.nearme.play.app.App;
import com.nearme.stat.network.HeaderInitInterceptor;

import appbase.AppContext;

import appbase.AppIdentity;

import java.util.List;

import env.EnvConfig;

import env.EnvInfo;

import applike.BaseApplicationLike;

import appconfig.IBuildConfig;

import appconfig.IUpgradeCallback;

import prefs.PrefKeys;

import process.ProcessUtil;

import storage.SharedPrefs;

import uicontrol.ActivityUIControl;

import uicontrol.FragmentUIControl;

public class QgApplicationLike extends BaseApplicationLike {


    private List<IModule> mModules;
    /**
     * Set in the constructor, so getInstance returns null until the application-like object has
     * been built.
     */
    private static QgApplicationLike mAppLike;

    public boolean isGamecenter() {
        return false;
    }

    public boolean isMarket() {
        return false;
    }

    private String GSLB_APPID;

    public QgApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent resultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, resultIntent);
        setTheme(com.nearme.play.app_common.R.style.QGTheme);
        mAppLike = this;
        // Joins app id, environment tag and id suffix with '#', e.g. parts A, B and C give
        // "A#B#C".
        GSLB_APPID = AppIdentity.getAppId() + "#" + EnvInfo.getEnvTag() + "#" + AppContext.getIdSuffix();

    }

    public static QgApplicationLike getInstance() {
        return mAppLike;
    }

    @Override
    public IBuildConfig getBuildConfig() {
        return null;
    }

    @Override
    protected void onNewStart(Activity activity) {

    }

    @Override
    protected void onActivityCreate(Activity activity) {

    }

    @Override
    protected void onActivityDestory(Activity activity) {

    }

    @Override
    public void onComponentInit(IComponent component) {
        if (component != null) {
            String componentName = component.getComponentName();
            if ("routeManager".equals(componentName)) {
                // Also reloads when the earlier load returned an empty list, so an empty result is
                // retried by the next component.
                if (mModules == null || mModules.size() < 1) {
                    mModules = ModuleLoader.load(AppContext.getContext(), EnvConfig.getModuleConfig());
                }
                if (mModules != null) {
                    for (int i = 0; i < mModules.size(); i++) {
                        IModule iModule = mModules.get(i);
                        if (iModule != null) {
                            // The cast relies on the component named "routeManager" implementing
                            // IRouteManager; otherwise a ClassCastException is thrown here.
                            iModule.registerRouters(AppContext.getContext(), (IRouteManager) component);
                        }
                    }
                }
            } else if ("moduleManager".equals(componentName)) {
                if (mModules == null || mModules.size() < 1) {
                    mModules = ModuleLoader.load(AppContext.getContext(), EnvConfig.getModuleConfig());
                }
                if (mModules != null) {
                    ModuleManager moduleManager = (ModuleManager) component;
                    // ModuleManager reports "moduleManager" as its name, which makes this cast
                    // match that class.
                    moduleManager.registerComponents(AppContext.getContext(), mModules);
                }
            } else if ("netengine".equals(componentName)
                    && App.getApp().getConfig().isHeaderInitEnabled()) {
                INetRequestEngine netRequestEngine = (INetRequestEngine) component;
                netRequestEngine.setInterceptor(new HeaderInitInterceptor());
            }
        }
    }

    @Override
    public void checkUpgradeSelf(int type, IUpgradeCallback checkUpgradeCallBack) {

    }

    public <T> T get(String key, T defaultValue) {
        return null;
    }

    @Override
    public FragmentUIControl createFragmentUIControl(BaseFragment baseFragment) {
        return null;
    }

    @Override
    public ActivityUIControl createActivityUIControl(BaseActivity baseActivity) {
        return null;
    }

    @Override
    public void onCreate() {

        // Until the startup flag is set, only the main process runs its own setup
        if(!SharedPrefs.of(this).getBoolean(PrefKeys.getStartupKey(),false)){
            // While the flag is unset, base onCreate is skipped in every process.
            if (ProcessUtil.isMainProcess()) {
                onMainProcessCreate();
            }
        } else {
            // Once the flag is stored as true, base startup runs in every process and
            // onMainProcessCreate is not called from here.
            super.onCreate();
        }
    }

}
