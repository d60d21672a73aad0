/*
 * Wraps the download info DAO in RxJava. observeAll returns a cold Observable that reads the full
 * table once per subscription. insert and update start the write at once on the io scheduler and
 * return its Disposable.
 */
package app.download.store;

import java.util.List;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import log.Logger2;

public class GamesDownloadRepository {
    private final GameLoadInfoDao dao;

    public GamesDownloadRepository(GameLoadInfoDao dao) {
        this.dao = dao;
    }

    /**
     * No scheduler is applied, so the query runs on whichever thread subscribes, and the caller
     * must add subscribeOn to stay off the main thread. The stream emits one list and never
     * completes.
     */
    public Observable<List<GameDownloadInfo>> observeAll() {
        return Observable.create(emitter -> queryAllInBackground(emitter));
    }

    public io.reactivex.disposables.Disposable insert(GameDownloadInfo info) {
        // Subscribes with no callbacks. DAO exceptions are logged inside insertInBackground, and
        // nothing is emitted.
        return Observable.create(emitter -> insertInBackground(info, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public io.reactivex.disposables.Disposable update(GameDownloadInfo info) {
        return Observable.create(emitter -> updateInBackground(info, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void queryAllInBackground(ObservableEmitter<List<GameDownloadInfo>> emitter) {
        // A query exception is not caught here and reaches the subscriber's onError through
        // Observable.create.
        List<GameDownloadInfo> downloadInfos = dao.queryAll();
        emitter.onNext(downloadInfos);
    }

    private void insertInBackground(GameDownloadInfo info, ObservableEmitter<Object> emitter) {
        try {
            Logger2.debug("GamesDownloadManager", "正在保存本地数据库:" + info.toString());
            dao.insert(info);
        } catch (Exception e) {
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }

    private void updateInBackground(GameDownloadInfo info, ObservableEmitter<Object> emitter) {
        try {
            Logger2.debug("GamesDownloadManager", "正在更新本地数据库:" + info.toString());
            dao.update(info);
        } catch (Exception e) {
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }
}
