/*
 * Groups classify tags under one title with its id, name, icon URL and position; it is the middle
 * level of the ClassifyTitleRsp, ClassifyTitleDto and ClassifyTagDto nesting that protostuff
 * serializes as nested messages.
 */
package com.heytap.instant.game.web.proto.classify;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTitleDto {
    @Tag(5)
    private List<ClassifyTagDto> classifyTags;
    @Tag(3)
    private String iconUrl;
    @Tag(1)
    private Integer id;
    @Tag(4)
    private Double position;
    @Tag(2)
    private String titleName;

    public List<ClassifyTagDto> getClassifyTags() {
        return this.classifyTags;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public Integer getId() {
        return this.id;
    }

    public Double getPosition() {
        return this.position;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setClassifyTags(List<ClassifyTagDto> classifyTags) {
        this.classifyTags = classifyTags;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPosition(Double position) {
        this.position = position;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public String toString() {
        // Includes classifyTags, whose elements print without their games.
        return "ClassifyTitleDto{id=" + this.id + ", titleName='" + this.titleName + '\'' + ", iconUrl='" + this.iconUrl + '\'' + ", position=" + this.position + ", classifyTags=" + this.classifyTags + '}';
    }
}
