package app.card3;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.impl.stat.CardStat;

import java.util.List;

/**
 * Callbacks a card uses to reach its host for lifecycle events, stats and exposure reporting.
 */
public interface CardCallback2 {

    void onResume2();

    void onPause2();

    /**
     * Passes download or install progress for one resource.
     */
    void updateResourceProgress(ResourceDto resourceDto, float progress);

    CardStat getStat();

    void onDestroy2();

    void reportExposure(List<ExposureData> exposureDataList);

    void onStart2();

    void onResourceChanged(ResourceDto resourceDto);
}
