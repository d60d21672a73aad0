/*
 * Pairs a resource with its index inside the card, forming one element of an ExposureData list.
 */
package com.nearme.play.card.base.dto.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

/**
 *  卡片元素的埋点结构
 */
public class ExposureInfo {
    /**
     * 在卡片上的位置
     */
    protected int posInCard;
    protected ResourceDto resourceDto;

    /**
     * The index is stored as posInCard; the resource is kept as given, not copied.
     */
    public ExposureInfo(int index, ResourceDto resourceDto) {
        this.posInCard = index;
        this.resourceDto = resourceDto;
    }

    public int getPosInCard() {
        return posInCard;
    }

    public ResourceDto getResourceDto() {
        return resourceDto;
    }

    public void setPosInCard(int posInCard) {
        this.posInCard = posInCard;
    }

    public void setResourceDto(ResourceDto resourceDto) {
        this.resourceDto = resourceDto;
    }

    /**
     * Calls resourceDto.toString with no null check, so a null resource throws
     * NullPointerException here.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardElement ExposureInfo{posInCard ='" + posInCard
                + "', resource ='" + resourceDto.toString()
                + "}");
        return sb.toString();
    }
}
