/*
 * Fixed answers for AbilityConfig, installed as AbilityUtil.config by App during
 * attachBaseContext. Apart from hasExternalLink, every value is a constant: switch flags, package
 * name, version strings, integer resource ids, and activity and module classes.
 */
package com.nearme.play.app;

import com.nearme.play.QgModule;
import com.nearme.play.module.apk.ApkNotificationSiteActivity;
import com.nearme.play.module.game.EndGameActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.main.external.ExternalLinkManager;
import com.nearme.play.module.others.LoadingActivity;
import com.nearme.play.module.ucenter.UserActivity;

import ability.AbilityConfig;

public class AppBuildConfig implements AbilityConfig {

    @Override
    public boolean isDebugLogEnabled() {
        return false;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    @Override
    public boolean isMultiProcess() {
        return false;
    }

    /**
     * Of the switch methods, only this one returns true.
     */
    @Override
    public boolean isCrashReportEnabled() {
        return true;
    }

    @Override
    public boolean isOnlineConfigEnabled() {
        return false;
    }

    @Override
    public boolean isAutoUpdateEnabled() {
        return false;
    }

    @Override
    public boolean isNightModeSupported() {
        return false;
    }

    @Override
    public boolean hasExternalLink() {
        // The one value not fixed at build time; it is asked afresh on each call.
        return ExternalLinkManager.Companion.getInstance().hasExternalLink();
    }

    @Override
    public String getAppPackageName() {
        return "com.nearme.play";
    }
    @Override
    public String getBuildVersion() {
        return "7.3.0";
    }
    @Override
    public String getEngineVersion() {
        return "2.1.0";
    }

    /**
     * Stands apart from App.getVersionCode, which asks InstantUtils instead.
     */
    @Override
    public int getVersionCode() {
        return 73005;
    }
    @Override
    public String getVersionName() {
        return "7.3.0";
    }

    @Override
    public int getAppNameResId() {
        return 2131820745;
    }
    /**
     * App.onComponentInit passes this class to ModuleLoader.loadModules.
     */
    @Override
    public Class getQgModuleClass() {
        return QgModule.class;
    }

    @Override
    public Class getLoadingActivityClass() {
        return LoadingActivity.class;
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }
    @Override
    public Class getUserActivityClass() {
        return UserActivity.class;
    }
    @Override
    public Class getEndGameActivityClass() {
        return EndGameActivity.class;
    }


    @Override
    public int getLayoutResId() {
        return 2131492930;
    }

    @Override
    public int getThemeResId() {
        return 2131623937;
    }


    @Override
    public Class getApkNotificationSiteActivityClass() {
        return ApkNotificationSiteActivity.class;
    }

}
