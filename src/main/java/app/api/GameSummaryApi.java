/*
 * Table summary operations in two styles: Observable methods emit players, solo players, team
 * battle info, entry info and readiness flags for a table id or id list, while void methods take
 * an Action1 to receive results, or send status changes and removals. The four default setters
 * forward to queryGameIds, queryRoomIds, queryUserIds and queryPlayerNames, so an implementation
 * that changes one of those methods also changes the matching listener setter.
 */
package app.api;

import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.nearme.play.common.model.data.entity.BattleSummary;
import com.nearme.play.common.model.data.entity.GameEntryInfo;
import com.nearme.play.common.model.data.entity.TeamBattleInfo;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.List;

import functional.Action1;
import io.reactivex.Observable;

public interface GameSummaryApi {
    void clearSummary();

    void queryPlayers(Action1<GamePlayer> action);

    Observable<List<GamePlayer>> fetchPlayers(List<String> list);

    /**
     * isSummaryReady and isPlayerReady both take a table id and emit a Boolean, so a caller
     * combining them can zip the two streams for the same table.
     */
    Observable<Boolean> isSummaryReady(String tableId);

    Observable<List<MultiPlayerSoloModePlayerWrap>> fetchSoloPlayers(String tableId);

    Observable<TeamBattleInfo> fetchSummary(String tableId);

    void changeSummaryStatus(ChangeSummaryStatusReq request);

    void queryGameIds(Action1<String> action);

    Observable<GameEntryInfo> fetchGameSummaryInfo(String tableId);

    void queryRoomIds(Action1<String> action);

    Observable<GameEntryInfo> fetchRoomInfo(String tableId);

    void removeSummary(String tableId);

    void queryUserIds(Action1<String> action);

    void queryGameSummaryState(Action1<GameSummaryState> action);

    Observable<Boolean> isPlayerReady(String tableId);

    void queryPlayerInfo(Action1<BattleSummary> action);

    void queryPlayerNames(Action1<String> action);

    void queryPlayerList(Action1<GamePlayer> action);

    /*
     * The solo game-end state sets the table listeners under these names; each forwards to the
     * method that keeps that listener.
     */

    default void setStartMatchListener(Action1<String> listener) {
        queryGameIds(listener);
    }

    default void setPlayerReadyListener(Action1<String> listener) {
        queryRoomIds(listener);
    }

    default void setRematchListener(Action1<String> listener) {
        queryUserIds(listener);
    }

    default void setKickOffListener(Action1<String> listener) {
        queryPlayerNames(listener);
    }
}
