/*
 * Holds the data for one game detail resource as a ResourceDto subclass: text fields, image and
 * action values, a time window, one game and a list of games, tags, and a nested ResourceSetDto.
 * Each accessor reads or writes its field directly, with no checks or conversions, so getters
 * return whatever a caller or deserializer set, null included. The list setters keep the caller's
 * list object, so later changes to that list show through the getters.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GameDetailDto extends ResourceDto {
    private String leftLowerMark;

    private ResourceSetDto detail;

    private long endTime;

    private String subtitle;

    private List<GameDto> games;

    private List<String> tags;

    private String actionParam;

    private int actionType;

    private String picUrl;

    private String title;

    private int level;

    private int rankFlag;

    private String desc;

    private String odsKey;

    private int version;

    private int type;

    /**
     * A single game kept apart from the games list; the two are set separately and neither fills
     * the other.
     */
    private GameDto game;

    /**
     * startTime, endTime and duration are stored independently; nothing here derives one from the
     * others or checks that endTime follows startTime.
     */
    private long startTime;

    private long duration;

    private String extra;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public ResourceSetDto getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDesc() {
        return desc;
    }

    public String getActionParam() {
        return actionParam;
    }

    /**
     * Overrides the ResourceDto accessor; the odsId it reads is declared in ResourceDto, since
     * this class has no field of that name.
     */
    @Override
    public String getOdsId() {
        return odsId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOdsKey() {
        return odsKey;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Reads the type field declared in this class despite the different accessor name; setType2 is
     * its only writer here.
     */
    public int getType2() {
        return type;
    }

    public GameDto getGame() {
        return game;
    }

    public long getStartTime() {
        return startTime;
    }


    public long getDuration() {
        return duration;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(ResourceSetDto detail) {
        this.detail = detail;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Writes the inherited odsId and pairs with getOdsId above.
     */
    @Override
    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRankFlag(int rankFlag) {
        this.rankFlag = rankFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOdsKey(String odsKey) {
        this.odsKey = odsKey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setType2(int type) {
        this.type = type;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public void setLeftLowerMark(String leftLowerMark) {
        this.leftLowerMark = leftLowerMark;
    }
}
