/*
 * Ranking section of the game page, built with the RANK type. It holds a rank id, name, icon,
 * time, resource count, a more flag and its games. Setters fill it, and getGames is the only
 * getter.
 */
package app.home.model;

import app.data.GamePageElement;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import java.util.List;

public class GameListSection extends GamePageElement {

    private int rankId;

    private List<GameInfo> games;

    private String rankIconUrl;

    private String rankName;

    private long rankTime;

    private long resourceCount;

    private boolean haveMore;

    public void setRankTime(long rankTime) {
        this.rankTime = rankTime;
    }

    public void setGames(List<GameInfo> games) {
        // Keeps the caller's list reference, so later changes to that list show through getGames.
        this.games = games;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }


    public GameListSection() {
        // The element type is fixed to RANK, and the fields start null, zero or false until set.
        super(GamePageElementType.RANK);
    }

    public void setRankIconUrl(String rankIconUrl) {
        this.rankIconUrl = rankIconUrl;
    }


    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setResourceCount(long resourceCount) {
        this.resourceCount = resourceCount;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    @Override
    public String toString() {
        // The output is prefixed "RankInfo" and leaves out rankTime.
        return "RankInfo{" +
                "rankId=" + rankId +
                ", games=" + games +
                ", rankIconUrl='" + rankIconUrl + '\'' +
                ", rankName='" + rankName + '\'' +
                ", resourceCount=" + resourceCount +
                ", haveMore=" + haveMore +
                '}';
    }
}
