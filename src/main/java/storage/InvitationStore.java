package storage;

import java.util.List;

import app.data.GameInvitationEntity;
import app.data.recent.GameInvitationDao;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import log.Logger2;

/**
 * The saved game invitations of the signed-in user. Reads return an Observable for the caller to
 * schedule; writes run on the io scheduler, and their failures are logged.
 */
public class InvitationStore {
    private final GameInvitationDao dao;

    public InvitationStore(GameInvitationDao dao) {
        this.dao = dao;
    }

    public Observable<List<GameInvitationEntity>> loadInvitations(String selfId) {
        return Observable.fromCallable(() -> dao.queryBySelfId(selfId));
    }

    public void save(GameInvitationEntity invitation) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.insert(invitation);
            } catch (Exception e) {
                Logger2.error("DATABASE", "[InvitationStore.save]" + e);
            }
        });
    }

    public void removeAll(List<GameInvitationEntity> invitations) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                for (GameInvitationEntity invitation : invitations) {
                    dao.delete(invitation);
                }
            } catch (Exception e) {
                Logger2.error("DATABASE", "[InvitationStore.removeAll]" + e);
            }
        });
    }
}
