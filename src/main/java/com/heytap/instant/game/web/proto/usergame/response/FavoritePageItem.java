/*
 * One entry of a favorites page as decoded by protostuff, with tags 1 to 8 and getters only. It
 * nests a full Game and a list of corner markers.
 */
package com.heytap.instant.game.web.proto.usergame.response;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.List;

/**
 * One favorite game of the page.
 */
public class FavoritePageItem {
    @Tag(1)
    private String appId;

    /**
     * This is a String here, unlike the Long vId of GameInfoCompProps, so the two cannot be
     * compared without converting.
     */
    @Tag(2)
    private String vId;

    @Tag(3)
    private String packageName;

    @Tag(4)
    private String gameName;

    @Tag(5)
    private String icon;

    /**
     * Boxed Boolean, so this is null when omitted, and unboxing it in a condition would throw.
     */
    @Tag(6)
    private Boolean removed;

    @Tag(7)
    private Game game;

    @Tag(8)
    private List<CornerMarkerDto> cornerMarkerDtoList;

    public String getAppId() {
        return appId;
    }

    public String getvId() {
        return vId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public Game getGame() {
        return game;
    }

    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }
}
