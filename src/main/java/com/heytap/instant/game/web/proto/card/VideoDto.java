/*
 * Holds one video entry for a card: cover image, video link and identifiers, title texts, the
 * linked game's name and icon, a nested GameDto, game tags and an online count. Protostuff maps
 * fields to tags 1 to 17, which share one message with the tags inherited from BuryPointDto. The
 * getters and setters keep no rules between fields, so a nested gameDto and the flat gameName and
 * gameIcon can be filled or left empty independently.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * Every field is an object type, so an unset value reads back as null rather than zero or false.
 */
public class VideoDto extends BuryPointDto {

    @Tag(1)
    private String picUrl;

    @Tag(2)
    private Integer actionType;

    @Tag(3)
    private String actionParam;

    @Tag(4)
    private String title;

    @Tag(5)
    private String gameName;

    @Tag(6)
    private String gameIcon;

    /**
     * Boxed Long, so a missing count is null; callers doing arithmetic on it must check first or
     * face a NullPointerException on unboxing.
     */
    @Tag(7)
    private Long onlineCount;

    @Tag(8)
    private String des;

    @Tag(9)
    private String odsId;

    @Tag(10)
    private String subTitle;

    /**
     * The field name, as spelled, becomes the getter and setter names and the toString label, so
     * renaming it changes those names too.
     */
    @Tag(11)
    private String vedioUrl;

    /**
     * An Integer code whose meaning is not set in this class; null when absent.
     */
    @Tag(12)
    private Integer screen;

    /**
     * Serialized as a repeated field of embedded GameTagDto messages; an empty list and a null
     * list may both arrive as null after decoding.
     */
    @Tag(13)
    private List<GameTagDto> gameTags;

    @Tag(14)
    private String deliveryId;

    @Tag(15)
    private String videoId;

    /**
     * Held as a String, so the length's format comes from whoever sets it and this class does no
     * parsing.
     */
    @Tag(16)
    private String videoDuration;

    /**
     * The highest tag here; a new field needs a higher unused number so older encoded data still
     * decodes the same way.
     */
    @Tag(17)
    private GameDto gameDto;


    public String getPicUrl() {
        return picUrl;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getTitle() {
        return title;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public String getDes() {
        return des;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public Integer getScreen() {
        return screen;
    }

    public List<GameTagDto> getGameTags() {
        return gameTags;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public void setScreen(Integer screen) {
        this.screen = screen;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this object.
     */
    public void setGameTags(List<GameTagDto> gameTags) {
        this.gameTags = gameTags;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public GameDto getGameDto() {
        return gameDto;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    /**
     * Prints each field declared here, with strings quoted, and leaves out the fields inherited
     * from BuryPointDto.
     */
    @Override
    public String toString() {
        return "VideoDto{" +
                "picUrl='" + picUrl + '\'' +
                ", actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", title='" + title + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", onlineCount=" + onlineCount +
                ", des='" + des + '\'' +
                ", odsId='" + odsId + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", vedioUrl='" + vedioUrl + '\'' +
                ", screen=" + screen +
                ", gameTags=" + gameTags +
                ", deliveryId='" + deliveryId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", gameDto=" + gameDto +
                '}';
    }
}
