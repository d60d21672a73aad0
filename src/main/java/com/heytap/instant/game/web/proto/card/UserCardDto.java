/*
 * Wraps a list of recommended users as one card, adding one protostuff-tagged list to the fields
 * inherited from BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * 你可能想要认识
 */
public class UserCardDto extends BaseCardDto{

    /**
     * Tag 51 shares a message with the BaseCardDto tags, so it must not repeat any of them.
     */
    @Tag(51)
    private List<RecommendUserDto> recommendUserDtos;

    public List<RecommendUserDto> getRecommendUserDtos() {
        return recommendUserDtos;
    }

    public void setRecommendUserDtos(List<RecommendUserDto> recommendUserDtos) {
        this.recommendUserDtos = recommendUserDtos;
    }

    @Override
    public String toString() {
        return super.toString() + "UserCardDto{" +
                "recommendUserDtos=" + recommendUserDtos +
                '}';
    }
}
