/*
 * Carries the answer to a recent-games query under tags 1 to 3: the uid it concerns, a result code
 * and the recent games list, all read through plain getters.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.RecentGame;

import io.protostuff.Tag;

import java.util.List;

/**
 * Answer to PlayRecentlyReq (see PlayRecentlyRspCodeEnum for the code).
 */
public class PlayRecentlyRsp {
    @Tag(1)
    private String uid;

    @Tag(2)
    private Integer code;

    @Tag(3)
    private List<RecentGame> recentGames;

    public String getUid() {
        return uid;
    }

    public Integer getCode() {
        return code;
    }

    public List<RecentGame> getRecentGames() {
        return recentGames;
    }
}
