package recent;

import com.nearme.play.common.model.data.entity.RecentPlayGame;
import com.nearme.play.common.model.data.entity.RecentPlayGameV2;

import java.util.List;

import app.data.recent.RecentPlayDao;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import log.Logger2;

/**
 * The recently played games saved on the device: the old per-game rows and the newer one-row-per-
 * user list. Reads return an Observable for the caller to schedule (a user without a saved list
 * gets an error); writes run on the io scheduler, and their failures are logged.
 */
public class RecentPlayRepository {
    private final RecentPlayDao dao;

    public RecentPlayRepository(RecentPlayDao dao) {
        this.dao = dao;
    }

    /**
     * The old per-game rows of the user.
     */
    public Observable<List<RecentPlayGame>> queryLocalGames(String ownId) {
        return Observable.fromCallable(() -> dao.listByOwnId(ownId));
    }

    public Observable<RecentPlayGameV2> queryLocalEntity(String ownId) {
        return Observable.fromCallable(() -> dao.findByOwnId(ownId));
    }

    public void saveEntity(RecentPlayGameV2 recentPlayGame) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.insert(recentPlayGame);
            } catch (Exception e) {
                Logger2.error("DATABASE", "[RecentPlayRepository.saveEntity]" + e);
            }
        });
    }

    /**
     * Deletes the old per-game rows.
     */
    public void deleteAll() {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.deleteAll();
            } catch (Exception e) {
                Logger2.error("DATABASE", "[RecentPlayRepository.deleteAll]" + e);
            }
        });
    }
}
