package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

/**
 * Props of a text component; the game intro also gives the game's version and online time.
 */
public class TextCompProps extends CompProps {
    @Tag(101)
    private String text;

    @Tag(102)
    private String gameVersion;

    @Tag(103)
    private Long gameOnlineTime;

    public String getText() {
        return text;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public Long getGameOnlineTime() {
        return gameOnlineTime;
    }
}
