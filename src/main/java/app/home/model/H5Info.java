/*
 * Web-page element of the game page, built with the H5 type. It holds an id, name, page URL, image
 * URL, start and end times, a sort order and a topic id. getImageUrl is its only getter.
 */
package app.home.model;

import app.data.GamePageElement;

import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

public class H5Info extends GamePageElement {

    private String id;

    private String name;

    private String webUrl;

    private String picUrl;

    private long startTime;

    private long endTime;

    private int sortOrder;

    private long topicId;

    public H5Info() {
        // The element type is fixed to H5, and each field stays null or zero until its setter
        // runs.
        super(GamePageElementType.H5);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Shares its name with BannerInfo's getter and returns picUrl.
     */
    public String getImageUrl() {
        return picUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        // Prints only id, name, webUrl and picUrl; the times, sort order and topic id are left
        // out.
        return "H5Info{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
