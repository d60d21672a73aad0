/*
 * Describes one scrolling text item: its text, resource id, icon, jump address, delivery id and
 * two opaque id strings, under tags 1 to 7, with plain accessors that store and return values
 * unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * @Description: 跑马灯详细信息
 */
public class BroadcastTextDto {

    /**
     * 文案
     */
    @Tag(value = 1)
    private String text;

    /**
     * 资源Id
     */
    @Tag(value = 2)
    private String contentId;

    /**
     * 图标
     */
    @Tag(value = 3)
    private String icon;

    /**
     * Opaque string under tag 4; the class passes it through without reading it.
     */
    @Tag(value = 4)
    private String expItemId;

    /**
     * Opaque string under tag 5, passed through like expItemId.
     */
    @Tag(value = 5)
    private String odsId;

    /**
     * 跳转Url
     */
    @Tag(value = 6)
    private String jumpUrl;

    /**
     * 交付id
     */
    @Tag(value = 7)
    private String deliveryId;

    /**
     * contentId here is a String, while BaseCardDto declares its contentId as Long, so copying
     * between them needs an explicit conversion.
     */
    public String getContentId() {
        return contentId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getText() {
        return text;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
