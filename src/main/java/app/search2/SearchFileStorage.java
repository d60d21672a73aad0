/*
 * Caches the serialized recommendation response in one file under the app cache directory and
 * replays it to listeners. The constructor schedules deletion of any old file on a worker thread,
 * and writeCache replaces the content. requestData reads the file on an IO thread and delivers
 * either the bytes or the read error on the main thread.
 */
package app.search2;

import android.annotation.SuppressLint;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.util.ThreadUtils;

import log.Logger2;
import io.reactivex.Observable;

/**
 * 文件缓存，结果类型为byte[]，即Response序列化而来的数据。
 */
public class SearchFileStorage extends ListenerRegistry<byte[], String> {

    private final File cacheFile;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by writeCache so that the deletion scheduled in the constructor skips a file already
     * written by this instance; both methods lock on this object, so the two cannot interleave.
     */
    private boolean cacheWritten;

    public SearchFileStorage() {
        File cacheDir = BaseApp.getInstance().getCacheDir();
        cacheFile = new File(cacheDir, "search_rec_cache");
        ThreadUtils.executeWork(this::deleteCache);
    }

    private synchronized void deleteCache() {
        if (!cacheWritten) {
            CacheDirectory.deleteFile(cacheFile.getPath());
        }
    }

    private byte[] readCache() throws Exception {
        return CacheDirectory.readFileBytes(cacheFile.getPath());
    }

    private void notifySuccess(String session, byte[] bytes) throws Exception {
        for (ResultListener<byte[], String> listener : getListeners()) {
            // A session without an underscore gets the current time in seconds appended, e.g.
            // "abc" at 12345678 ms becomes "abc_12345"; a session that already contains one passes
            // through unchanged.
            if (!session.contains("_")) {
                listener.onResult(bytes, session + "_" + (System.currentTimeMillis() / 1000), false);
            } else {
                listener.onResult(bytes, session, false);
            }
        }
        Logger2.debug("@search_FileStorage", "onSuccess: " + bytes);
    }

    private void notifyError(Throwable throwable) throws Exception {
        for (ResultListener<byte[], String> listener : getListeners()) {
            listener.onError(throwable.getMessage());
        }
        Logger2.debug("@search_FileStorage", "onError: " + throwable);
    }

    @Override
    protected void clearListeners() {
        super.clearListeners();
        // Disposing cancels file reads that are still in flight.
        this.disposables.dispose();
        this.disposables = null;
    }

    @SuppressLint("CheckResult")
    public void requestData(String session) {
        Logger2.debug("@search_FileStorage", "request");

        Disposable disposable = Observable.fromCallable(this::readCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> notifySuccess(session, bytes), this::notifyError);

        disposables.add(disposable);
    }

    public synchronized void writeCache(byte[] bytes) {
        cacheWritten = true;
        CacheDirectory.writeFileBytes(bytes, cacheFile.getPath());
        Logger2.debug("@search_FileStorage", "saveResult");
    }
}
