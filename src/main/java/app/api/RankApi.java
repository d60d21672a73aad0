/*
 * Rank operations: reportRank, submitRank, updateRank and uploadRank send scores or status for a
 * package and user and return nothing; fetchRankInfo emits a ScoreRecord for a package; the query
 * methods deliver rank info, per-game rank lists and the user's own rank to an Action1.
 */
package app.api;

import com.nearme.play.common.model.data.entity.ScoreRecord;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;

import java.util.List;

import functional.Action1;
import io.reactivex.Observable;

public interface RankApi {

    void reportRank(
            String gamePkg,
            String userId,
            int rank,
            int roundId,
            String rmt,
            long score,
            String header);

    Observable<ScoreRecord> fetchRankInfo(String packageName);

    void queryRankInfo(Action1<JsonRankInfoDto> action);

    void queryGameRanks(Action1<List<JsonSingleGameRankDto>> action);

    void submitRank(String appPkg, String userId, String nickName, long score, List<String> scoreList);

    void updateRank(
            String appPkg,
            String userId,
            Integer cookieID,
            String openStatus
    );

    /**
     * Unlike submitRank, which takes the score list as a List, uploadRank takes it as one String.
     */
    void uploadRank(
            String appPkg,
            String userId,
            String userPkg,
            String nickName,
            long score,
            String scoreList
    );

    void queryUserRank(Action1<JsonUserInRankInfoDto> action);
}
