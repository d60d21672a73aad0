/*
 * Puts the message tables behind MessageDao calls that run off the calling thread or lazily on
 * subscription. Message saves are queued through ThreadUtils.executeSingle. Summary saves and all
 * deletes each build an Observable that does its work on the RxJava io scheduler, catches any
 * exception and logs it under the DATABASE tag, so callers get no error signal. Reads either query
 * at once on the caller's thread or return an Observable that queries once per subscription, on
 * whatever scheduler the subscriber chooses.
 */
package app.message.store;

import java.util.List;

import com.google.common.base.Preconditions;

import io.reactivex.disposables.Disposable;
import log.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.ThreadUtils;

public class MessageRepository {
  /**
   * The only store used; every read and write goes through it.
   */
  private final MessageDao dao;

  public MessageRepository(MessageDao dao) {
    this.dao = dao;
  }

  public void saveMessageInfoAsync(MessageInfo info) {
    // sender_id is a non-null column
    if (info != null && info.getSenderId() == null) {
      // The empty sender is written on the caller's thread before the insert is queued, so the
      // queued task already sees the filled value.
      info.setSenderId("");
    }

    ThreadUtils.executeSingle(() -> insertMessageInfo(info));
  }

  /**
   * Synchronous: saves on the calling thread, for a message read and changed on ThreadUtils' single
   * executor, so no read queued meanwhile sees it unchanged and saves its stale copy over it.
   */
  public void insertMessageInfo(MessageInfo info) {
    dao.insertMessageInfo(info);
  }

  /**
   * subscribe() with no observer starts the work at once; the returned Disposable can cancel it if
   * the io thread has not started yet.
   */
  public Disposable saveSummaryAsync(MessageSummaryInfo summaryInfo) {
    return Observable.create(emitter -> insertSummary(summaryInfo, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  private void insertSummary(MessageSummaryInfo summaryInfo, ObservableEmitter emitter)
      throws Exception {
    try {
      if (summaryInfo != null) {
        // If the check throws, the insert below is skipped and the exception lands in the catch,
        // so the rejected summary is only logged.
        summaryInfo.checkRequiredFields();
      }

      dao.insertSummary(summaryInfo);
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.saveMessageSummaryInfo]" + e);
    }
  }

  public Disposable removeMessageInfoAsync(MessageInfo messageInfo) {
    return Observable.create(emitter -> removeMessageInfo(messageInfo, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  public Disposable removeMessageInfosAsync(String ownId, String friendId) {
    return Observable.create(emitter -> removeMessageInfos(ownId, friendId, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  public Disposable removeMessageInfoByUniqueIdAsync(String uniqueId) {
    return Observable.create(emitter -> removeMessageInfoByUniqueId(uniqueId, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  public Disposable removeSummaryAsync(MessageSummaryInfo summaryInfo) {
    return Observable.create(emitter -> removeSummary(summaryInfo, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  public Disposable removeSummariesAsync(List<MessageSummaryInfo> summaries) {
    return Observable.create(emitter -> removeSummaries(summaries, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  private void removeMessageInfo(MessageInfo messageInfo, ObservableEmitter emitter)
      throws Exception {
    try {
      dao.deleteMessageInfo(messageInfo);
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfo]" + e.getMessage());
    }
  }

  private void removeMessageInfos(String ownId, String friendId, ObservableEmitter emitter)
      throws Exception {
    try {
      dao.deleteMessageInfos(ownId, friendId);
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfo]" + e.getMessage());
    }
  }

  private void removeMessageInfoByUniqueId(String uniqueId, ObservableEmitter emitter)
      throws Exception {
    try {
      dao.deleteByUniqueId(uniqueId);
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfoByUniqueId]" + e.getMessage());
    }
  }

  private void removeSummary(MessageSummaryInfo summaryInfo, ObservableEmitter emitter)
      throws Exception {
    try {
      dao.deleteSummary(summaryInfo);
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.deleteMessageSummaryInfo]" + e.getMessage());
    }
  }

  private void removeSummaries(List<MessageSummaryInfo> summaries, ObservableEmitter emitter)
      throws Exception {
    try {
      // One try covers the whole loop, so the first failing delete stops the rest, while earlier
      // deletes, each in its own transaction, remain applied.
      for (MessageSummaryInfo summaryInfo : summaries) {
        dao.deleteSummary(summaryInfo);
      }
    } catch (Exception e) {
      Logger2.error("DATABASE", "[MessageRepository.deleteMessageSummaryInfoBatch]" + e.getMessage());
    }
  }

  public Observable<List<MessageInfo>> observeMessageInfos(String ownId, String friendId) {
    // Null ids throw NullPointerException here, at call time, not later when the Observable is
    // subscribed.
    Preconditions.checkNotNull(ownId);
    Preconditions.checkNotNull(friendId);
    return Observable.create(emitter -> queryMessageInfos(ownId, friendId, emitter));
  }

  /**
   * Runs the query on the calling thread and returns its list directly.
   */
  public List<MessageInfo> getMessageInfos(String ownId, String friendId) {
    Preconditions.checkNotNull(ownId);
    Preconditions.checkNotNull(friendId);
    return dao.getMessageInfos(ownId, friendId);
  }

  public Observable<List<MessageSummaryInfo>> observeSummaries(String ownId) {
    Preconditions.checkNotNull(ownId);
    return Observable.create(emitter -> querySummaries(ownId, emitter));
  }

  private void queryMessageInfos(String ownId, String friendId, ObservableEmitter emitter)
      throws Exception {
    // Emits one list per subscription, read at the moment the subscriber subscribes.
    emitter.onNext(dao.getMessageInfos(ownId, friendId));
  }

  private void querySummaries(String ownId, ObservableEmitter emitter) throws Exception {
    emitter.onNext(dao.getSummariesByOwnId(ownId));
  }
}
