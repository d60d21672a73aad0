package check;

import com.atlas.statistic.bean.UploadCount;

import callback.EventDbManager;
import statistic.StatisticConfig;

/**
 * Uploads the waiting events of the label once there are as many as the event limit.
 */
public class ThresholdCheckStrategy implements CheckStrategy {

    private final StatisticConfig config;

    public ThresholdCheckStrategy(StatisticConfig config) {
        this.config = config;
    }

    @Override
    public UploadCount check(String label) {
        int pending = EventDbManager.getInstance(config.getContext()).countPending(label);
        if (pending < config.getEventLimit()) {
            return new UploadCount(0, config.getUploadLimit());
        }
        return new UploadCount(pending, config.getUploadLimit());
    }
}
