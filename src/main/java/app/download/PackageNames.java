package app.download;

/**
 * The packages of the apps that take app-link requests: the game center ("gc"), the app store
 * ("mk", in its current or its older package) and the other brand's app store ("mk_op").
 */
public class PackageNames {

    public static String getGcPackage() {
        return "com.nearme.gamecenter";
    }

    public static String getMkPackage() {
        return "com.heytap.market";
    }

    public static String getMkFallbackPackage() {
        return "com.oppo.market";
    }

    public static String getMkOpPackage() {
        return "com.oneplus.market";
    }
}
