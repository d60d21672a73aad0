/*
 * Holds one node of a category tree for protostuff serialization: a name, a tag id and child nodes
 * of the same type, so a whole hierarchy travels as nested messages.
 */
package com.heytap.instant.game.web.proto.card.classify;

import io.protostuff.Tag;

import java.util.List;

public class TagCategory {
    @Tag(1)
    private String name;
    @Tag(2)
    private Long tagId;
    @Tag(3)
    private List<TagCategory> subCategory;

    public String getName() {
        return this.name;
    }

    public List<TagCategory> getSubCategory() {
        return this.subCategory;
    }

    public Long getTagId() {
        return this.tagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategory(List<TagCategory> subCategory) {
        this.subCategory = subCategory;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        return "TagCategory{name='" + this.name + '\'' + ", tagId=" + this.tagId + ", subCategory=" + this.subCategory + '}';
    }
}
