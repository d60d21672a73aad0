/*
 * A resource that keeps only the source position, page, card, card position and trace values
 * copied from another resource.
 */
package com.nearme.play.card.base.dto.model;

public class MoreResourceDto extends ResourceDto {

    /**
     * Subclass code can set the protected fields directly; the private fields of the base class
     * keep their defaults.
     */
    public MoreResourceDto(ResourceDto resourceDto) {
        this.srcPosInCard = resourceDto.getSrcPosInCard();
        this.pageId = resourceDto.getPageId();
        this.cardId = resourceDto.getCardId();
        this.cardPos = resourceDto.getCardPos();
        this.traceId = resourceDto.getTraceId();
    }
}
