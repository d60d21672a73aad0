/*
 * Builds the exposure data for a card from a stat map and the card's data.
 */
package app.card3;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.util.Map;

public interface ExposeDataProvider {
    ExposureData onGetExposeData(Map<String, String> statMap, CardDto cardDto);
}
