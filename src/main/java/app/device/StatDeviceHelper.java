package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device details that go with the statistics records: the signed-in user's id (kept as the
 * "imsi") is stored with the records of this device until the user signs out.
 */
public final class StatDeviceHelper {

    private static final String PREFS_NAME = "stat_device";
    private static final String KEY_IMSI = "imsi";

    private static Context appContext;

    private StatDeviceHelper() {
    }

    /**
     * Called once when the statistics start. The debug flag, the colors and the last flag are
     * the statistics setup's options; this helper keeps only the application context.
     */
    public static void init(Context context, boolean isDebug, int normalColor, int pressedColor,
                            int disabledColor, boolean enabled) {
        appContext = context.getApplicationContext();
    }

    public static void setImsi(Context context, String imsi) {
        prefs(context).edit().putString(KEY_IMSI, imsi).apply();
    }

    public static void clearImsi(Context context) {
        prefs(context).edit().remove(KEY_IMSI).apply();
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : appContext;
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
