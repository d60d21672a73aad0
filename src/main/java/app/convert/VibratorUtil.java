/*
 * Vibrates the device for a given duration through a lazily fetched, cached system Vibrator.
 */
package app.convert;

import android.Manifest;
import android.app.Service;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.nearme.play.app.App;

/**
 * 震动相关工具
 */
public class VibratorUtil {
    private static Vibrator vibrator;


    /**
     * A failed lookup is swallowed and leaves the cache null, so the next call tries again.
     */
    private static Vibrator getVibrator() {
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) App.getInstance2().getSystemService(Service.VIBRATOR_SERVICE);
            } catch (Exception ignore) {
            }
        }
        return vibrator;
    }

    /**
     * 震动
     *
     * @param milliseconds 震动持续时长，单位：毫秒
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(long milliseconds) {
        Vibrator vib = getVibrator();
        // Without a vibrator the call does nothing.
        if (vib == null) {
            return;
        }

        vib.vibrate(milliseconds);
    }

}
