/*
 * Adds to BaseCardDto the list of pictures and a card height, tagged 51 and 52; both are boxed and
 * read as null when absent.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * A card of banner pictures.
 */
public class PictureCardDto extends BaseCardDto {
    @Tag(51)
    private List<PictureDto> pictureDtos;

    @Tag(52)
    private Integer cardHeight;

    public List<PictureDto> getPictureDtos() {
        return pictureDtos;
    }

    public Integer getCardHeight() {
        return cardHeight;
    }
}
