/*
 * Fetches a version number through reflection, returning 0 when the lookup fails.
 */
package com.calvofen.support.util;

import android.util.Log;

public class ColorOSVersionUtil {
    public static int getColorOSVersion() {
        int mColorOSVersion = 0;
        try {
            Class<?> cls = Class.forName("com.calvofen.os.ColorBuild");
            if (cls == null) {
                return 0;
            }
            // The method is invoked statically; a missing class or method, or a non-Integer
            // result, lands in the catch and 0 is returned.
            mColorOSVersion = ((Integer) cls.getDeclaredMethod("getColorOSVERSION").invoke(cls)).intValue();
        } catch (Exception e) {
            Log.e("ColorOSVersionUtil", "ColorOSVersionUtil failed. error = " + e.getMessage());
        }
        return mColorOSVersion;
    }
}
