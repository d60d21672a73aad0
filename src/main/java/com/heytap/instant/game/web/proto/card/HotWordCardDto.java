/*
 * Carries a card of hot words as a list of HotWordDto under protostuff tag 101; the setter stores
 * the given list itself, so later changes by the caller show through.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class HotWordCardDto extends BaseCardDto {

    @Tag(101)
    private List<HotWordDto> hotWordDtos;

    public List<HotWordDto> getHotWordDtos() {
        return hotWordDtos;
    }

    public void setHotWordDtos(List<HotWordDto> hotWordDtos) {
        this.hotWordDtos = hotWordDtos;
    }

    @Override
    public String toString() {
        return "HotWordCardDto{" +
                "hotWordDtos=" + hotWordDtos +
                '}';
    }

}
