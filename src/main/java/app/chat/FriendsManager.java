/*
 * Keeps in-memory caches of the signed-in user's friends and friend applications, fills them from
 * responses of the friend-list module, and passes every change on to registered FriendsListener
 * objects. Server callbacks such as onFriendList, onApplyInfoList, onApplyStatusChanged and
 * onFriendDeleted hand their work to a background thread. That thread updates each list under the
 * list's own lock, stamps a version time, and posts listener notifications back to the main
 * thread. Outgoing requests (add, agree, ignore, delete, blacklist) go through the modules looked
 * up in init, so init must run before any of them. A change to an application's status is written
 * through ApplyFriendRepository, and listeners hear of it only from that save callback.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import contract.BlackListContract;
import contract.FriendListContract;
import im.listener.FriendManager;
import im.listener.FriendsListener;
import friends.module.BlackListModule;
import friends.module.FriendListModule;

import com.heytap.game.instant.platform.proto.common.ApplyTipDto;
import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import res.StringRes;

import app.friend.listener.FriendChatView;

import app.util3.AppContext;
import app.util3.ToastHelper;

import im.message.TimedMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import app.message.store.ApplyFriendRepository;

import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import app.utils.FriendApplyBadge;
import app.utils.GameInfoConverter;

import app.instance.ServiceRegistry;

import account.AccountManager;

import log.Logger2;

import core.MutableComponentContext;

/**
 * 好友管理类，维护好友列表、好友申请列表和系统通知
 * 申请列表和好友列表用不同锁来保证线程安全
 */
public class FriendsManager implements FriendManager, FriendListModule.FriendListListener, BlackListModule.BlackListListener, AccountManager.AccountListener {

    private final static String TAG = "oppo_friends:FriendsManager";

    /** 列表缓存过期时间 */
    private final static long LOOP_FRIENDS_TIME_OUT = 30 * 60_000;
    /**
     * Guarded by synchronizing on the list itself. It is re-sorted by FriendInfo's natural order
     * after every page is added and after every single insert.
     */
    private final List<FriendInfo> friendList = new ArrayList<>();
    /**
     * Guarded by its own lock, separate from friendList's. Each apply-list response replaces the
     * whole content rather than merging into it.
     */
    private final List<ApplyInfo> applyList = new ArrayList<>();
    /**
     * Holds -1 before the first load and after logout; otherwise it holds the wall-clock millis of
     * the last replacement. It serves both as the version sent to listeners and as the expiry
     * stamp.
     */
    private final AtomicLong applyListVersion = new AtomicLong(-1);
    /**
     * Same meaning as applyListVersion, but for friendList. It is set again after every page, not
     * only after the last one.
     */
    private final AtomicLong friendListVersion = new AtomicLong(-1);
    /**
     * Listeners are kept in registration order. addListener skips any listener already present,
     * and each notify loop skips null entries.
     */
    private final List<FriendsListener> listeners = Collections.synchronizedList(new ArrayList<>());
    private final ApplyFriendRepository repository;
    /**
     * Set by loadOwnUid and by the live-data observer, and null until one of them runs. It is
     * passed into the conversion of server friend and apply entries.
     */
    private String ownUid;
    /**
     * Looked up once in init and may be null. The refresh methods log and return when it is null.
     */
    private FriendListModule remoteModule;
    private BlackListModule localCache;
    /**
     * Holds the latest system-message tip. While it is null, getSystemMsgCount reports 0 whatever
     * systemMsgCount holds.
     */
    private TimedMessage systemTip;
    /**
     * Raised by one for every system message of any type, and cleared only by resetSystemMsgCount.
     */
    private int systemMsgCount = 0;
    /**
     * Holds 0 at start and after logout, and 200 once any friend-list response has been applied.
     * isFriendListLoaded tests for 200.
     */
    private final AtomicInteger friendListState = new AtomicInteger(0);

    /**
     * Holds the pending count last reported to listeners. It starts at -1, so the first check
     * always fires, even when nothing is pending: the listeners receive (-1, 0).
     */
    private int applyCount = -1;

    public FriendsManager() {
        // 获取申请好友安存数据的Repository
        repository = ServiceRegistry.getInstance(ApplyFriendRepository.class);

    }

    /**
     * 检查未处理的好友申请数量是否有变化，有则通知监听者
     */
    private void checkApplyCountChanged() {
        // countPendingApplies takes the applyList lock; the comparison and the update below run
        // after the lock is released.
        final int newApplyCount = countPendingApplies();
        if (newApplyCount != applyCount) {
            // Example: with applyCount 3 and two entries now pending, listeners receive
            // onApplyCountChanged(3, 2) and applyCount becomes 2.
            int oldCount = applyCount;
            applyCount = newApplyCount;
            Logger2.debug(TAG, "checkIfNeedNotifyApplyCountChanged old=" + oldCount + ", new=" + applyCount);
            for (FriendsListener listener : listeners) {
                if (listener != null) {
                    listener.onApplyCountChanged(oldCount, applyCount);
                }
            }
        }
    }
    private TimedMessage buildSystemTip(SysMsgDTO sysMsgDTO) {
        if (sysMsgDTO == null) return null;
        // The content is cast only after the type is checked, because other types carry other
        // content.
        // A tip is built only for message type 0x2710. Any other type returns null, and
        // onSystemMsgReceived then clears systemTip while still raising the count.
        if (sysMsgDTO.getSystemMsgType() == 0x2710) {
            ApplyTipDto tip = (ApplyTipDto) sysMsgDTO.getSystemMsgContent();
            TimedMessage message = new TimedMessage();
            message.setTitle(tip.getContent());
            // Date(long) reads the value as milliseconds since the epoch.
            message.setTime(new Date(tip.getMsgTime()));
            return message;
        }
        return null;
    }

    private void observeOwnUid() {
        // 监听uid变化，修改当前用户uid
        ViewModelMain.INSTANCE.getMessageText().observeForever(new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A null value keeps the previous ownUid instead of clearing it.
                if (message == null) {
                    Logger2.info("oppo_friends:", "onUserInfoUpdateEvent user is null");
                    return;
                }

                ownUid = message;
                Logger2.info("oppo_friends:", "onUserInfoUpdateEvent mOwnUid：" + ownUid);
            }
        });
    }

    /**
     * 申请信息保存后通知监听者申请状态变化
     *
     * @param result    操作结果
     * @param errorCode 错误码（服务端返回）
     * @param info      申请实体
     * @param errMsg    错误信息
     */
    private void dispatchApplyResult(boolean result, int errorCode, ApplyInfo info, String errMsg, ApplyInfo applyInfo) throws Exception {
        // Runs as the repository's save callback, so listeners hear of a status change only after
        // the entry has been handed to storage. They receive info exactly as it was passed to
        // notifyApplyStatusChanged.
        final List<FriendsListener> listenerList = listeners;
        for (FriendsListener listener : listenerList) {
            if (listener != null) {
                listener.onApplyStatusChanged(result, errorCode, info, errMsg);
            }
        }
    }

    private void onAgreeFriendSuccess(FriendInfo info, ApplyInfo applyInfo) {
        // The friend-added event goes out first, then the status change, which passes through the
        // repository save first; the pending count is checked last.
        notifyFriendAdded(info);
        // applyInfo is null when the cache held no entry under the looked-up key; then only the
        // friend event is sent.
        if (applyInfo != null) {
            notifyApplyStatusChanged(true, 0, applyInfo, null);
        }

        checkApplyCountChanged();
    }

    private void onSendRequestSuccess(IMChangeApplyStatusRsp rsp) {
        // Builds a FriendInfo only to tell listeners about it; the friend cache is not changed
        // here.
        final FriendInfo info = new FriendInfo();
        info.fillFromFriendInfo(ownUid, rsp.getFriendInfo());
        info.oid = rsp.getfOid();
        notifySendAddFriendReqSuccess(info);
    }

    private void notifyIgnoreSuccess(ApplyInfo applyInfo) {
        // Passes an empty string as errMsg, while the agree paths pass null.
        notifyApplyStatusChanged(true, 0, applyInfo, "");
    }

    private void notifyApplyFailed(int status, ApplyInfo info, int strId) {
        // The message text is resolved from the string resource before it is handed to the
        // repository-backed notify path.
        String msg = AppContext.get().getResources().getString(strId);
        notifyApplyStatusChanged(false, status, info, msg);
    }

    private void handleApplyStatusChanged(final IMChangeApplyStatusRsp rsp) {
        // Runs on the worker thread started by onApplyStatusChanged. Results 10, 11–14 and 20 each
        // take their own branch; any other result does nothing.
        switch (rsp.getChangeResult()) {
            case 10:
                // 操作成功
                if (rsp.getFriendInfo() != null) {
                    switch (rsp.getStatus()) {
                        case 0:
                            Logger2.info(TAG, "发送好友请求成功，fOid=" + rsp.getfOid());
                            // Listener work is posted to the main thread; this method itself runs
                            // on a worker.
                            ThreadUtils.runOnMainThread(() -> onSendRequestSuccess(rsp));
                            break;
                        case 1:
                            Logger2.info(TAG, "同意好友请求成功，fOid=" + rsp.getfOid());
                            // Never null here, because getFriendInfo was checked just above, so
                            // friendInfo.uid is safe to read.
                            final FriendInfo friendInfo = saveApplyFriendInfo(rsp);
                            List<String> ids = new ArrayList<>();
                            ids.add(friendInfo.uid);
                            // Hands the single new uid to the FriendChatView component from this
                            // worker thread.
                            AppBusinessFacade.INSTANCE.getDataProvider().getComponent(FriendChatView.class).updateIds(ids);

                            // Looks the entry up under the key "0" plus the uid; case 20 uses the
                            // "1" prefix instead.
                            ApplyInfo applyInfo = findApplyByUid(friendInfo.uid, false);
                            if (applyInfo != null) {
                                // The cached object itself is changed, so earlier copies from
                                // copyApplyList, which share their elements, also see status 1.
                                applyInfo.status = 1;
                            }

                            ThreadUtils.runOnMainThread(() -> onAgreeFriendSuccess(friendInfo, applyInfo));
                            break;
                        case 2:
                            Logger2.info(TAG, "忽略其他人请求成功，fOid=" + rsp.getfOid());
                            // An ignore is reported only when the entry is cached; otherwise the
                            // response passes silently.
                            ApplyInfo info = findApplyByUid(rsp.getFriendInfo().getUid(), false);
                            if (info != null) {
                                info.status = 2;
                                ThreadUtils.runOnMainThread(() -> notifyIgnoreSuccess(info));
                            }
                            break;
                    }
                }

                break;
            case 11:
            case 12:
            case 13:
            case 14:
                // 操作失败
                if (rsp.getfOid() != null) {
                    ApplyInfo applyInfo = findApplyByOid(rsp.getfOid());

                    if (applyInfo == null) {
                        Logger2.error(TAG, "applyInfo not in cache:" + rsp.getfOid());
                        // The fallback entry is built only for the notification and the repository
                        // save; it is not added to applyList.
                        applyInfo = new ApplyInfo();
                        applyInfo.updateFromStatusRsp(rsp);
                    }

                    // The generic message stays in place for result 11; results 12 to 14 replace
                    // it.
                    int strId = StringRes.apply_status_change_failed;

                    switch (rsp.getChangeResult()) {
                        case 11:
                            applyInfo.status = 0;
                            break;
                        case 12:
                            strId = StringRes.apply_request_outdated;
                            // Result 12 puts the entry back to 0 only when its rowId matches the
                            // response id; otherwise the status is left as it was.
                            if (applyInfo.rowId == rsp.getId()) {
                                applyInfo.status = 0;
                            }
                            break;
                        case 13:
                            strId = StringRes.apply_status_change_rejected;
                            applyInfo.status = 2;
                            break;
                        case 14:
                            strId = StringRes.apply_status_change_closed;
                            applyInfo.status = 2;
                            break;
                    }

                    // Lambdas may capture only effectively final locals, and applyInfo and strId
                    // were reassigned above, hence these copies.
                    int status = rsp.getChangeResult();
                    ApplyInfo info = applyInfo;
                    int resId = strId;
                    ThreadUtils.runOnMainThread(() -> notifyApplyFailed(status, info, resId));
                }
                break;
            case 20:
                Logger2.debug(TAG, "onApplyStatusChanged " + 20 + ", status=" + rsp.getStatus());

                // Result 20 needs friend info even for status 0, where only a refresh follows.
                if (rsp.getFriendInfo() == null) {
                    Logger2.error(TAG, "onApplyStatusChanged friendInfo is null!");
                    break;
                }

                switch (rsp.getStatus()) {
                    case 0:
                        // Refetches the whole apply list from the server instead of patching a
                        // single entry.
                        refreshApplyList();
                        break;
                    case 1:
                        final FriendInfo info = saveApplyFriendInfo(rsp);
                        // Looks the entry up under the key "1" plus the uid.
                        ApplyInfo applyInfo = findApplyByUid(info.uid, true);
                        if (applyInfo != null) {
                            applyInfo.status = 1;
                        }
                        // This branch sends the status change before the friend-added event, the
                        // reverse of the order used for result 10.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (applyInfo != null) {
                                    notifyApplyStatusChanged(true, 0, applyInfo, null);
                                }
                                notifyFriendAdded(info);
                            }
                        });
                        break;
                }
                break;
        }
    }

    private void notifyDeleteResult(long oid, boolean result) {
        notifyFriendDeleteResult(oid, result);
    }

    private void handleDeleteFriendRsp(IMDelFriendRsp resp) {
        // The result is true only when the server reports a deletion and the friend was in the
        // cache. Example: the server says true but the oid is not cached, so listeners receive
        // false.
        final long fOid = resp.getfOid();
        boolean deleteResult = false;

        if (resp.isDelResult()) {
            final FriendInfo friendOid = findFriendByOid(fOid);
            if (friendOid != null) {
                synchronized (friendList) {
                    friendList.remove(friendOid);
                }
                deleteResult = true;
            }
        }

        final boolean finalDeleteResult = deleteResult;
        // Listeners are told on the main thread; this handler runs on a worker thread.
        ThreadUtils.runOnMainThread(() -> notifyDeleteResult(fOid, finalDeleteResult));
    }

    private void onApplyListCacheUpdated(long newVersion) {
        // The list snapshot goes out before the count check, so listeners see the new list first.
        notifyApplyListCacheChange(newVersion);
        checkApplyCountChanged();
    }

    private void onApplyInsertedToDb(List<ApplyInfo> infos) throws Exception {
        Logger2.debug(TAG, "insertApplyInfo success data.size=" + infos.size());
        // 回到主线程通知申请列表变化
        long version = applyListVersion.get();
        ThreadUtils.runOnMainThread(() -> onApplyListCacheUpdated(version));
    }

    private void handleApplyListRsp(IMApplyInfoListRsp applyInfoListRsp) {
        // Null entries are skipped. A null or empty response still clears the cache, leaving an
        // empty list with a fresh version.
        List<ApplyInfo> list = new ArrayList<>();
        if (applyInfoListRsp.getApplyInfos() != null) {
            for (IMApplyInfo typeApplyInfo : applyInfoListRsp.getApplyInfos()) {
                if (typeApplyInfo == null) {
                    continue;
                }
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.fillFromApplyInfo(typeApplyInfo, ownUid);
                list.add(applyInfo);
            }
        }

        Logger2.debug(TAG, "onGetApplyListResp old data time=" + applyListVersion.get());

        // Clear, refill and version stamp share one lock, so readers never see a half-filled list.
        synchronized (applyList) {
            // 先清掉，再添加
            applyList.clear();
            applyList.addAll(list);
            applyListVersion.set(System.currentTimeMillis());

            Logger2.debug(TAG, "onGetApplyListResp added=" + applyList.size());
            // Each replacement hands the same converted list to the repository, and
            // onApplyInsertedToDb then notifies listeners.
            repository.saveApplyInfos(list, sourceList -> onApplyInsertedToDb(sourceList));
        }
    }

    private void onFriendListCacheUpdated(long version) {
        // Both events carry the same version; the server-list event gets a fresh copy of the
        // cache.
        notifyFriendsCacheChange(version);
        notifyServerFriendListResp(copyFriendList(), version);
    }

    private void handleFriendListRsp2(IMFriendListRsp listRsp, boolean needReset) {
        List<FriendInfo> list = new ArrayList<>();
        if (listRsp.getFriendInfos() != null) {
            for (IMFriendInfo info : listRsp.getFriendInfos()) {
                if (info == null) {
                    continue;
                }

                FriendInfo friendInfo = new FriendInfo();
                friendInfo.fillFromFriendInfo(ownUid, info);
                list.add(friendInfo);
            }
        }
        List<String> uids = null;
        synchronized (friendList) {
            // needReset comes from onFriendList's isLocalData. When it is true the cache is
            // emptied first; otherwise the page is appended.
            if (needReset) {
                friendList.clear();
            }
            // 翻页了，添加到cache数据
            friendList.addAll(list);

            Logger2.debug(TAG, "onGetFriendListResp needReset =  " + needReset + " size = " + friendList.size()
                + " time=" + friendListVersion.get());

            // The whole list is re-sorted after each page, so the order holds across pages.
            sortFriends(friendList);

            // The loaded state and the version are set after every page, not only after the last
            // one.
            friendListState.set(200);
            friendListVersion.set(System.currentTimeMillis());
            // The uid list is taken inside the lock, from the list just sorted.
            uids  = GameInfoConverter.extractUids(friendList);
        }

        // FriendChatView and the listeners are told only when the final page arrives; earlier
        // pages update the cache silently.
        if (listRsp.getEnd()) {
            AppBusinessFacade.INSTANCE.getDataProvider().getComponent(FriendChatView.class).updateIds(uids);


            long version = friendListVersion.get();
            ThreadUtils.runOnMainThread(() -> onFriendListCacheUpdated(version));
        }
    }

    private void insertApplyInfoLocal(ApplyInfo info) {
        repository.insertApplyInfo(info);
    }

    private void fillApplyUserInfo(String uid, QueryUserFriendInfoRsp info, List<ApplyInfo> applyInfos) throws Exception {
        // A null or empty emission from the repository does nothing.
        if (applyInfos == null || applyInfos.size() <= 0) {
            return;
        }

        for (ApplyInfo applyInfo : applyInfos) {
            // Updates only the first entry for this uid whose userAccountState is not 1, then
            // stops; entries already at 1 are left untouched.
            if (applyInfo.uid.equals(uid) && applyInfo.userAccountState != 1) {
                applyInfo.nick = info.getNickName();
                applyInfo.avatar = info.getAvatar();
                applyInfo.userAccountState = info.getUserAccountState();

                // Persisting runs on the single-thread executor, so these writes run one after
                // another rather than at the same time.
                ThreadUtils.executeSingle(() -> insertApplyInfoLocal(applyInfo));
                break;
            }
        }
    }

    private void notifyAddBlackListResult(boolean result, long fOid, String errMsg) {
        Logger2.debug(TAG, "notifyAddBlackListResult result=" + result + ", fOid=" + fOid + ", msg=" + errMsg);
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onAddBlackListResult(result, fOid, errMsg);
            }
        }
    }

    private void notifyApplyListCacheChange(long applyListVersion) {
        Logger2.debug(TAG, "notifyApplyListCacheChange ver=" + applyListVersion);
        // A single copy is shared by all listeners, so a listener that changes the list affects
        // what the later listeners receive.
        final List<ApplyInfo> list = copyApplyList();
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onApplyListCacheChanged(list, applyListVersion);
            }
        }
    }

    private void notifyApplyStatusChanged(boolean result, int errorCode, ApplyInfo info, String errMsg) {
        Logger2.debug(TAG, "notifyApplyStatusChanged result=" + result + ", applyInfo=" + info + ", errCode=" + errorCode);
        // Routed through the repository save; the listeners are called from its callback by
        // dispatchApplyResult.
        repository.saveUpdatedApplyInfo(info, updateInfo -> dispatchApplyResult(result, errorCode, info, errMsg, updateInfo));
    }

    private void notifyFriendAdded(FriendInfo info) {
        Logger2.debug(TAG, "notifyFriendAdded info=" + info);
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onFriendAdded(info);
            }
        }
    }

    private void notifyFriendDeleteResult(long fOid, boolean result) {
        Logger2.debug(TAG, "notifyFriendDeleteResult fOid=" + fOid + ", result=" + result);
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onFriendDeleteResult(fOid, result);
            }
        }
    }

    private void notifyFriendsCacheChange(long friendListVersion) {
        Logger2.debug(TAG, "notifyFriendsCacheChange ver=" + friendListVersion);
        // As with the apply list, all listeners receive the same copied list object.
        final List<FriendInfo> list = copyFriendList();
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onFriendsCacheChanged(list, friendListVersion);
            }
        }
    }

    private void notifyRemoveBlackListResult(boolean result, long oid) {
        Logger2.debug(TAG, "notifyRemoveBlackListResult result=" + result + ", oid=" + oid);
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onRemoveBlackListResult(result, oid);
            }
        }
    }

    private void notifySendAddFriendReqSuccess(FriendInfo info) {
        Logger2.debug(TAG, "notifySendAddFriendReqSuccess info=" + info);
        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onSendAddFriendReqSuccess(info);
            }
        }
    }

    private void notifyServerFriendListResp(List<FriendInfo> list, long ver) {
        // The list is supplied by the caller and shared across all listeners.
        Logger2.debug(TAG, "notifyServerFriendListResp ver=" + ver);

        for (FriendsListener listener : listeners) {
            if (listener != null) {
                listener.onServerFriendListResp(list, ver);
            }
        }
    }

    /**
     * 保存好友信息
     *
     * @param statusRsp 状态变化回包数据
     */
    private FriendInfo saveApplyFriendInfo(IMChangeApplyStatusRsp statusRsp) {
        // Returns null when either the response or its friend info is missing.
        if (statusRsp == null || statusRsp.getFriendInfo() == null) {
            return null;
        }

        FriendInfo info = new FriendInfo();
        info.fillFromFriendInfo(ownUid, statusRsp.getFriendInfo());
        info.oid = statusRsp.getfOid();

        synchronized (friendList) {
            // Duplicates, as judged by FriendInfo.equals, are not added again. The new object is
            // still returned, so the caller may hold an object that is not the cached one.
            if (!friendList.contains(info)) {
                friendList.add(info);
                sortFriends(friendList);
                Logger2.info(TAG, "saveApplyFriendInfo 添加好友到缓存：" + info);
            }
            return info;
        }
    }

    private void sortFriends(List<FriendInfo> friendList) {
        // Collections.sort is stable and relies on FriendInfo's compareTo for the order.
        Collections.sort(friendList);
    }

    /**
     * 标记申请列表中未曝光的申请条目并上报曝光，之后检查申请数量变化
     */
    public void reportApplyExposure() {
        Logger2.debug(TAG, "updateApplyExposure");

        // The scan runs on a worker thread; the count check is posted back to the main thread.
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                final List<Long> dbIds = new ArrayList<>();
                // The copy shares its elements with applyList, so setting hasExposure marks the
                // cached entries themselves.
                final List<ApplyInfo> copyList = copyApplyList();
                for (int i = 0; i < copyList.size(); i++) {
                    ApplyInfo applyInfo = copyList.get(i);
                    if (!applyInfo.hasExposure) {
                        applyInfo.hasExposure = true;
                        // Each rowId is reported only once, because an entry that is already
                        // marked is skipped next time.
                        dbIds.add(applyInfo.rowId);
                    }
                }

                // 说明有未上报的申请，有则上报
                if (dbIds.size() > 0) {
                    remoteModule.reportApplyExposure(dbIds);
                }

                // Marked entries stop counting as pending. Example: three unexposed pending
                // entries give listeners onApplyCountChanged(3, 0).
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        checkApplyCountChanged();
                    }
                });
            }
        });
    }

    /**
     * 用查询到的用户信息补充本地对应的好友申请
     *
     * @param uid             需要查询的uid
     * @param queryIMUserRsp 查询好友信息返回包
     */
    public void loadApplyUserInfo(String uid, QueryUserFriendInfoRsp queryIMUserRsp) {
        // Fills in the applies emitted by the repository's stream for ownUid; each emission runs
        // fillApplyUserInfo on the main thread.
        loadFriendList(applyInfos -> fillApplyUserInfo(uid, queryIMUserRsp, applyInfos));
    }

    @Override
    public void addListener(FriendsListener listener) {
        // contains uses the listener's equals, so an equal listener is never added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    @Override
    public void onFriendDeleted(IMDelFriendRsp resp) {
        Logger2.debug(TAG, "onDeleteFriendResp 删除好友回包：" + "resp=" + resp);
        // Null responses are dropped without notifying anyone.
        if (resp == null) {
            return;
        }

        ThreadUtils.executeWork(() -> handleDeleteFriendRsp(resp));
    }

    @Override
    public void onApplyInfoList(IMApplyInfoListRsp resp) {
        Logger2.debug(TAG, "onGetApplyListResp 请求列表回包：" + "resp=" + resp);
        if (resp == null) {
            return;
        }

        ThreadUtils.executeWork(() -> handleApplyListRsp(resp));
    }

    public void refreshApplyListIfExpired() {
        // Example: with the timeout at 30 * 60_000 = 1,800,000 ms and a version of -1, the
        // difference is always larger, so an unloaded list is always refreshed.
        long current = System.currentTimeMillis();
        // 当超时时间到了后，就全量刷新
        if (current - applyListVersion.get() > LOOP_FRIENDS_TIME_OUT) {
            refreshApplyList();
        }
    }

    public void refreshFriendListIfExpired() {
        // Same rule as refreshApplyListIfExpired, applied to the friend list.
        long current = System.currentTimeMillis();
        // 当超时时间到了后，就全量刷新
        if (current - friendListVersion.get() > LOOP_FRIENDS_TIME_OUT) {
            refreshFriendList();
        }
    }

    @Override
    public void resetSystemMsg() {
        // Clearing the tip makes getSystemMsgCount report 0 while systemMsgCount keeps its value.
        systemTip = null;
        getSystemMsgCount();
    }

    @Override
    public void refreshFriendList() {
        Logger2.debug(TAG, "refreshFriendListNetwork");
        if (remoteModule == null) {
            Logger2.error(TAG, "refreshFriendListNetwork module is null!");
            return;
        }

        // The page is reset to 0 so that fetching starts again from the first page.
        remoteModule.setPageNo(0);
        remoteModule.fetchFriendList();
    }

    @Override
    public void reqIgnoreFriendApply(ApplyInfo applyInfo) {
        Logger2.debug(TAG, "reqIgnoreFriendApply 忽略好友请求 info=" + applyInfo);
        // When offline, the failure goes through the repository-backed notify path with result
        // false and code 0, and no request is sent.
        if (!NetworkMonitor.isNetworkAvailable(AppContext.get())) {
            notifyApplyStatusChanged(false, 0, applyInfo, AppContext.get().getString(StringRes.network_unavailable));
            return;
        }
        // Status 2 is the value that handleApplyStatusChanged logs as an ignore.
        remoteModule.changeApplyStatus(applyInfo.fOid, applyInfo.rowId, 2);
    }

    @Override
    public void clearSystemTip() {
        systemTip = null;
    }

    @Override
    public ApplyInfo findApplyByOid(long fOid) {
        // Returns the first cached entry with this fOid, scanning under the apply lock.
        synchronized (applyList) {
            for (ApplyInfo applyInfo : applyList) {
                if (applyInfo.fOid == fOid) {
                    return applyInfo;
                }
            }
        }
        return null;
    }

    public void loadFriendList(Consumer<? super List<ApplyInfo>> consumer) {
        // Subscribes on the io scheduler and delivers on the main thread; each emission from the
        // repository reaches the consumer.
        repository
            .observeApplyInfo(ownUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer);
    }

    public List<ApplyInfo> copyApplyList() {
        // The copy is a new list, but its elements are the same objects as in the cache.
        synchronized (applyList) {
            ArrayList<ApplyInfo> infos = new ArrayList<>(applyList.size());
            infos.addAll(applyList);
            return infos;
        }
    }

    @Override
    public void reqAddFriendByUid(String fUid) {
        Logger2.debug(TAG, "reqAddFriend2 fUid fUid=" + fUid);
        // When offline, a toast is shown instead of notifying listeners, unlike the agree and
        // ignore paths.
        if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            remoteModule.changeApplyStatusByUid(fUid, 0, 0);
        } else {
            ToastHelper.getInstance(BaseApp.getInstance()).showLongRes(StringRes.network_error_tip);
        }
    }

    public int countPendingApplies() {
        int count = 0;
        // The lock is held for the whole loop, so a concurrent clear in handleApplyListRsp or
        // onLogout cannot make get(i) go past the end.
        synchronized (applyList) {
            for (int i = 0; i < applyList.size(); i++) {
                ApplyInfo info = applyList.get(i);
                // An entry counts as pending when it is non-null, has status 0 and has not yet
                // been exposed.
                if (info != null && info.status == 0 && !info.hasExposure) {
                    count++;
                }
            }
        }
        return count;
    }

    public TimedMessage getSystemTip() {
        return systemTip;
    }

    public List<FriendInfo> copyFriendList() {
        synchronized (friendList) {
            ArrayList<FriendInfo> infos = new ArrayList<>(friendList.size());
            infos.addAll(friendList);
            return infos;
        }
    }

    public int getSystemMsgCount() {
        // Example: three messages arrive, the last of a type other than 0x2710; systemTip is null,
        // so this returns 0 although the count is 3.
        if (systemTip != null) {
            return systemMsgCount;
        }
        return 0;
    }

    @Override
    public void reqAddFriend(long oid) {
        Logger2.debug(TAG, "reqAddFriend 请求加好友 oid=" + oid);
        if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            // Sends status 0 with rowId 0, since no cached application exists yet.
            remoteModule.changeApplyStatus(oid, 0, 0);
        } else {
            ToastHelper.getInstance(BaseApp.getInstance()).showLongRes(StringRes.network_error_tip);
        }
    }

    @Override
    public long getFriendListVersion() {
        return friendListVersion.get();
    }

    @Override
    public boolean isFriend(String uid) {
        // A null or empty uid is never a friend; otherwise an exact uid match is searched under
        // the friend lock.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        synchronized (friendList) {
            for (FriendInfo info : friendList) {
                if (uid.equals(info.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A friend is new while the new-friends list still holds the agreed application (status 1)
     * with that user, whichever side sent it.
     */
    @Override
    public boolean isNewFriend(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        synchronized (applyList) {
            for (ApplyInfo info : applyList) {
                if (uid.equals(info.uid) && info.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeApplyByOid(long fOid) {
        // Forwards the oid to the blacklist module's addBlackList.
        localCache.addBlackList(fOid);
    }

    @Override
    public void onBlackListDeleted(BlackListDelRsp resp) {
        Logger2.debug(TAG, "onRemoveBlackListResp 删除黑名单回包：" + resp);
        if (resp == null) {
            return;
        }

        // A result of 1 means success; any other value is reported as a failure.
        notifyRemoveBlackListResult(resp.getResult() == 1, resp.getfOid());
    }

    @Override
    public void onBlackListAdded(BlackListAddRsp resp) {
        Logger2.debug(TAG, "onAddBlackListResp 添加黑名单回包：" + resp);

        if (resp == null) {
            return;
        }

        final boolean result = resp.getResult() == 1;
        String errMsg = "";

        // 1-成功
        if (!result) {
            // Result 3 gets the rejected message; every other failure gets the generic one.
            if (resp.getResult() == 0x03) {
                errMsg = AppContext.get().getString(StringRes.black_list_add_rejected);
            } else {
                errMsg = AppContext.get().getString(StringRes.black_list_add_failed);
            }
        }

        // Listeners hear the blacklist result before the friend is dropped from the cache.
        notifyAddBlackListResult(result, resp.getfOid(), errMsg);

        if (result) {
            Logger2.debug(TAG, "拉黑好友成功: oid=" + resp.getfOid());
            final FriendInfo friendInfo = findFriendByOid(resp.getfOid());

            if (friendInfo != null) {
                synchronized (friendList) {
                    friendList.remove(friendInfo);
                }

                // Called directly on the callback's thread, not posted to the main thread as the
                // other delete path is.
                notifyFriendDeleteResult(friendInfo.oid, true);
            }
        }
    }

    @Override
    public void onLogout() {
        Logger2.debug(TAG, "onSystemAccountLogout");

        // Both caches are emptied and their versions set back to -1, so the next expiry check
        // always refreshes.
        synchronized (friendList) {
            friendList.clear();
            friendListVersion.set(-1);
            friendListState.set(0);
        }

        synchronized (applyList) {
            applyList.clear();
            applyListVersion.set(-1);
        }

        // Listeners receive empty lists with version -1, followed by a count change to 0.
        notifyFriendsCacheChange(friendListVersion.get());
        notifyApplyListCacheChange(applyListVersion.get());

        checkApplyCountChanged();
    }

    @Override
    public boolean isFriendUid(String uid) {
        // Scans through findFriendByUid, which compares with info.uid.equals.
        return findFriendByUid(uid) != null;
    }

    @Override
    public void resetSystemMsgCount() {
        // Leaves systemTip untouched.
        this.systemMsgCount = 0;
    }

    @Override
    public void onUserInfoUpdated() {
        // Reads the uid from AccountManager again.
        loadOwnUid();
    }

    public void loadOwnUid() {
        final String message = AccountManager.getInstance().getUserId();
        // A null user id keeps the previous ownUid.
        if (message == null) {
            Logger2.info("oppo_friends:", "onUserInfoUpdateEvent user is null");
            return;
        }

        ownUid = message;
        Logger2.info("oppo_friends:", "onUserInfoUpdateEvent mOwnUid：" + ownUid);
    }

    @Override
    public void init(Context context) {
        // 获取好友模块和黑名单模块并注册回调
        remoteModule = (FriendListModule) AppBusinessFacade.INSTANCE.getDataProvider().getComponent(MutableComponentContext.class).getService(FriendListContract.class);
        if (remoteModule != null) {
            remoteModule.setListener(this);
        }
        localCache = (BlackListModule) AppBusinessFacade.INSTANCE.getDataProvider().getComponent(MutableComponentContext.class).getService(BlackListContract.class);
        if (localCache != null) {
            localCache.addListener(this);
        }

        // Registers for account events, such as onLogout and onUserInfoUpdated, handled below.
        AccountManager.getInstance().addListener(this);

        observeOwnUid();
    }

    @Override
    public void release2() {
    }

    public FriendInfo findFriendByOid(long fOid) {
        // Returns the first friend with this oid, or null.
        for (FriendInfo info : friendList) {
            if (info.oid == fOid) {
                return info;
            }
        }
        return null;
    }

    public FriendInfo findFriendByUid(String fUid) {
        for (FriendInfo info : friendList) {
            if (info.uid.equals(fUid)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean isFriendListLoaded() {
        // The value 200 is set by handleFriendListRsp2 and cleared by onLogout.
        return friendListState.get() == 200;
    }

    @Override
    public void removeListener(FriendsListener listener) {
        listeners.remove(listener);
    }

    /**
     * The end-game screen's name for {@link #addListener}.
     */
    public void registerCallback(FriendsListener listener) {
        addListener(listener);
    }

    /**
     * The end-game screen's name for {@link #removeListener}.
     */
    public void unregisterCallback(FriendsListener listener) {
        removeListener(listener);
    }

    @Override
    public void reqAgreeFriendApply(ApplyInfo info) {
        Logger2.debug(TAG, "reqAgreeFriendApply 同意好友请求 info=" + info);
        if (!NetworkMonitor.isNetworkAvailable(AppContext.get())) {
            notifyApplyStatusChanged(false, 0, info, AppContext.get().getString(StringRes.network_unavailable));
            return;
        }

        // Status 1 is the value that handleApplyStatusChanged logs as an agree.
        remoteModule.changeApplyStatus(info.fOid, info.rowId, 1);

    }

    public ApplyInfo findApplyByUid(String fUid, boolean isReceivedApply) {
        // Example: uid "u7" with true gives the key "1u7", and with false gives "0u7".
        final String findKey = (isReceivedApply ? "1" : "0") + fUid;
        synchronized (applyList) {
            for (ApplyInfo info : applyList) {
                if (info.dataKey.equals(findKey)) {
                    return info;
                }
            }
        }

        return null;
    }

    @Override
    public void loadListData() {
        Logger2.debug(TAG, "loadListData");

        // The uid is read first so that the responses which follow are converted with the current
        // uid.
        loadOwnUid();

        refreshFriendList();

        refreshApplyList();

        obtainNewFriend();
    }

    public void refreshApplyList() {
        Logger2.debug(TAG, "refreshApplyListNetwork");
        if (remoteModule == null) {
            Logger2.error(TAG, "refreshApplyListNetwork module is null!");
            return;
        }

        // Unlike refreshFriendList, no page number is reset here.
        remoteModule.fetchApplyList();
    }

    @Override
    public void onApplyStatusChanged(IMChangeApplyStatusRsp resp) {
        Logger2.debug(TAG, "onApplyStatusChanged 改变状态回包： " + "resp=" + resp);

        if (resp == null) {
            return;
        }

        // The response is handled on a worker thread; listeners are notified later on the main
        // thread.
        ThreadUtils.executeWork(() -> handleApplyStatusChanged(resp));
    }

    public void obtainNewFriend() {
        Logger2.debug(TAG, "obtainNewFriend");
        if (remoteModule == null) {
            Logger2.error(TAG, "obtainNewFriend module is null!");
            return;
        }

        // Calls stopFriendSync on the module and does nothing else.
        remoteModule.stopFriendSync();
    }

    public void onSystemMsgReceived(SysMsgDTO sysMsgDTO) {
        // Every message raises the count, even when no tip is built and systemTip becomes null.
        systemTip = buildSystemTip(sysMsgDTO);
        systemMsgCount++;

        // The badge receives the raw count, not the value returned by getSystemMsgCount.
        FriendApplyBadge.updateCount(systemMsgCount);
    }

    public void reqDeleteFriend(long fOid) {
        Logger2.debug(TAG, "reqDeleteFriend 请求删好友 oid=" + fOid);
        remoteModule.deleteFriend(fOid);
    }

    public void removeFriendByOid(long fOid) {
        // Forwards the oid to the blacklist module's removeBlackList.
        localCache.removeBlackList(fOid);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onFriendList(IMFriendListRsp resp, boolean isLocalData) {
        Logger2.debug(TAG, "onGetFriendListResp 好友列表回包：" + "resp=" + resp);

        if (resp == null) {
            return;
        }

        // isLocalData becomes needReset, so local data replaces the cache while other responses
        // are appended page by page.
        ThreadUtils.executeWork(() -> handleFriendListRsp2(resp, isLocalData));
    }

    @Override
    public void onBlackListLoaded(BlackListRsp resp) {
        // Only logs the response; blacklist contents are not cached here.
        Logger2.debug(TAG, "onGetBlackListResp 拉黑名单回包： " + resp);
    }

}
