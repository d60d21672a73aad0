/*
 * Describes a floating widget for the client to read only: its kind, two content ids, delivery and
 * experiment ids, light and dark images, text, a target link and a close setting.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A buoy (floating widget) configured for a page: what it shows, where it leads and its ids for statistics.
 */
public class BuoyConfigRsp {
    /**
     * Primitive int, so a missing type decodes as 0.
     */
    @Tag(1)
    private int type;

    /**
     * This id and buoyContentIdV2 are separate fields under their own tags; neither getter falls
     * back to the other.
     */
    @Tag(2)
    private Long buoyContentId;

    @Tag(3)
    private Long buoyContentIdV2;

    @Tag(4)
    private String deliveryId;

    @Tag(5)
    private String expItemId;

    @Tag(6)
    private String picUrl;

    /**
     * Image for dark mode, kept apart from picUrl; nothing here chooses between the two.
     */
    @Tag(7)
    private String darkPicUrl;

    @Tag(8)
    private String desc;

    @Tag(9)
    private String jumpUrl;

    /**
     * An int rather than a boolean, so read it as a code; it decodes as 0 when absent.
     */
    @Tag(10)
    private int enableClose;

    public int getType() {
        return type;
    }

    public Long getBuoyContentId() {
        return buoyContentId;
    }

    public Long getBuoyContentIdV2() {
        return buoyContentIdV2;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDarkPicUrl() {
        return darkPicUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getEnableClose() {
        return enableClose;
    }
}
