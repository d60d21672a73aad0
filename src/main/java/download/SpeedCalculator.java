/*
 * Counts downloaded bytes and records when counting started and when it was last reset. Its times
 * come from uptime in milliseconds.
 */
package download;

import android.os.SystemClock;

public class SpeedCalculator {
    long startTime;
    long lastResetTime;
    long bytesSinceReset;
    long totalBytes;
    long firstSampleTime;


    /**
     * Is synchronized so totals stay exact when several threads add bytes. The first call stamps
     * both startTime and firstSampleTime with the same value.
     */
    public synchronized void addBytes(long bytes) {
        if (this.startTime == 0) {
            this.startTime = this.nowMillis();
            this.firstSampleTime = this.startTime;
        }
        this.totalBytes += bytes;
        this.bytesSinceReset += bytes;
    }

    /**
     * Only records the reset time. bytesSinceReset and totalBytes keep their values.
     */
    public void reset() {
        this.lastResetTime = this.nowMillis();
    }

    /**
     * Uptime does not advance during deep sleep and is not wall-clock time.
     */
    long nowMillis() {
        return SystemClock.uptimeMillis();
    }
}
