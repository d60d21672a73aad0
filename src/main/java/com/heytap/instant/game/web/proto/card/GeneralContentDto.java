/*
 * Describes one content item: a boxed resource type, a title, an odsId, explicitWords text, a
 * picture given both as a URL and as a JSON string, a leftLowerMark text and an expItemId,
 * serialized by protostuff under tags 1 to 8. MultiGameContentDto extends it and adds fields from
 * tag 101 on, so tags 9 to 100 remain free for new fields here.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class GeneralContentDto {

    /**
     * resourceType is boxed, so null means the type was never set, and unboxing it without a check
     * throws NullPointerException.
     */
    @Tag(1)
    private Integer resourceType;

    @Tag(2)
    private String title;

    @Tag(3)
    private String odsId;

    @Tag(4)
    private String explicitWords;

    @Tag(5)
    private String picUrl;

    /**
     * picJson is held as a raw string; nothing here parses it or checks that it agrees with
     * picUrl.
     */
    @Tag(6)
    private String picJson;

    @Tag(7)
    private String leftLowerMark;

    @Tag(8)
    private String expItemId;

    public String getExpItemId() {
        return expItemId;
    }

    public String getExplicitWords() {
        return explicitWords;
    }

    public String getLeftLowerMark() {
        return leftLowerMark;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getPicJson() {
        return picJson;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setExplicitWords(String explicitWords) {
        this.explicitWords = explicitWords;
    }

    public void setLeftLowerMark(String leftLowerMark) {
        this.leftLowerMark = leftLowerMark;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPicJson(String picJson) {
        this.picJson = picJson;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GeneralContentDto{" +
                "resourceType=" + resourceType +
                ", title='" + title + '\'' +
                ", odsId='" + odsId + '\'' +
                ", explicitWords='" + explicitWords + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picJson='" + picJson + '\'' +
                ", leftLowerMark='" + leftLowerMark + '\'' +
                '}';
    }
}
