/*
 * Wraps a generic list of content items in a card under protostuff tag 51; the element type T is
 * left to the caller, and the setter stores the given list itself.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class GeneralCardDto<T> extends BaseCardDto {

    @Tag(51)
    private List<T> generalContentDtos;

    public List<T> getGeneralContentDtos() {
        return generalContentDtos;
    }

    public void setGeneralContentDtos(List<T> generalContentDtos) {
        this.generalContentDtos = generalContentDtos;
    }

    @Override
    public String toString() {
        return "GeneralCardDto{" +
                "generalContentDtos=" + generalContentDtos +
                '}';
    }
}
