/*
 * Serializable banner entry: an id, image, action type and parameter, title, description and a
 * time value, each with a plain getter and setter and mapped by protostuff through its @Tag
 * number.
 */
package com.oppo.cdo.common.domain.dto.config;

import io.protostuff.Tag;

public class BannerDto {

    /**
     * Tags 1 to 7 fix each field's wire identity; unset fields keep Java defaults, 0 for id and
     * time and null for strings.
     */
    @Tag(1)
    private int id;
    @Tag(2)
    private String image;
    @Tag(3)
    private String actionType;
    @Tag(4)
    private String actionParam;
    @Tag(5)
    private String title;
    @Tag(6)
    private String desc;
    @Tag(7)
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
