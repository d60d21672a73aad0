package com.nearme.play.common.model.data.entity;

/**
 * Holds a game entry's title, rank and icon URL for display. The values are set and read through
 * plain accessors.
 */
public class GameEntryInfo {
    private String title;

    /**
     * rank has no access modifier, so code in this package can read or write it without going
     * through the accessors.
     */
    Integer rank;

    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public Integer getRank() {
        return rank;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
