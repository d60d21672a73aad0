/*
 * Holds shared state for three-game recommendation cards in one lazily created instance: the games
 * each card exposed, each card's recommendation row view, and the ids of the current and previous
 * recommending cards. The getters return the live maps, so every caller reads and writes the same
 * entries. Both ids stay 0 until set.
 */
package com.nearme.play.card.impl.util;

import android.view.View;

import com.nearme.play.model.data.GameDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 三游戏推荐卡片的状态：已曝光的游戏、正在显示推荐的卡片 id。
 */
public class ThreeGamesRecommendCardUtil {
    private static volatile ThreeGamesRecommendCardUtil sInstance;

    /**
     * Games shown by each three-games card, keyed by card id.
     */
    private final Map<Long, List<GameDto>> exposedGameMap = new ConcurrentHashMap<>();
    /**
     * Recommended game rows, keyed by card id.
     */
    private final Map<Long, View> gameContentContainerMap = new ConcurrentHashMap<>();
    /**
     * Id of the card now showing recommendations; nothing here copies it into
     * lastRecommendGameCardId.
     */
    private long recommendGameCardId;
    private long lastRecommendGameCardId;

    public static ThreeGamesRecommendCardUtil getInstance() {
        if (sInstance == null) {
            synchronized (ThreeGamesRecommendCardUtil.class) {
                if (sInstance == null) {
                    sInstance = new ThreeGamesRecommendCardUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the map itself, not a copy; as a ConcurrentHashMap it rejects null keys and values.
     */
    public Map<Long, List<GameDto>> getExposedGameMap() {
        return exposedGameMap;
    }

    /**
     * A later call with the same card id replaces that card's list.
     */
    public void setExposedGameMap(long cardId, List<GameDto> gameDtoList) {
        exposedGameMap.put(cardId, gameDtoList);
    }

    public Map<Long, View> getGameContentContainerMap() {
        return gameContentContainerMap;
    }

    public long getRecommendGameCardId() {
        return recommendGameCardId;
    }

    public void setRecommendGameCardId(long recommendGameCardId) {
        this.recommendGameCardId = recommendGameCardId;
    }

    public long getLastRecommendGameCardId() {
        return lastRecommendGameCardId;
    }

    public void setLastRecommendGameCardId(long lastRecommendGameCardId) {
        this.lastRecommendGameCardId = lastRecommendGameCardId;
    }
}
