/*
 * Adds a game list and one picture to the base card under tags 51 and 52, which do not collide
 * with the base tags 1 to 38.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: 大卡图卡片视图对象
 */
public class BigPictureTopicCardDto extends BaseCardDto {

    /**
     * 游戏信息
     */
    @Tag(value = 51)
    private List<GameDto> games;

    /**
     * 图片信息
     */
    @Tag(value = 52)
    private PictureDto pictureDto;

    public List<GameDto> getGames() {
        return games;
    }

    public PictureDto getPictureDto() {
        return pictureDto;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setPictureDto(PictureDto pictureDto) {
        this.pictureDto = pictureDto;
    }

    @Override
    public String toString() {
        // Puts the base text first with no separator, so the output reads
        // BaseCardDto{...}BigPictureTopicCardDto{...}.
        return super.toString() + "BigPictureTopicCardDto{" +
                "games=" + games +
                ", pictureDto=" + pictureDto +
                '}';
    }
}
