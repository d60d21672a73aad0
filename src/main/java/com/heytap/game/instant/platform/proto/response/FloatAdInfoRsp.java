/*
 * Describes one floating ad for the hall: its kind and content id, start and end times, entrance,
 * show and jump links, statistics ids, a show-rate type and a page of cards to render. Every field
 * is read-only and either boxed or a string, so any of them may be null.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;

import io.protostuff.Tag;

/**
 * One floating ad (mask) to show over the hall: what it shows, when, how often and where it leads.
 */
public class FloatAdInfoRsp {
    @Tag(1)
    private Integer type;

    @Tag(2)
    private Long contentId;

    /**
     * startTime and endTime are plain values; nothing here checks the current time against them.
     */
    @Tag(3)
    private Long startTime;

    @Tag(4)
    private Long endTime;

    @Tag(5)
    private String entranceId;

    @Tag(6)
    private String jumpUrl;

    @Tag(7)
    private String showUrl;

    @Tag(8)
    private String odsId;

    @Tag(9)
    private String expItemId;

    /**
     * An Integer code for how often to show the ad; its values are not defined in this class.
     */
    @Tag(10)
    private Integer showRateType;

    /**
     * Holds cards typed as BaseCardDto; a caller that needs a subtype must check for it.
     */
    @Tag(11)
    private PageDto<BaseCardDto> pageDto;

    public Integer getType() {
        return type;
    }

    public Long getContentId() {
        return contentId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public Integer getShowRateType() {
        return showRateType;
    }

    public PageDto<BaseCardDto> getPageDto() {
        return pageDto;
    }
}
