/*
 * Describes a carousel card that extends the base card with rotating games, fallback default
 * games, timing values in milliseconds and ad slots, all serialized by protostuff. Inherited
 * fields go into the same message, so tags 101 to 110 here must stay distinct from any tag
 * BaseCardDto uses. Setters keep list references as passed, with no copy, so a caller that changes
 * a list after setting it also changes this card.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class PloymericCardDto extends BaseCardDto {


    /**
     * 轮播内容
     */
    @Tag(101)
    private List<GameDto> gameDtos;

    /**
     * 默认游戏列表
     */
    @Tag(102)
    private List<GameDto> defaultGameDtos;

    /**
     * 需要更新轮播前延时时间（单位：毫秒）
     */
    @Tag(103)
    private Integer updateDelayTime;

    /**
     * 上报点击位索引延时时间（单位：毫秒）
     */
    @Tag(104)
    private Integer reportDelayTime;


    /**
     * 推荐游戏是否轮播
     */
    @Tag(105)
    private Integer recommendGameIsCarousel;
    /**
     * 轮播时间
     */
    @Tag(106)
    private Long carouselIntervalTime;

    /**
     * 虚位符暴光间隔-游戏圈相关逻辑
     */
    @Tag(107)
    private Long exposureInterval;

    /**
     * 是否清理暴光游戏 true 表示清理
     */
    @Tag(108)
    private boolean isClearExposureGame;

    /**
     * 广告游戏位数量
     */
    @Tag(109)
    private Integer adSpotCount;

    /**
     * 广告游戏
     */
    @Tag(110)
    private List<AdGameDto> adGameDtos;

    public List<AdGameDto> getAdGameDtos() {
        return adGameDtos;
    }

    /**
     * adSpotCount is stored apart from the size of adGameDtos, and nothing here keeps the two in
     * step.
     */
    public Integer getAdSpotCount() {
        return adSpotCount;
    }

    /**
     * Returns null when the interval was never set or not sent, so callers must handle null before
     * unboxing.
     */
    public Long getCarouselIntervalTime() {
        return carouselIntervalTime;
    }

    public List<GameDto> getDefaultGameDtos() {
        return defaultGameDtos;
    }

    public Long getExposureInterval() {
        return exposureInterval;
    }

    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public Integer getRecommendGameIsCarousel() {
        return recommendGameIsCarousel;
    }

    public Integer getReportDelayTime() {
        return reportDelayTime;
    }

    public Integer getUpdateDelayTime() {
        return updateDelayTime;
    }

    /**
     * Backed by a primitive boolean, so an absent value reads as false, which per the field
     * comment means exposed games are not cleared.
     */
    public boolean isClearExposureGame() {
        return isClearExposureGame;
    }

    public void setAdGameDtos(List<AdGameDto> adGameDtos) {
        this.adGameDtos = adGameDtos;
    }

    public void setAdSpotCount(Integer adSpotCount) {
        this.adSpotCount = adSpotCount;
    }

    public void setCarouselIntervalTime(Long carouselIntervalTime) {
        this.carouselIntervalTime = carouselIntervalTime;
    }

    /**
     * The setter drops the is prefix, so bean tools see a property named clearExposureGame while
     * the field itself is isClearExposureGame.
     */
    public void setClearExposureGame(boolean clearExposureGame) {
        isClearExposureGame = clearExposureGame;
    }

    public void setDefaultGameDtos(List<GameDto> defaultGameDtos) {
        this.defaultGameDtos = defaultGameDtos;
    }

    public void setExposureInterval(Long exposureInterval) {
        this.exposureInterval = exposureInterval;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setRecommendGameIsCarousel(Integer recommendGameIsCarousel) {
        this.recommendGameIsCarousel = recommendGameIsCarousel;
    }

    public void setReportDelayTime(Integer reportDelayTime) {
        this.reportDelayTime = reportDelayTime;
    }

    public void setUpdateDelayTime(Integer updateDelayTime) {
        this.updateDelayTime = updateDelayTime;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so log lines show only this card's own values and none
        // of BaseCardDto's fields.
        return "PloymericCardDto{" +
                "gameDtos=" + gameDtos +
                ", defaultGameDtos=" + defaultGameDtos +
                ", updateDelayTime=" + updateDelayTime +
                ", reportDelayTime=" + reportDelayTime +
                ", recommendGameIsCarousel=" + recommendGameIsCarousel +
                ", carouselIntervalTime=" + carouselIntervalTime +
                ", exposureInterval=" + exposureInterval +
                ", isClearExposureGame=" + isClearExposureGame +
                ", adSpotCount=" + adSpotCount +
                ", adGameDtos=" + adGameDtos +
                '}';
    }
}
