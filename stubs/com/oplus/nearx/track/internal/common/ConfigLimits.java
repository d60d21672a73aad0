/*
 * Min/max pairs: counts 1 to 100, times 10 s to 1 h, hash time up to 24 h.
 */
package com.oplus.nearx.track.internal.common;

// Stand-in for the tracking SDK's bounds on remote config values (counts, and times in milliseconds).
public final class ConfigLimits {

    public static final int uploadIntervalCountMin = 1;
    public static final int uploadIntervalCountMax = 100;
    public static final long uploadIntervalTimeMin = 10_000L;
    public static final long uploadIntervalTimeMax = 3_600_000L;
    public static final long hashTimeMin = 0L;
    public static final long hashTimeMax = 86_400_000L;
    public static final int hashUploadIntervalCountMin = 1;
    public static final int hashUploadIntervalCountMax = 100;
    public static final long balanceIntervalTimeMin = 10_000L;
    public static final long balanceIntervalTimeMax = 3_600_000L;
    public static final long balanceFlushIntervalTimeMin = 10_000L;
    public static final long balanceFlushIntervalTimeMax = 3_600_000L;

    private ConfigLimits() {
    }
}
