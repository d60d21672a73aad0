package check;

import com.atlas.statistic.bean.UploadCount;

import callback.EventDbManager;
import statistic.StatisticConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the waiting events of the label once there are as many as the event limit, or once the
 * upload interval has passed since this label was last uploaded.
 */
public class DefaultCheckStrategy implements CheckStrategy {

    private static final Map<String, Long> lastUploadTimes = new HashMap<>();

    private final StatisticConfig config;

    public DefaultCheckStrategy(StatisticConfig config) {
        this.config = config;
    }

    @Override
    public UploadCount check(String label) {
        int pending = EventDbManager.getInstance(config.getContext()).countPending(label);
        long now = System.currentTimeMillis();
        Long lastUpload = lastUploadTimes.get(label);
        boolean intervalPassed = lastUpload == null || now - lastUpload >= config.getUploadInterval();
        if (pending >= config.getEventLimit() || (pending > 0 && intervalPassed)) {
            lastUploadTimes.put(label, now);
            return new UploadCount(pending, config.getUploadLimit());
        }
        return new UploadCount(0, config.getUploadLimit());
    }
}
