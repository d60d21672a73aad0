/*
 * Groups task award items under one category and title on top of ResourceDto. It also carries
 * three UI flags for whether the group is selected, refreshable or collapsible. The flags are
 * primitives and start false.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class ResourceGroupDto extends ResourceDto {

    private InfoDto category;
    /**
     * List of award entries shared by reference with whoever called setItems; null until that
     * call.
     */
    private List<TaskAwardDto> items;
    /**
     * The three flags default to false, so a group with no flags set is unselected, not
     * refreshable and not collapsible.
     */
    private boolean selected;
    private boolean refreshable;
    private boolean collapsible;
    private String title;

    public InfoDto getCategory() {
        return category;
    }

    public List<TaskAwardDto> getItems() {
        return items;
    }

    /**
     * Uses a get prefix instead of is for a boolean, so tools that follow bean naming find the
     * property through this getter name.
     */
    public boolean getSelected() {
        return selected;
    }

    public boolean getRefreshable() {
        return refreshable;
    }

    public boolean getCollapsible() {
        return collapsible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(InfoDto category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show through getItems.
     */
    public void setItems(List<TaskAwardDto> items) {
        this.items = items;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
