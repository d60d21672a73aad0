/*
 * Request for recommended games for a card: card, content and game ids, a play duration, and the
 * ids of games the card already shows, serialized by protostuff under tags 1 to 5.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

public class RecommendGameReq {

    @Tag(1)
    private Long cardId;

    @Tag(2)
    private Long contentId;

    @Tag(3)
    private Long gameId;

    /**
     * Boxed Long with no unit stated in this class; null when the client leaves it out.
     */
    @Tag(4)
    private Long playDuration;

    //当前卡片推荐游戏中已有游戏id
    @Tag(5)
    private List<Long> exposedGameIds;

    public Long getCardId() {
        return cardId;
    }

    public Long getContentId() {
        return contentId;
    }

    public List<Long> getExposedGameIds() {
        return exposedGameIds;
    }

    public Long getGameId() {
        return gameId;
    }

    public Long getPlayDuration() {
        return playDuration;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * here.
     */
    public void setExposedGameIds(List<Long> exposedGameIds) {
        this.exposedGameIds = exposedGameIds;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setPlayDuration(Long playDuration) {
        this.playDuration = playDuration;
    }

    /**
     * Prints every field bare, including the id list in List.toString brackets.
     */
    @Override
    public String toString() {
        return "RecommendGameReq{" +
                "cardId=" + cardId +
                ", contentId=" + contentId +
                ", gameId=" + gameId +
                ", playDuration=" + playDuration +
                ", exposedGameIds=" + exposedGameIds +
                '}';
    }
}
