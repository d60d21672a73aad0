package app.util;

import android.os.Build;

import java.util.Locale;

/**
 * What the running Android version offers, each check named after the feature the callers need.
 */
public class AndroidVersionUtil {

    private AndroidVersionUtil() {
    }

    private static boolean atLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isAtLeastLollipop() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isLollipopOrAbove() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAndroidNOrAbove() {
        return atLeast(Build.VERSION_CODES.N);
    }

    public static boolean isAndroidPOrAbove() {
        return atLeast(Build.VERSION_CODES.P);
    }

    /**
     * KitKat or later: translucent status bars.
     */
    public static boolean isKitKatOs() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    /**
     * Marshmallow or later: runtime permissions and light status bars.
     */
    public static boolean isNewOs() {
        return atLeast(Build.VERSION_CODES.M);
    }

    /**
     * Lollipop or later, the oldest version whose system bars the app draws itself.
     */
    public static boolean isLollipopOrLater() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean supportsTranslucentNav() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean supportsStatusBarColor() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isNestedScrollSupported() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isNestedScrollEnabled() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Locations carry elapsed-realtime timestamps from Jelly Bean MR1 on.
     */
    public static boolean useElapsedRealtime() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * File URIs can't be handed to other apps from Nougat on.
     */
    public static boolean useFileProvider() {
        return atLeast(Build.VERSION_CODES.N);
    }

    public static boolean isFileProviderRequired() {
        return atLeast(Build.VERSION_CODES.N);
    }

    public static boolean isGlobalSettingsAvailable() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * Before Nougat, uninstalled-but-kept packages are matched with GET_UNINSTALLED_PACKAGES.
     */
    public static boolean isBeforeNougat() {
        return !atLeast(Build.VERSION_CODES.N);
    }

    /**
     * Device serial properties can be read only before Oreo.
     */
    public static boolean isGsmSupported() {
        return !atLeast(Build.VERSION_CODES.O);
    }

    public static boolean isSupported() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean shouldInterceptBack() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isEvaluateJavascriptSupported() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isJsEvaluateSupported() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isFileUrlAccessSupported() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isMediaAutoplaySupported() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * Web errors carry a request and a description from Marshmallow on.
     */
    public static boolean isWebErrorLogEnabled() {
        return atLeast(Build.VERSION_CODES.M);
    }
}
