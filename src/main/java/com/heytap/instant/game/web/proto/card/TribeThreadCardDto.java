/*
 * Wraps a list of thread entries as one card, adding a single protostuff-tagged list to the fields
 * it inherits from BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 *帖子
 */
public class TribeThreadCardDto extends BaseCardDto {

    /**
     * Protostuff's runtime schema puts inherited fields into the same message, so tag 51 must stay
     * distinct from every tag used in BaseCardDto.
     */
    @Tag(51)
    private List<TribeThreadDto> tribeThreadDtos;

    public List<TribeThreadDto> getTribeThreadDtos() {
        return tribeThreadDtos;
    }

    public void setTribeThreadDtos(List<TribeThreadDto> tribeThreadDtos) {
        this.tribeThreadDtos = tribeThreadDtos;
    }

    @Override
    public String toString() {
        // Prefixes the BaseCardDto text so the log line shows the inherited card fields before the
        // list.
        return super.toString() + "TribeThreadCardDto{" +
                "tribeThreadDtos=" + tribeThreadDtos +
                '}';
    }
}
