/*
 * Runs the install record DAO calls off the main thread with RxJava and delivers results on the
 * Android main thread. Each public method wraps one DAO call in Observable.create, subscribes on
 * the io scheduler and observes on the main thread. The write paths catch and log DAO exceptions
 * themselves, while the query passes its list to the caller's consumer. insertRecord turns a
 * GameDto into a record whose data_json holds the whole object as JSON.
 */
package app.download.store;

import com.nearme.play.model.data.GameDto;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import log.Logger2;
import io.reactivex.functions.Consumer;

public class ApkGameInstallRecordRepository {
    private final ApkGameInstallRecordDao dao;

    public ApkGameInstallRecordRepository(ApkGameInstallRecordDao dao) {
        this.dao = dao;
    }

    /**
     * Returns the subscription so the caller can dispose it. Separate calls run on io workers with
     * no ordering between them, so a status update may run before an earlier insert for the same
     * package.
     */
    public io.reactivex.disposables.Disposable updateDisplayStatus(String pkgName, int displayStatus) {
        Logger2.debug("ApkGameInstallRecord", "updateDisplayStatus pkgName=" + pkgName + " displayStatus=" + displayStatus);
        return Observable.create(emitter -> updateDisplayStatusInBackground(pkgName, displayStatus, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onUpdateDisplayStatusSuccess(result), error -> onUpdateDisplayStatusError(error));
    }

    /**
     * No Disposable is returned, so the caller cannot cancel the query. onSuccess runs on the main
     * thread with the records whose display_status is 0.
     */
    public void queryRecords(Consumer<? super List<ApkGameInstallRecordInfo>> onSuccess) {
        Observable.<List<ApkGameInstallRecordInfo>>create(emitter -> queryRecordsInBackground(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, error -> onQueryError(error));
    }

    public io.reactivex.disposables.Disposable insertRecord(GameDto game) {
        // getGameInfo is read on the calling thread before anything is scheduled, so a null game
        // info throws here and never reaches an error callback.
        Logger2.debug("ApkGameInstallRecord", "insertApkGameInstallRecord pkgName=" + game.getGameInfo().getDisplayName());
        ApkGameInstallRecordInfo apkGameInstallRecord = new ApkGameInstallRecordInfo();
        apkGameInstallRecord.setPkgName(game.getGameInfo().getPkgName());
        // The whole GameDto is serialized on the calling thread, and only the insert moves to the
        // io scheduler. The status fields keep whatever values a new record object starts with.
        apkGameInstallRecord.setDataJson(JsonUtils.toJson(game));
        return Observable.create(emitter -> insertRecordInBackground(apkGameInstallRecord, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onInsertSuccess(result), error -> onInsertError(error));
    }

    public io.reactivex.disposables.Disposable updateInstallStatus(String pkgName, int installStatus) {
        Logger2.debug("ApkGameInstallRecord", "updateInstallStatus pkgName=" + pkgName + " installStatus=" + installStatus);
        return Observable.create(emitter -> updateInstallStatusInBackground(pkgName, installStatus, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onUpdateInstallStatusSuccess(result), error -> onUpdateInstallStatusError(error));
    }

    public io.reactivex.disposables.Disposable deleteRecord(String pkgName) {
        return Observable.create(emitter -> deleteRecordInBackground(pkgName, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onDeleteSuccess(result),
                error -> onDeleteError(error));
    }

    // The write runs only for its side effect; the emitter is never signalled.
    private void updateDisplayStatusInBackground(String pkgName, int displayStatus, ObservableEmitter<Object> emitter) {
        try {
            dao.updateDisplayStatus(pkgName, displayStatus);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[ApkGameInstallRecordRepository.updateDisplayStatus]" + e);
        }
    }

    private static void onUpdateDisplayStatusSuccess(Object result) {
    }

    private static void onUpdateDisplayStatusError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * DAO exceptions are caught and logged here, so they do not reach onUpdateInstallStatusError.
     */
    private void updateInstallStatusInBackground(String pkgName, int installStatus, ObservableEmitter<Object> emitter) {
        try {
            dao.updateInstallStatus(pkgName, installStatus);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[ApkGameInstallRecordRepository.updateInstallStatus]" + e);
        }
    }

    private static void onUpdateInstallStatusSuccess(Object result) {
    }

    private static void onUpdateInstallStatusError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * As with the status writes, a failed delete is only logged, and the subscriber sees neither
     * completion nor error.
     */
    private void deleteRecordInBackground(String pkgName, ObservableEmitter<Object> emitter) {
        try {
            dao.deleteByPkgName(pkgName);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[ApkGameInstallRecordRepository.deleteApkGameInstallRecord]" + e);
        }
    }

    private static void onDeleteSuccess(Object result) {
    }

    private static void onDeleteError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * An exception from the query is not caught here. Observable.create routes it to onError,
     * which lands in onQueryError on the main thread.
     */
    private void queryRecordsInBackground(ObservableEmitter<List<ApkGameInstallRecordInfo>> emitter) {
        List<ApkGameInstallRecordInfo> undisplayedApkGameInstallRecordEntities = dao.getUndisplayedRecords();
        // RxJava 2 rejects null items passed to onNext, so a null result is swapped for an empty
        // list and the consumer always receives a list.
        if (undisplayedApkGameInstallRecordEntities == null) {
            undisplayedApkGameInstallRecordEntities = new ArrayList();
        }
        // Only onNext is signalled and the stream never completes, so the consumer is called at
        // most once per query.
        emitter.onNext(undisplayedApkGameInstallRecordEntities);
    }

    private static void onQueryError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Because the DAO insert replaces on conflict, inserting a package again overwrites its
     * earlier record.
     */
    private void insertRecordInBackground(ApkGameInstallRecordInfo apkGameInstallRecordEntity, ObservableEmitter<Object> emitter) {
        try {
            dao.insert(apkGameInstallRecordEntity);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[ApkGameInstallRecordRepository.insertApkGameInstallRecord]" + e);
        }
    }

    private static void onInsertSuccess(Object result) {
    }

    private static void onInsertError(Throwable error) {
        error.printStackTrace();
    }
}
