/*
 * Holds the introduction block of a game detail page: a short summary, longer detail text, an
 * update time, an optional rating, and an expanded flag for the view state. The fields are filled
 * through setters after the constructor passes the component to ListItem.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;

import app.snippet.item.ListItem;

public class GameIntroData extends ListItem {


    private String summary;
    private String detail;
    /**
     * Starts collapsed, and only setExpanded changes it.
     */
    private boolean expanded = false;

    /**
     * Primitive, so an unset time reads as 0.
     */
    private long updateTime;//更新时间

    //游戏评分--可能有，可能没有
    private Integer rating;

    public GameIntroData(GameIntroComponent component) {
        super(component);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
