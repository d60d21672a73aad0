/*
 * Carries the game information the component shows, decoded by protostuff into read-only fields.
 * Tags run from 101 to 113 and must not repeat any tag in CompProps. Renumbering one would break
 * decoding of messages from the other side.
 */
package com.heytap.instant.game.web.proto.snippet.component.game;

import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the game information component of the detail page.
 */
public class GameInfoCompProps extends CompProps {
    @Tag(101)
    private String name;

    @Tag(102)
    private String iconUrl;

    @Tag(103)
    private String dynamicIcon;

    @Tag(104)
    private String pkgName;

    /**
     * Boxed like the other number fields, so this is null, not 0, when the message omits it.
     */
    @Tag(105)
    private Long vId;

    @Tag(106)
    private Long onlineCount;

    @Tag(107)
    private Integer playType;

    /**
     * Primitive, so an omitted value reads as false. Its getter is hasWelfare rather than
     * isWelfare.
     */
    @Tag(108)
    private boolean welfare;

    @Tag(109)
    private Integer downloadSize;

    @Tag(110)
    private Long size;

    @Tag(111)
    private String summary;

    /**
     * Null when no tags are sent, so callers must check before iterating.
     */
    @Tag(112)
    private List<GameTagDto> gameTags;

    @Tag(113)
    private String expItemId;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Long getvId() {
        return vId;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public Integer getPlayType() {
        return playType;
    }

    public boolean hasWelfare() {
        return welfare;
    }

    public Integer getDownloadSize() {
        return downloadSize;
    }

    public Long getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    public List<GameTagDto> getGameTags() {
        return gameTags;
    }

    public String getExpItemId() {
        return expItemId;
    }
}
