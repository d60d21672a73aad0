/*
 * Carries a list of GameDto entries with a title, a srcKey and a boolean end flag, as a protostuff
 * message under tags 1 to 4. It only stores and returns what callers set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

public class VoucherLinkGameRsp {

    /**
     * A primitive boolean, so it reads false when never set, and an absent flag cannot be told
     * apart from an explicit false.
     */
    @Tag(value=1)
    private boolean end;

    @Tag(value=2)
    private List<GameDto> games;

    @Tag(value=3)
    private String title;

    @Tag(value=4)
    private String srcKey;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<GameDto> getGames() {
        return games;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "VoucherLinkGameRsp{" + "end=" + end + ", games=" + games + ", title='" + title + '\'' + ", srcKey='" + srcKey + '\'' + '}';
    }
}
