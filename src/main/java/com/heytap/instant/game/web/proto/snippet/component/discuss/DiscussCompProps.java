/*
 * Extends CompProps with the comments component's title, a jump detail, a jump type and URL, and
 * the list of user comments.
 */
package com.heytap.instant.game.web.proto.snippet.component.discuss;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the comments component: its title, where "more" leads and the comments shown.
 */
public class DiscussCompProps extends CompProps {
    /**
     * Tags start at 101 here; protostuff shares one tag space between CompProps and this class, so
     * new fields take numbers after 105.
     */
    @Tag(101)
    private String discussTitle;

    @Tag(102)
    private String jumpDetail;

    @Tag(103)
    private Integer jumpType;

    @Tag(104)
    private String jumpUrl;

    @Tag(105)
    private List<UserDiscuss> userDiscusses;

    public String getDiscussTitle() {
        return discussTitle;
    }

    public String getJumpDetail() {
        return jumpDetail;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<UserDiscuss> getUserDiscusses() {
        return userDiscusses;
    }
}
