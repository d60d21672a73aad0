/*
 * Request carrying a token string with a content id, a card id and a position, serialized by
 * protostuff under tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class SurpriseLotteryReq {

    @Tag(1)
    private String token;

    /**
     * contentId and cardId are boxed Longs, so each is null when not sent.
     */
    @Tag(2)
    private Long contentId;

    @Tag(3)
    private Long cardId;

    /**
     * Boxed Integer, so position is null when left out, which stays distinct from an explicit 0.
     */
    @Tag(4)
    private Integer position;

    public Long getCardId() {
        return cardId;
    }

    public Long getContentId() {
        return contentId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getToken() {
        return token;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "SurpriseLotteryReq{" +
                "token='" + token + '\'' +
                ", contentId=" + contentId +
                ", cardId=" + cardId +
                ", position=" + position +
                '}';
    }
}
