// Stand-in for the network SDK's StatConfig: whether the SDK keeps statistics, its sample ratio and the host's event receiver.
package com.heytap.nearx.taphttp.statitics;

public class StatConfig {

    private final boolean statEnabled;
    private final int sampleRatio;
    private final StatEventCallback statisticCallback;

    public StatConfig(boolean statEnabled, int sampleRatio, StatEventCallback statisticCallback) {
        this.statEnabled = statEnabled;
        this.sampleRatio = sampleRatio;
        this.statisticCallback = statisticCallback;
    }

    public boolean isStatEnabled() {
        return statEnabled;
    }

    /** Percentage of events kept. */
    public int getSampleRatio() {
        return sampleRatio;
    }

    public StatEventCallback getStatisticCallback() {
        return statisticCallback;
    }
}
