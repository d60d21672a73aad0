// Stand-in for the device identifier SDK (OAID, VAID, AAID): no identifier service runs here, so the SDK reports itself unsupported and gives no ids.
package stdid;

import android.content.Context;

public class StdIdSdk {

    private StdIdSdk() {
    }

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static boolean isOaidSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }

    public static String getVaid(Context context) {
        return null;
    }

    public static String getAaid(Context context) {
        return null;
    }

    public static String getDuid(Context context) {
        return null;
    }

    public static String getOuid(Context context) {
        return null;
    }
}
