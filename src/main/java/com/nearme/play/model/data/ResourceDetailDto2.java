/*
 * Holds the detail fields of one resource on top of ResourceDto: links, images, text, ranking and
 * the games that belong to it. It is a plain holder whose fields are filled through setters, and
 * only some of them can be read back through getters. Boxed fields such as rank, score, count and
 * updateTime stay null until they are set. Primitive fields such as level and size start at zero.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class ResourceDetailDto2 extends ResourceDto {
    private String rpkJump;
    private String styleCode;
    private String jumpUrl;
    private String shareUrl;
    private String coverUrl;
    private String iconUrl;
    private String bannerUrl;
    private String tag;
    private String color;
    private String category;
    private String packageName;
    private String title;
    /**
     * Rank is an Integer and level is an int, so an unset rank reads as null while an unset level
     * reads as 0.
     */
    private Integer rank;
    private int level;
    private String name;
    private String author;
    private String url;
    private String label;
    /**
     * Score is boxed like rank, so it stays null until setScore is called instead of defaulting to
     * zero.
     */
    private Integer score;
    private String summary;
    private String desc; //describe
    /**
     * Primitive int, so an object with no size set reports 0 and not null.
     */
    private int size;

    private String extra;

    /**
     * Boxed like rank and score, so an unset count is null.
     */
    private Integer count;
    /**
     * The list is shared by reference with whoever set it, so later changes to that list show
     * through getGames.
     */
    private List<GameDto> games;

    /**
     * Boxed Long, so it is null until setUpdateTime is called; no unit or epoch is set by this
     * class.
     */
    private Long updateTime;

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null, not zero, when no rank was set.
     */
    public Integer getRank() {
        return rank;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the same list object given to setGames, or null if none was given.
     */
    public List<GameDto> getGames() {
        return games;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list reach this object.
     */
    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRpkJump(String rpkJump) {
        this.rpkJump = rpkJump;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }
}
