/*
 * Carries a time-limited welfare card: a boxed style code, whether the major welfare was received,
 * a major and an additional WelfareDto, a list of games, and exposure and refresh timing values,
 * serialized by protostuff under tags 101 to 108. Every field is an object type, so each one reads
 * null until it is set, and callers must check before unboxing. The accessors only store and
 * return values; nothing here ties the fields to each other.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userGrowth.WelfareDto;

import io.protostuff.Tag;

import java.util.List;

public class LimitTimeWelfareCardDto extends BaseCardDto {

    @Tag(101)
    private Integer cardStyle;

    /**
     * receiveMajorWelfare is a Boolean, so writing if (card.getReceiveMajorWelfare()) on a card
     * where it was never set unboxes null and throws NullPointerException.
     */
    @Tag(102)
    private Boolean receiveMajorWelfare;

    @Tag(103)
    private WelfareDto majorWelfareDto;

    @Tag(104)
    private WelfareDto additionalWelfareDto;

    @Tag(105)
    private List<GameDto> gameDtoList;

    /**
     * exposureTime and minRefreshCardTime are Longs whose unit is not checked here, and
     * exposureTotalCount is an Integer; no code in this class compares them or derives one from
     * another.
     */
    @Tag(106)
    private Long exposureTime;

    @Tag(107)
    private Integer exposureTotalCount;

    @Tag(108)
    private Long minRefreshCardTime;

    public WelfareDto getAdditionalWelfareDto() {
        return additionalWelfareDto;
    }

    public Integer getCardStyle() {
        return cardStyle;
    }

    public Long getExposureTime() {
        return exposureTime;
    }

    public Integer getExposureTotalCount() {
        return exposureTotalCount;
    }

    public List<GameDto> getGameDtoList() {
        return gameDtoList;
    }

    public WelfareDto getMajorWelfareDto() {
        return majorWelfareDto;
    }

    public Long getMinRefreshCardTime() {
        return minRefreshCardTime;
    }

    public Boolean getReceiveMajorWelfare() {
        return receiveMajorWelfare;
    }

    public void setAdditionalWelfareDto(WelfareDto additionalWelfareDto) {
        this.additionalWelfareDto = additionalWelfareDto;
    }

    public void setCardStyle(Integer cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setExposureTime(Long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setExposureTotalCount(Integer exposureTotalCount) {
        this.exposureTotalCount = exposureTotalCount;
    }

    public void setGameDtoList(List<GameDto> gameDtoList) {
        this.gameDtoList = gameDtoList;
    }

    public void setMajorWelfareDto(WelfareDto majorWelfareDto) {
        this.majorWelfareDto = majorWelfareDto;
    }

    public void setMinRefreshCardTime(Long minRefreshCardTime) {
        this.minRefreshCardTime = minRefreshCardTime;
    }

    public void setReceiveMajorWelfare(Boolean receiveMajorWelfare) {
        this.receiveMajorWelfare = receiveMajorWelfare;
    }

    @Override
    public String toString() {
        return "LimitTimeWelfareCardDto{" +
                "cardStyle=" + cardStyle +
                ", receiveMajorWelfare=" + receiveMajorWelfare +
                ", majorWelfareDto=" + majorWelfareDto +
                ", additionalWelfareDto=" + additionalWelfareDto +
                ", gameDtoList=" + gameDtoList +
                ", exposureTime=" + exposureTime +
                ", exposureTotalCount=" + exposureTotalCount +
                ", minRefreshCardTime=" + minRefreshCardTime +
                '}';
    }
}
