/*
 * Decides once, when the class loads, whether the running OplusOS version is at least the one
 * named by OplusBuild.OplusOS_11_3, reading both values by reflection. Any exception, such as a
 * missing field or method, is logged and leaves the flag false.
 */
package app.version;

import android.util.Log;

import com.oplus.os.OplusBuild;

public class OplusVersion {
    public static final boolean isOs11_3 = checkOs11_3();

    private static boolean checkOs11_3() {
        try {
            Class<OplusBuild> buildCls = OplusBuild.class;
            int osVersion11_3 = (Integer) buildCls.getField("OplusOS_11_3").get(null);
            int systemVersion = (Integer) buildCls.getMethod("getOplusOSVERSION").invoke(null);
            if (systemVersion >= osVersion11_3) {
                return true;
            }
        } catch (Exception e) {
            Log.w("OplusVersionUtils","isOsVersion_11_3: " +  e.toString());
        }
        return false;
    }
}
