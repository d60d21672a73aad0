/*
 * Describes one grid entry with a type code, a jump address, two icons and a position, sent
 * through protostuff under tags 1 to 5.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class SurpriseDto {

    /**
     * 宫格类型
     * 1：七夕活动入口 2：元气星球 3：情侣专享 4：全部15个斗地主房间 5：全部任务
     */
    @Tag(1)
    private Integer type;

    /**
     * 跳转地址
     */
    @Tag(2)
    private String jumpUrl;

    /**
     * 原链返回的icon
     */
    @Tag(3)
    private String originIcon;

    /**
     * 五彩斑斓的icon
     */
    @Tag(4)
    private String icon;

    /**
     * 位置，从1开始：误差0.5与服务端约定【服务端用10*2-1=19代替】
     */
    @Tag(5)
    private Integer position;

    /**
     * icon and originIcon are separate addresses, and choosing between them is left to the client.
     */
    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOriginIcon() {
        return originIcon;
    }

    /**
     * position counts from 1 and is boxed, so null means it was not sent, and 1 must be subtracted
     * before using it as a list index.
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * type is a boxed code listed in the field comment, and it is null when not sent.
     */
    public Integer getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOriginIcon(String originIcon) {
        this.originIcon = originIcon;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SurpriseDto{" +
                "type=" + type +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", originIcon='" + originIcon + '\'' +
                ", icon='" + icon + '\'' +
                ", position=" + position +
                '}';
    }
}
