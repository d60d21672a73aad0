/*
 * Holds one thread entry shown inside a thread card, with fields for the circle, the poster, the
 * thread's own jump target and a linked game's name, icon and jump target. Protostuff serializes
 * it by the numeric tags 1 to 15, so the wire format depends on those numbers and not on the field
 * names. It adds these fields to whatever BuryPointDto declares, so the two classes share one tag
 * space. All fields are boxed or object types, so any one can be null when the sender left it out.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * Every accessor reads or writes its field directly, with no checks and no copying, so null and
 * empty values pass through unchanged.
 */
public class TribeThreadDto extends  BuryPointDto {

    /**
     * 圈子Id
     */
    @Tag(1)
    private String tribeId;

    /**
     * 圈子简介
     */
    @Tag(2)
    private String tribeAbstract;

    /**
     * Tags 3 and 4 hold the poster's display name and avatar string; like the other fields, they
     * are null when absent from the incoming message.
     */
    @Tag(3)
    private String tribeSenderNickName;

    @Tag(4)
    private String tribeSenderAvatar;

    /**
     * Paired with tribeThreadActionType at tag 6, this parameter describes how to open the thread
     * itself, separate from the game jump pair at tags 9 and 10, so a client can route the two
     * taps differently.
     */
    @Tag(5)
    private String tribeThreadActionParam;
    /**
     * 帖子跳转类型
     */
    @Tag(6)
    private Integer tribeThreadActionType;

    /**
     * 游戏图标
     */
    @Tag(7)
    private String gameIcon;
    /**
     * 游戏名
     */
    @Tag(8)
    private String gameName;
    /**
     * 游戏跳转类型
     */
    @Tag(9)
    private Integer actionType;
    /**
     * 游戏跳转参数
     */
    @Tag(10)
    private String actionParam;
    /**
     * 运营位id
     */
    @Tag(11)
    private String odsId;
    /**
     * 展示头像
     */
    @Tag(12)
    private String avatarTag;
    /**
     * 展示描述
     */
    @Tag(13)
    private String userDesc;

    /**
     * Tags 14 and 15 come after the earlier fields, so messages built without them still decode
     * and leave both fields null.
     */
    @Tag(14)
    private String deliveryId;
    /**
     * A nested object, serialized by protostuff as an embedded message using DynamicIconDto's own
     * tags.
     */
    @Tag(15)
    private DynamicIconDto dynamicIconDto;

    public String getTribeId() {
        return tribeId;
    }

    public String getTribeAbstract() {
        return tribeAbstract;
    }

    public String getTribeSenderNickName() {
        return tribeSenderNickName;
    }

    public String getTribeSenderAvatar() {
        return tribeSenderAvatar;
    }

    public String getTribeThreadActionParam() {
        return tribeThreadActionParam;
    }

    public Integer getTribeThreadActionType() {
        return tribeThreadActionType;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getAvatarTag() {
        return avatarTag;
    }

    public String getUserDesc() {
        return userDesc;
    }


    /**
     * The setters hold no rules between fields, so a caller that sets a jump type without its
     * parameter gets a half-filled pair.
     */
    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public void setTribeAbstract(String tribeAbstract) {
        this.tribeAbstract = tribeAbstract;
    }

    public void setTribeSenderNickName(String tribeSenderNickName) {
        this.tribeSenderNickName = tribeSenderNickName;
    }

    public void setTribeSenderAvatar(String tribeSenderAvatar) {
        this.tribeSenderAvatar = tribeSenderAvatar;
    }

    public void setTribeThreadActionParam(String tribeThreadActionParam) {
        this.tribeThreadActionParam = tribeThreadActionParam;
    }

    public void setTribeThreadActionType(Integer tribeThreadActionType) {
        this.tribeThreadActionType = tribeThreadActionType;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setAvatarTag(String avatarTag) {
        this.avatarTag = avatarTag;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public DynamicIconDto getDynamicIconDto() {
        return dynamicIconDto;
    }

    public void setDynamicIconDto(DynamicIconDto dynamicIconDto) {
        this.dynamicIconDto = dynamicIconDto;
    }

    /**
     * Lists only the fields declared here and leaves out anything inherited from BuryPointDto;
     * strings are quoted, while numbers and the nested icon object are printed as they are.
     */
    @Override
    public String toString() {
        return "TribeThreadDto{" +
                "tribeId='" + tribeId + '\'' +
                ", tribeAbstract='" + tribeAbstract + '\'' +
                ", tribeSenderNickName='" + tribeSenderNickName + '\'' +
                ", tribeSenderAvatar='" + tribeSenderAvatar + '\'' +
                ", tribeThreadActionParam='" + tribeThreadActionParam + '\'' +
                ", tribeThreadActionType=" + tribeThreadActionType +
                ", gameIcon='" + gameIcon + '\'' +
                ", gameName='" + gameName + '\'' +
                ", actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", odsId='" + odsId + '\'' +
                ", avatarTag='" + avatarTag + '\'' +
                ", userDesc='" + userDesc + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", dynamicIconDto=" + dynamicIconDto +
                '}';
    }
}
