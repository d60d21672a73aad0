/*
 * Wraps VideoInfoDao in RxJava so that reads and writes run on the io scheduler. observeVideoInfo
 * is cold: the query runs again for each subscription and emits at most one row.
 * saveVideoInfoAsync subscribes at once and returns the Disposable. Database exceptions, and an
 * OutOfMemoryError on save, are logged rather than sent downstream.
 */
package video.dao;

import com.nearme.play.model.data.entity.QgVideoInfo;

import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class VideoInfoRepository {
    private final VideoInfoDao dao;

    public VideoInfoRepository(VideoInfoDao dao) {
        this.dao = dao;
    }

    /**
     * Emits the row found, or completes with no item; a query exception is printed and the
     * stream then completes with no item too.
     */
    private void queryVideoInfo(String videoId, ObservableEmitter<QgVideoInfo> emitter) throws Exception {
        try {
            QgVideoInfo info = dao.findByVideoId(videoId);
            if (info != null) {
                emitter.onNext(info);
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    /**
     * Sends nothing to the emitter. Both Exception and OutOfMemoryError from the insert are caught
     * and logged under the DATABASE tag.
     */
    private void saveVideoInfo(QgVideoInfo info, ObservableEmitter<Object> emitter) throws Exception {
        try {
            dao.insert(info);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo]" + e.getMessage());
        } catch (OutOfMemoryError e) {
            Logger2.error("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo] OOM!" + e.getMessage());
        }
    }

    /**
     * No observeOn is applied, so results reach the subscriber on the io thread unless the caller
     * switches threads.
     */
    public Observable<QgVideoInfo> observeVideoInfo(String videoId) {
        return Observable.<QgVideoInfo>create(emitter -> queryVideoInfo(videoId, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The insert starts on the io scheduler without any further call. observeOn(mainThread)
     * affects only signal delivery, and saveVideoInfo sends none.
     */
    public Disposable saveVideoInfoAsync(QgVideoInfo info) {
        return Observable.create(emitter -> saveVideoInfo(info, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
