/*
 * Reports whether statistics are enabled by asking StatisticsSwitch for the given context.
 */
package app.tracking2;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import statistics.StatisticsSwitch;

public class StatisticsConfig {
    /**
     * Decoded once at class load from Base64 and read as UTF-8 text.
     */
    private static final String DECODED_VALUE = new String(Base64.decode("Y29tLm5lYXJtZS5zdGF0aXN0aWNzLnJvbQ==", 0), StandardCharsets.UTF_8);

    public static boolean isStatisticsEnabled(@NonNull Context context) {
        return StatisticsSwitch.isEnabled(context);
    }
}
