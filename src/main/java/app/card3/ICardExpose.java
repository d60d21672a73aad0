package app.card3;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.impl.stat.CardStat;

import java.util.List;

/**
 * Callbacks a card uses to reach its host for list events, stats and exposure reporting.
 */
public interface ICardExpose {

    void onDataChanged();

    void onScrolled();

    /**
     * Passes download or install progress for one resource.
     */
    void updateResourceProgress(ResourceDto resourceDto, float progress);

    CardStat getStat();

    void exposeVisibleCards();

    void reportExposure(List<ExposureData> exposureDataList);

    void onScrolling();

    void onResourceChanged(ResourceDto resourceDto);

    /**
     * A card changed its own size or content (e.g. expanded); the newly shown items get exposed.
     */
    void notifyCardChanged();
}
