/*
 * Holds a list of TagDto entries plus two identifier strings as a protostuff message built on
 * BaseCardDto; it does nothing but store and return what is set.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTagCardDto extends BaseCardDto {

    @Tag(51)
    private List<TagDto> tagDtoList;

    @Tag(52)
    private String deliveryId;

    @Tag(53)
    private String tagRecAlgId;

    public String getDeliveryId() {
        return deliveryId;
    }

    public List<TagDto> getTagDtoList() {
        return tagDtoList;
    }

    public String getTagRecAlgId() {
        return tagRecAlgId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setTagDtoList(List<TagDto> tagDtoList) {
        this.tagDtoList = tagDtoList;
    }

    public void setTagRecAlgId(String tagRecAlgId) {
        this.tagRecAlgId = tagRecAlgId;
    }

    @Override
    public String toString() {
        // Prints both ids in single quotes and then appends the superclass's own text, so an unset
        // id shows as 'null'.
        return "ClassifyTagCardDto{" +
                "tagDtoList=" + tagDtoList +
                ", deliveryId='" + deliveryId + '\'' +
                ", tagRecAlgId='" + tagRecAlgId + '\'' +
                "} " + super.toString();
    }

}
