package app.download.store;

import java.util.List;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import su.m_2;
import su.n_2;

import log.Logger2;

/**
 * Wraps GameLoadInfoDao in Rx streams; writes run on one scheduler and are observed on another,
 * with errors only logged.
 */
public class GamesDownloadRepository {
    private final GameLoadInfoDao dao;

    public GamesDownloadRepository(GameLoadInfoDao dao) {
        this.dao = dao;
    }

    /**
     * No schedulers are set, so the query runs on whatever thread subscribes; the caller must
     * choose one.
     */
    public m_2<List<GameDownloadInfo>> observeAll() {
        return m_2.e(emitter -> queryAllInBackground(emitter));
    }

    public io.reactivex.disposables.b_2 insert(GameDownloadInfo info) {
        // z() subscribes with no callbacks; since the emitter is never signalled, nothing
        // downstream runs.
        return m_2.e(emitter -> insertInBackground(info, emitter)).E(bv.a_2.c()).x(uu.a_2.a()).z();
    }

    public io.reactivex.disposables.b_2 update(GameDownloadInfo info) {
        return m_2.e(emitter -> updateInBackground(info, emitter)).E(bv.a_2.c()).x(uu.a_2.a()).z();
    }

    private void queryAllInBackground(n_2<List<GameDownloadInfo>> emitter) {
        List<GameDownloadInfo> downloadInfos = dao.queryAll();
        // A single list is emitted without onComplete, and a DAO exception goes to the
        // subscriber's error path uncaught here.
        emitter.onNext(downloadInfos);
    }

    private void insertInBackground(GameDownloadInfo info, n_2<Object> emitter) {
        try {
            Logger2.debug("GamesDownloadManager", "正在保存本地数据库:" + info.toString());
            dao.insert(info);
        } catch (Exception e) {
            // Both the insert and the update paths log under the same tag and method label, so log
            // lines alone do not tell them apart.
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }

    private void updateInBackground(GameDownloadInfo info, n_2<Object> emitter) {
        try {
            Logger2.debug("GamesDownloadManager", "正在更新本地数据库:" + info.toString());
            dao.update(info);
        } catch (Exception e) {
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }
}
