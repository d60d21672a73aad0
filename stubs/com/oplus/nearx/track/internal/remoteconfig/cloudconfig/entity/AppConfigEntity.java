package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

// Stand-in for the tracking SDK's app upload config: counts, and intervals in milliseconds.
public class AppConfigEntity {

    public int uploadIntervalCount = 30;
    public long uploadIntervalTime = 60_000L;
    public long hashTimeFrom;
    public long hashTimeUntil;
    public int hashUploadIntervalCount = 30;
    public long balanceIntervalTime = 60_000L;
    public long balanceFlushIntervalTime = 60_000L;
}
