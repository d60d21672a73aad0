package video.dao;

import com.nearme.play.model.data.entity.QgVideoInfo;

import app.log.Logger2;
import io.reactivex.disposables.Disposable;
import su.m_2;
import su.n_2;

/**
 * Wraps the DAO in reactive streams so database work leaves the caller's thread.
 */
public class VideoInfoRepository {
    private final VideoInfoDao dao;

    public VideoInfoRepository(VideoInfoDao dao) {
        this.dao = dao;
    }

    /**
     * Emits the row found, or completes with no item; a query exception is only printed, so the
     * stream then neither emits nor completes.
     */
    private void queryVideoInfo(String videoId, n_2<QgVideoInfo> emitter) throws Exception {
        try {
            QgVideoInfo info = dao.findByVideoId(videoId);
            if (info != null) {
                emitter.onNext(info);
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert failures, including out-of-memory, are only logged; the emitter never signals, so
     * subscribers get no completion.
     */
    private void saveVideoInfo(QgVideoInfo info, n_2<Object> emitter) throws Exception {
        try {
            dao.insert(info);
        } catch (Exception e) {
            Logger2.b("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo]" + e.getMessage());
        } catch (OutOfMemoryError e) {
            Logger2.b("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo] OOM!" + e.getMessage());
        }
    }

    public m_2<QgVideoInfo> observeVideoInfo(String videoId) {
        return m_2.e(emitter -> queryVideoInfo(videoId, emitter))
                .E(bv.a_2.c());
    }

    public Disposable saveVideoInfoAsync(QgVideoInfo info) {
        return m_2.e(emitter -> saveVideoInfo(info, emitter))
                .E(bv.a_2.c())
                .x(uu.a_2.a())
                .z();
    }
}
