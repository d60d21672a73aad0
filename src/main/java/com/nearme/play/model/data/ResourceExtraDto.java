/*
 * Holds extra display data for a resource on top of ResourceDto: a label, an icon, an action URL,
 * a timestamp, a total and a position, plus an Android view to anchor to. Every value field is a
 * boxed type or a String, so each one reads as null until it is set.
 */
package com.nearme.play.model.data;

import android.view.View;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class ResourceExtraDto extends ResourceDto {
    /**
     * Boxed Long, so an unset timestamp is null and callers that unbox it must check first.
     */
    private Long timestamp;
    private String label;
    private String iconUrl;
    private String actionUrl;
    private Integer total;
    private Integer position;

    /**
     * Holds a direct reference to an Android View, so the view stays reachable for as long as this
     * object does.
     */
    private View anchorView;

    public Long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Returns a boxed Integer that is null when setTotal was never called, so unboxing it without
     * a check throws NullPointerException.
     */
    public Integer getTotal() {
        return total;
    }

    public Integer getPosition() {
        return position;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores the given view reference as is, with no copy and no null check.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
