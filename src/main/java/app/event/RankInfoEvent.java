/*
 * Carries one of three rank payloads, with an int type recording which one is filled.
 */
package app.event;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;

import java.util.List;

public class RankInfoEvent {
    /**
     * Set by the constructor used: 1 for a rank info object, 2 for the user's own rank, 3 for a
     * list of per-game ranks. The payload getters that do not match the type return null.
     */
    private final int type;
    private List<JsonSingleGameRankDto> singleGameRanks;
    private JsonRankInfoDto rankInfo;
    private JsonUserInRankInfoDto userRank;

    public RankInfoEvent(List<JsonSingleGameRankDto> singleGameRanks) {
        this.type = 3;
        this.singleGameRanks = singleGameRanks;
    }

    public int getType() {
        return type;
    }

    public List<JsonSingleGameRankDto> getSingleGameRanks() {
        return singleGameRanks;
    }

    public JsonRankInfoDto getRankInfo() {
        return rankInfo;
    }

    public JsonUserInRankInfoDto getUserRank() {
        return userRank;
    }

    public RankInfoEvent(JsonUserInRankInfoDto userRank) {
        this.type = 2;
        this.userRank = userRank;
    }

    public RankInfoEvent(JsonRankInfoDto rankInfo) {
        this.type = 1;
        this.rankInfo = rankInfo;
    }
}
