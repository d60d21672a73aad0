package check;

import com.atlas.statistic.bean.UploadCount;

import callback.EventDbManager;
import statistic.StatisticConfig;

/**
 * Uploads every event of the label that waits, however few there are.
 */
public class SampleCheckStrategy implements CheckStrategy {

    private final StatisticConfig config;

    public SampleCheckStrategy(StatisticConfig config) {
        this.config = config;
    }

    @Override
    public UploadCount check(String label) {
        int pending = EventDbManager.getInstance(config.getContext()).countPending(label);
        return new UploadCount(pending, config.getUploadLimit());
    }
}
