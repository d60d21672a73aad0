/*
 * Holds a titled set of games and links on top of ResourceDto, with banner and footer text and a
 * creation time. Both lists are kept by reference exactly as they were set.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class ResourceSetDto extends ResourceDto {
    private String title;
    private String subtitle;
    private String banner;
    private String footer;
    /**
     * Shared with the caller of setGames, so later changes to that list show up here; null until
     * set.
     */
    private List<GameDto> games;
    /**
     * Returned as is by getLinks, so callers that change the returned list change this object.
     */
    private List<ResourceLinkDto> links;
    /**
     * Primitive long, so an unset creation time reads as 0; no unit is fixed by this class.
     */
    private long createTime;

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns null when setLinks was never called, so callers that iterate the result must check
     * first.
     */
    public List<ResourceLinkDto> getLinks() {
        return links;
    }

    public String getBanner() {
        return banner;
    }

    public String getFooter() {
        return footer;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setLinks(List<ResourceLinkDto> links) {
        this.links = links;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
