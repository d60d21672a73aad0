/*
 * Holds the header data of a game detail page: id, name, icon, descriptive text, counters,
 * category, ranking, tags and subscription state. The constructor only passes the source component
 * to ListItem, and the fields are filled afterwards through the setters. Boxed fields (gameId,
 * versionCode, downloadCount, rank) stay null when no value is given. The primitive updateTime,
 * playCount and subscribed fall back to 0 or false, so their getters return a default rather than
 * null.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;

import app.snippet.item.ListItem;

import java.util.List;

public class GameInfoData extends ListItem {

    private String iconUrl;

    private String name;

    /**
     * Boxed Long, so an absent id is null. Unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long gameId;

    private String summary;

    private Integer versionCode;

    private Integer downloadCount;

    /**
     * This is a primitive, so a time that was never set reads as 0, the same as a real zero value.
     */
    private long updateTime;

    private String category;

    private String subtitle;//副标题

    /**
     * As with updateTime, an unset count reads as 0 rather than null.
     */
    private long playCount;//畅玩次数

    private String tagline;

    private Integer rank ; //游戏排行榜排行 -- 可能没有。。
    /**
     * Defaults to false, so a game with no subscription data reads as not subscribed.
     */
    private boolean subscribed;//是否预约
    private List<GameTagDto> tags;//游戏标签--可能没有

    /**
     * 最终解析后的实体
     * @param component 游戏详情组件
     */
    public GameInfoData(GameInfoComponent component) {
        super(component);
    }

    public void setTags(List<GameTagDto> tags) {
        this.tags = tags;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public Integer getRank() {
        return rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<GameTagDto> getTags() {
        return tags;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Long getGameId() {
        return gameId;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getCategory() {
        return category;
    }

    public long getPlayCount() {
        return playCount;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }
}
