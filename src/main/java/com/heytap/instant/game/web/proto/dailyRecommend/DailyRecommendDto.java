/*
 * Holds one daily recommended game entry for protostuff messages: the day it is recommended for, a
 * picture URL, the game itself, a description, a snippet id, an online flag and an extra icon.
 * Each field is written and read under its @Tag number, so the numbers identify fields on the
 * wire, not the field order or names, and renumbering breaks peers that still use the old tags.
 */
package com.heytap.instant.game.web.proto.dailyRecommend;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.Date;

/**
 * 每日推荐游戏DTO
 */
public class DailyRecommendDto {

    //每日推荐日期
    @Tag(1)
    private Date recommendDate;
    //推荐游戏图片地址
    @Tag(2)
    private String picUrl;
    //推荐游戏
    @Tag(3)
    private GameDto game;
    //推荐游戏介绍
    @Tag(4)
    private String desc;
    //对应的游戏片段id
    @Tag(5)
    private Long snippetId;
    //游戏是否在线
    @Tag(6)
    private Boolean gameOnline;
    //添加icon(图片)
    @Tag(7)
    private String prefecturePic;

    public String getDesc() {
        return desc;
    }

    public GameDto getGame() {
        return game;
    }

    /**
     * Boxed Boolean, so null (never set) stays distinct from an explicit false.
     */
    public Boolean getGameOnline() {
        return gameOnline;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrefecturePic() {
        return prefecturePic;
    }

    public Date getRecommendDate() {
        return recommendDate;
    }

    public Long getSnippetId() {
        return snippetId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public void setGameOnline(Boolean gameOnline) {
        this.gameOnline = gameOnline;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrefecturePic(String prefecturePic) {
        this.prefecturePic = prefecturePic;
    }

    public void setRecommendDate(Date recommendDate) {
        this.recommendDate = recommendDate;
    }

    public void setSnippetId(Long snippetId) {
        this.snippetId = snippetId;
    }

    /**
     * Builds a debug string of every field, wrapping the three string fields in single quotes and
     * printing the date, game, id and flag bare; null fields print as null.
     */
    @Override
    public String toString() {
        return "DailyRecommendDto{" +
                "recommendDate=" + recommendDate +
                ", picUrl='" + picUrl + '\'' +
                ", game=" + game +
                ", desc='" + desc + '\'' +
                ", snippetId=" + snippetId +
                ", gameOnline=" + gameOnline +
                ", prefecturePic='" + prefecturePic + '\'' +
                '}';
    }
}
