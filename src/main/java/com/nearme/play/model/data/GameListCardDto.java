/*
 * Describes a list card resource: summary, subtitle and footer text, cover and image URLs, an
 * action parameter, a count, a finished flag, and two lists, one of TaskItemDto items and one of
 * GameDto games. Each accessor reads or writes its field directly with no validation, and the list
 * setters keep the caller's list object rather than a copy.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GameListCardDto extends ResourceDto {
    private List<TaskItemDto> items;

    private String summary;

    private String footer;

    private String actionParam;

    private String coverUrl;

    /**
     * count is set independently of both lists; nothing here keeps it equal to the size of items
     * or games.
     */
    private int count;

    private String imageUrl;

    private String subtitle;

    private List<GameDto> games;

    /**
     * A primitive flag, so it reads false until setFinished(true) is called.
     */
    private boolean finished;

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getSummary() {
        return summary;
    }

    public String getFooter() {
        return footer;
    }

    public List<TaskItemDto> getItems() {
        return items;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setItems(List<TaskItemDto> items) {
        this.items = items;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }


}
