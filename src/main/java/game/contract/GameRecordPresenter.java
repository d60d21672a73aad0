/*
 * Declares a lifecycle-bound contract for storing a game's local and cloud score records, updating
 * its rank, refreshing, and reading its ScoreRecord by package name as an Observable.
 */
package game.contract;

import com.nearme.play.common.model.data.entity.ScoreRecord;

import core.ComponentLifecycle;

import io.reactivex.Observable;

public interface GameRecordPresenter extends ComponentLifecycle{

    void saveGameRecord(String gamePkg, String roleName, int rate, int maxRank, String source,
                        long publishTs, String additionalInfo);

    Observable<ScoreRecord> queryGameInfo(String gamePkg);

    void refresh();

    void updateRank(String gamePkg, Integer rank);

    void saveCloudRecord(String gamePkg, String guid, String roleName, String extraInfo, long
            score, String source);
}
