package ability;

/**
 * The build's fixed settings: switches, versions and the screens and resources the shared code
 * starts or shows.
 */
public interface AbilityConfig {

    boolean isDebugLogEnabled();

    boolean isTestEnvironment();

    boolean isMultiProcess();

    boolean isCrashReportEnabled();

    boolean isOnlineConfigEnabled();

    boolean isAutoUpdateEnabled();

    boolean isNightModeSupported();

    boolean hasExternalLink();

    String getAppPackageName();

    String getBuildVersion();

    String getEngineVersion();

    int getVersionCode();

    String getVersionName();

    int getAppNameResId();

    Class getQgModuleClass();

    Class getLoadingActivityClass();

    Class getMainActivityClass();

    Class getUserActivityClass();

    Class getEndGameActivityClass();

    int getLayoutResId();

    int getThemeResId();

    Class getApkNotificationSiteActivityClass();
}
