/*
 * Describes one list item on top of ResourceDto: picture, titles, tag text, time window, rank,
 * visibility and enabled flags, action parameter and delivery data. Unlike its siblings it defines
 * value equality. Equality and hashing both cover the same sixteen fields declared here, so equal
 * items hash alike and items can serve as keys in hash-based collections.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.Objects;

public class ResourceItemDto extends ResourceDto {
    private String picUrl;
    private String subtitle;
    private String title;
    private String brief;
    private String tagText;
    /**
     * Start and end times are primitive longs, so an unset window reads as 0 to 0; this class does
     * not check that start comes before end.
     */
    private long startTime;
    private long endTime;
    private long rank;
    /**
     * Visible and enabled are boxed Booleans with three states: null, true or false. Equality
     * treats null and false as different values.
     */
    private Boolean visible;
    private Boolean enabled;
    private String actionParam;
    private Integer count;
    private String deliveryId;
    private String dynamicIcon;
    private String dynamicExpItemId;
    /**
     * Starts unpinned; the field would also be false without the initializer, which only makes the
     * default explicit.
     */
    private boolean pinned = false;

    public Integer getCount() {
        return count;
    }

    /**
     * May return null when enabled was never set, so callers that unbox it must check first.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRank() {
        return rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Three-state like getEnabled, so a null result means unset, not hidden.
     */
    public Boolean getVisible() {
        return visible;
    }

    public boolean getPinned() {
        return pinned;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTagText() {
        return tagText;
    }

    public String getBrief() {
        return brief;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Compares only the fields declared in this class and never calls super.equals, so fields
     * inherited from ResourceDto take no part in equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        ResourceItemDto that = (ResourceItemDto) o;
        // Primitive fields are compared with == and object fields with Objects.equals, which
        // counts two nulls as equal. For example, two items that differ only in visible being null
        // in one and FALSE in the other are not equal.
        return startTime == that.startTime &&
                endTime == that.endTime &&
                rank == that.rank &&
                pinned == that.pinned &&
                Objects.equals(picUrl, that.picUrl) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(brief, that.brief) &&
                Objects.equals(tagText, that.tagText) &&
                Objects.equals(title, that.title) &&
                Objects.equals(visible, that.visible) &&
                Objects.equals(enabled, that.enabled) &&
                Objects.equals(actionParam, that.actionParam) &&
                Objects.equals(count, that.count) &&
                Objects.equals(deliveryId, that.deliveryId) &&
                Objects.equals(dynamicIcon, that.dynamicIcon) &&
                Objects.equals(dynamicExpItemId, that.dynamicExpItemId);
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Hashes the same sixteen fields that equals compares, so any two equal items give the same
     * hash. Every field is mutable, though, so changing one after the item is put in a HashSet or
     * used as a HashMap key moves it to a different bucket.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes the primitive fields into its argument array and handles null fields,
        // so no null check is needed here.
        return Objects.hash(picUrl, subtitle, brief, tagText, title, startTime, endTime, rank, visible, enabled, actionParam, count, deliveryId, dynamicIcon, dynamicExpItemId, pinned);
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDynamicExpItemId(String dynamicExpItemId) {
        this.dynamicExpItemId = dynamicExpItemId;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
