package ability;

import android.os.Build;

import com.nearme.play.R;
import com.nearme.play.app.BaseApp;

import java.io.File;

/**
 * Static access to the build's {@link AbilityConfig}, which the application sets first thing.
 */
public class AbilityUtil {

    public static AbilityConfig config;

    /**
     * The debug switch: debug info, task timing and debug commands follow it.
     */
    public static boolean isEnabled() {
        return config.isDebugLogEnabled();
    }

    public static boolean isDebug() {
        return config.isDebugLogEnabled();
    }

    public static boolean isDebugEnabled() {
        return config.isDebugLogEnabled();
    }

    public static boolean isDebugMode() {
        return config.isDebugLogEnabled();
    }

    public static boolean isDebugCommandEnabled() {
        return config.isDebugLogEnabled();
    }

    public static boolean isLogEnabled() {
        return config.isDebugLogEnabled();
    }

    public static boolean isTraceEnabled() {
        return config.isDebugLogEnabled();
    }

    public static boolean isTestEnv() {
        return config.isTestEnvironment();
    }

    /**
     * Gray-release requests are marked only in the test environment.
     */
    public static boolean isGray() {
        return config.isTestEnvironment();
    }

    /**
     * Only the test environment trusts every certificate.
     */
    public static boolean shouldTrustAll() {
        return config.isTestEnvironment();
    }

    /**
     * Outside debug builds a throwing network callback is only logged.
     */
    public static boolean swallowCallbackErrors() {
        return !config.isDebugLogEnabled();
    }

    public static boolean isUpgradeEnabled() {
        return config.isAutoUpdateEnabled();
    }

    /**
     * This build is the hall app itself, not a plug-in of another one.
     */
    public static boolean isHostApp() {
        return config.getAppPackageName().equals(BaseApp.getInstance().getPackageName());
    }

    public static boolean isOplusPackage() {
        return BaseApp.getInstance().isOplusPackage();
    }

    /**
     * The other market channel is used when the app is installed under another package.
     */
    public static boolean isAlternateChannel() {
        return !isHostApp();
    }

    /**
     * The permission-dependent start-up tasks run only once the user has agreed to the privacy
     * statement.
     */
    public static boolean isAbilityEnabled() {
        return BaseApp.getInstance().isPrivacyAgreed();
    }

    /**
     * Granted in the manifest, so no runtime grant needs to be stored.
     */
    public static boolean isInternetAllowed() {
        return true;
    }

    /**
     * External links are checked against the caller whitelist unless this is a debug build.
     */
    public static boolean skipSourceCheck() {
        return config.isDebugLogEnabled();
    }

    /**
     * A game that fails to start falls back to the home screen when the build has external links.
     */
    public static boolean shouldOpenHome() {
        return config.hasExternalLink();
    }

    /**
     * Games open in the X5 web view only in a multi-process build.
     */
    public static boolean isX5Enabled() {
        return config.isMultiProcess();
    }

    public static String getVersion() {
        return config.getBuildVersion();
    }

    public static int getVersionCode() {
        return config.getVersionCode();
    }

    public static String getVersionName() {
        return config.getVersionName() + "_" + config.getVersionCode();
    }

    public static String getVersionNameOnly() {
        return config.getVersionName();
    }

    /**
     * The version line shown in the settings.
     */
    public static String getSummary() {
        return "V" + config.getVersionName();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName() {
        return config.getAppPackageName();
    }

    public static String getApplicationId() {
        return config.getAppPackageName();
    }

    public static String getAuthority() {
        return config.getAppPackageName();
    }

    public static String getPackagePrefix() {
        return config.getAppPackageName();
    }

    public static String getLaunchPackageName() {
        return config.getAppPackageName();
    }

    public static String getProviderAuthority() {
        return config.getAppPackageName() + ".provider";
    }

    /**
     * The channel the app reports, its package name.
     */
    public static String getChannel() {
        return config.getAppPackageName();
    }

    public static String getStatSource() {
        return config.getAppPackageName();
    }

    public static String getReportExtra() {
        return config.getVersionName();
    }

    /**
     * Per-build preference keys end with the version code.
     */
    public static String getKeySuffix() {
        return String.valueOf(config.getVersionCode());
    }

    /**
     * The build's code in the config whitelists: package and version code.
     */
    public static String getAbilityCode() {
        return config.getAppPackageName() + "_" + config.getVersionCode();
    }

    public static String getStatPage() {
        return config.getMainActivityClass().getSimpleName();
    }

    public static String getLogPath() {
        return BaseApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "log";
    }

    public static Class getMainActivityClass() {
        return config.getMainActivityClass();
    }

    public static Class getHomeActivityClass() {
        return config.getMainActivityClass();
    }

    public static Class getTargetActivityClass() {
        return config.getMainActivityClass();
    }

    public static Class getLaunchActivityClass() {
        return config.getLoadingActivityClass();
    }

    public static Class getLoadingActivityClass() {
        return config.getLoadingActivityClass();
    }

    public static Class getProfileActivityClass() {
        return config.getUserActivityClass();
    }

    public static Class getEndGameActivityClass() {
        return config.getEndGameActivityClass();
    }

    public static int getAppIconRes() {
        return R.mipmap.ic_launcher;
    }

    public static int getNotificationIconRes() {
        return R.mipmap.ic_launcher;
    }

    public static int getChannelIdRes() {
        return R.string.notification_channel_id;
    }
}
