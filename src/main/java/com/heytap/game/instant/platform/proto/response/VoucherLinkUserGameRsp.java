/*
 * Pairs a title with a list of GameDto entries as a protostuff message under tags 1 and 2.
 * VoucherGameListRsp carries a list of these.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

public class VoucherLinkUserGameRsp {

    @Tag(value=1)
    private List<GameDto> gameList;

    @Tag(value=2)
    private String title;

    /**
     * Returns the stored list reference, which is null when unset.
     */
    public List<GameDto> getGameList() {
        return gameList;
    }

    public String getTitle() {
        return title;
    }

    public void setGameList(List<GameDto> gameList) {
        this.gameList = gameList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "VoucherLinkUserGameRsp{" + "gameLit=" + gameList + ", title='" + title + '\'' + '}';
    }
}
