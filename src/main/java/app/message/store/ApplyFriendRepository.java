/*
 * Wraps ApplyInfoDao in RxJava calls that read, insert and update friend-application records.
 * Private helpers make the DAO call and push the result into an ObservableEmitter. Public methods
 * wrap those helpers in Observable.create, so nothing touches the database until a subscription
 * starts, and each subscription repeats the work. saveApplyInfos and saveUpdatedApplyInfo do the
 * database work on the io scheduler and pass the result to the callback on the Android main
 * thread. insertApplyInfo writes on the caller's thread, and failures are logged under the
 * DATABASE tag.
 */
package app.message.store;

import java.util.ArrayList;
import java.util.List;

import app.im.entity.ApplyInfo;
import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ApplyFriendRepository {
    private final ApplyInfoDao dao;

    public ApplyFriendRepository(ApplyInfoDao applyInfoDao) {
        this.dao = applyInfoDao;
    }

    /**
     * Emits all rows owned by uid as one list. A null result from the DAO becomes an empty list,
     * so subscribers get a list either way.
     */
    private void queryApplyInfo(String uid, ObservableEmitter emitter) throws Exception {
        List<ApplyInfo> infoList = dao.queryByMyUid(uid);
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        emitter.onNext(infoList);
    }

    /**
     * Each insert commits on its own. If one throws, the rows inserted before it stay, the rest
     * are skipped, onNext is not called, and the error is logged and passed to onError.
     */
    private void insertApplyInfos(List<ApplyInfo> list, ObservableEmitter emitter) throws Exception {
        try {
            for (ApplyInfo applyInfo : list) {
                dao.insert(applyInfo);
            }
            emitter.onNext(list);
        } catch (Exception e) {
            Logger2.error(TAG, "[NewApplyFriendRepository.insertApplyInfo]" + e);
            emitter.onError(e);
        }
    }

    private static final String TAG = "DATABASE";

    /**
     * A failed update is only logged, and applyInfo is emitted either way, so the subscriber's
     * callback runs after success and failure alike.
     */
    private void updateApplyInfo(ApplyInfo applyInfo, ObservableEmitter emitter) throws Exception {
        try {
            dao.update(applyInfo);
        } catch (Exception e) {
            Logger2.error(TAG, "[NewApplyFriendRepository.updateRecentPlayGame]" + e);
        }
        emitter.onNext(applyInfo);
    }

    /**
     * The query runs on whichever thread subscribes, so the caller picks the thread with
     * subscribeOn.
     */
    public Observable<List<ApplyInfo>> observeApplyInfo(final String uid) {
        return Observable.create(emitter -> queryApplyInfo(uid, emitter));
    }

    public Observable<List<ApplyInfo>> observeInsertApplyInfos(final List<ApplyInfo> infos) {
        return Observable.create(emitter -> insertApplyInfos(infos, emitter));
    }

    /**
     * Inserts on the io scheduler and calls onSuccess on the main thread with the same list. If
     * any insert fails, the error goes only to the log and onSuccess is not called.
     */
    public void saveApplyInfos(List<ApplyInfo> applyInfos, Consumer<? super List<ApplyInfo>> onSuccess) {
        observeInsertApplyInfos(applyInfos).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, e -> Logger2.error(TAG, "[NewApplyFriendRepository.saveApplyInfos] error:" + e));
    }


    /**
     * Blocks the calling thread for one insert. Exceptions are caught, printed and logged, and
     * never reach the caller.
     */
    public void insertApplyInfo(ApplyInfo info) {
        try {
            dao.insert(info);
            Logger2.info(TAG, "[NewApplyFriendRepository.insertApplyInfo] success: fOid=" + info.fOid);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "[NewApplyFriendRepository.insertApplyInfo] error:" + e.getMessage());
        }
    }

    /**
     * Runs updateApplyInfo on the io scheduler and hands the same object to onSuccess on the main
     * thread.
     */
    public void saveUpdatedApplyInfo(final ApplyInfo applyInfo, Consumer<? super ApplyInfo> onSuccess) {
        Observable.<ApplyInfo>create(emitter -> updateApplyInfo(applyInfo, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess);
    }
}
