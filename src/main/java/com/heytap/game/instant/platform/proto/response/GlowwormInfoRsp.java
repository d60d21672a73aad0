/*
 * Holds one entry of a protostuff-serialized response: identifiers, display text, several image
 * URLs, period counters, a linked game with its nested GameDto, and jump data for the page shown
 * after a claim. Each field carries a fixed @Tag number from 1 to 20. Those numbers, not the field
 * names or their order, identify each field on the wire, so reusing or renumbering a tag breaks
 * decoding by peers built against the old layout. The class has no logic: callers fill it through
 * the setters and read it through the getters. Every field is a reference type and stays null
 * until set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

/**
 * 大灯泡-PB
 */
public class GlowwormInfoRsp {
    /** 修令ID */
    @Tag(1)
    private Integer id;
    /** 开发者ID */
    @Tag(2)
    private Long appId;
    /** 商品名称 */
    @Tag(3)
    private String awardsName;
    /** 图片URL地址 */
    @Tag(4)
    private String pictureUrl;
    /** 期数 */
    @Tag(5)
    private Integer periods;
    /** 详情跳转游戏 */
    @Tag(6)
    private String detailGame;
    /** 是否展示历史期数 */
    @Tag(7)
    private Integer periodsStatus;
    /** 历史期数开关 */
    @Tag(8)
    private Integer periodsSum;
    /** 游戏状态 */
    @Tag(9)
    private Integer gameState;
    /** 游戏服id */
    @Tag(10)
    private Integer detailGameId;
    /** 游戏数据 */
    @Tag(11)
    private GameDto gameDto;
    /** 前景图（用于前景图gif，同时包含详情页图片） */
    @Tag(12)
    private String frontPicture;
    /** 前景图类型 (0:透明背景自己的gif，1带边框的gif) */
    @Tag(13)
    private Integer frontPictureType;
    /** 前景图（用于列表的图片） */
    @Tag(14)
    private String listPicture;
    /** 领取成功页面专区图 */
    @Tag(15)
    private String prefecturePic;
    /** 领取成功页面专区信息，用于跳转 */
    @Tag(16)
    private String prefectureJson;
    /** 领取成功页面桌面图 */
    @Tag(17)
    private String bannerPic;
    /** 领取成功页面桌面图跳转信息 */
    @Tag(18)
    private String bannerJson;
    /** 前景图的原图 */
    @Tag(19)
    private String frontPictureUrl;
    /** 前景图的静态图 */
    @Tag(20)
    private String frontStaticUrl;

    /**
     * Returns the boxed Long as stored, so it is null when no app id was set or decoded; unboxing
     * it straight into a long would throw NullPointerException.
     */
    public Long getAppId() {
        return appId;
    }

    public String getAwardsName() {
        return awardsName;
    }

    public String getBannerJson() {
        return bannerJson;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public String getDetailGame() {
        return detailGame;
    }

    /**
     * The numeric game id is kept apart from the detailGame string; the two are set independently
     * and nothing here keeps them in step.
     */
    public Integer getDetailGameId() {
        return detailGameId;
    }

    public String getFrontPicture() {
        return frontPicture;
    }

    /**
     * Returns the raw type code with no check against the values listed on the field, so readers
     * should expect other codes and null.
     */
    public Integer getFrontPictureType() {
        return frontPictureType;
    }

    public String getFrontPictureUrl() {
        return frontPictureUrl;
    }

    public String getFrontStaticUrl() {
        return frontStaticUrl;
    }

    /**
     * Returns the same GameDto instance this response holds, not a copy, so changing it changes
     * what this object will serialize.
     */
    public GameDto getGameDto() {
        return gameDto;
    }

    public Integer getGameState() {
        return gameState;
    }

    public Integer getId() {
        return id;
    }

    public String getListPicture() {
        return listPicture;
    }

    /**
     * periods, periodsStatus and periodsSum are independent Integers with no range checks, and any
     * of them may be null.
     */
    public Integer getPeriods() {
        return periods;
    }

    public Integer getPeriodsStatus() {
        return periodsStatus;
    }

    public Integer getPeriodsSum() {
        return periodsSum;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPrefectureJson() {
        return prefectureJson;
    }

    public String getPrefecturePic() {
        return prefecturePic;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAwardsName(String awardsName) {
        this.awardsName = awardsName;
    }

    public void setBannerJson(String bannerJson) {
        this.bannerJson = bannerJson;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public void setDetailGame(String detailGame) {
        this.detailGame = detailGame;
    }

    public void setDetailGameId(Integer detailGameId) {
        this.detailGameId = detailGameId;
    }

    public void setFrontPicture(String frontPicture) {
        this.frontPicture = frontPicture;
    }

    public void setFrontPictureType(Integer frontPictureType) {
        this.frontPictureType = frontPictureType;
    }

    public void setFrontPictureUrl(String frontPictureUrl) {
        this.frontPictureUrl = frontPictureUrl;
    }

    public void setFrontStaticUrl(String frontStaticUrl) {
        this.frontStaticUrl = frontStaticUrl;
    }

    /**
     * Stores the given reference directly; a later change the caller makes to that GameDto also
     * shows up in this response.
     */
    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setGameState(Integer gameState) {
        this.gameState = gameState;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setListPicture(String listPicture) {
        this.listPicture = listPicture;
    }

    public void setPeriods(Integer periods) {
        this.periods = periods;
    }

    public void setPeriodsStatus(Integer periodsStatus) {
        this.periodsStatus = periodsStatus;
    }

    public void setPeriodsSum(Integer periodsSum) {
        this.periodsSum = periodsSum;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPrefectureJson(String prefectureJson) {
        this.prefectureJson = prefectureJson;
    }

    public void setPrefecturePic(String prefecturePic) {
        this.prefecturePic = prefecturePic;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all twenty fields in tag order. String fields are wrapped in
        // single quotes, null fields print as null, and gameDto is rendered through its own
        // toString.
        return "GlowwormInfoRsp{" +
                "id=" + id +
                ", appId=" + appId +
                ", awardsName='" + awardsName + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", periods=" + periods +
                ", detailGame='" + detailGame + '\'' +
                ", periodsStatus=" + periodsStatus +
                ", periodsSum=" + periodsSum +
                ", gameState=" + gameState +
                ", detailGameId=" + detailGameId +
                ", gameDto=" + gameDto +
                ", frontPicture='" + frontPicture + '\'' +
                ", frontPictureType=" + frontPictureType +
                ", listPicture='" + listPicture + '\'' +
                ", prefecturePic='" + prefecturePic + '\'' +
                ", prefectureJson='" + prefectureJson + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", bannerJson='" + bannerJson + '\'' +
                ", frontPictureUrl='" + frontPictureUrl + '\'' +
                ", frontStaticUrl='" + frontStaticUrl + '\'' +
                '}';
    }
}
