/*
 * Holds one leaf item of a card group, as listed in CardGroupDto.items: title texts, picture and
 * icon addresses, a numeric content id, a name and a description. Each field is plain state with
 * no checks, so strings stay null and contentId stays 0 until set.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

/**
 * 卡片组叶子dto
 */
public class CardItemDto extends ResourceDto {
    private String title;
    private String subTitle;
    private String picUrl;
    private String icon;
    /**
     * A long, so ids beyond the int range fit; 0 is the default when never set.
     */
    private long contentId;
    private String name;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIcon() {
        return icon;
    }

    public long getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
