/*
 * Runs the screen that lists incoming friend requests. onBindView creates the adapter, fetches the
 * friend manager and registers applyListener, so every other path depends on it running first.
 * refresh reloads the local list into updateList, handles the offline case on request, and then
 * notifies the RefreshCallback. Item taps either update an applicant's online status or send an
 * ignore or agree request, guarded by the applying flag. The listener's callbacks refresh the page
 * again when the request cache or a request's status changes. onDetach unregisters the listener.
 */
package app.friends;

import app.chat.FriendsManager;
import app.friend.listener.FriendChatView;
import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util3.ToastHelper;
import app.utils.FriendApplyBadge;
import app.utils.ImNavigator;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.NewFriendAdapter;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;

import app.host.HostCallback;

import res.StringRes;

import redpoint.RedPointManager;

import log.Logger2;

import im.listener.FriendApplyCallback;
import im.listener.FriendManager;

/**
 * Description : 新的好友列表对应的Presenter
 */
public class NewFriendPresenter extends BaseFriendPresenter<NewFriendActivity>
        implements BaseFriendListAdapter.ItemActionListener {


    private static final String TAG = "acme_friends:NewFriendPresenter";
    /**
     * Created in onBindView; refresh and updateList read it, so both depend on binding having
     * happened.
     */
    private NewFriendAdapter adapter;
    /**
     * Set when an ignore or agree request is sent and cleared in onApplyStatusChanged, so taps
     * made while a request is pending are dropped.
     */
    private boolean applying = false;

    /**
     * Invoked at the end of every refresh call, whatever flags it was given.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Null until onBindView fetches it; onResume, onApplyChanged, onDetach and the status callback
     * check it so they do nothing before binding.
     */
    private FriendsManager friendController;
    /**
     * May be null, in which case refresh skips the notification.
     */
    private final RefreshCallback refreshCallback;

    public NewFriendPresenter(NewFriendActivity activity, RefreshCallback refreshCallback) {
        super(activity);
        this.refreshCallback = refreshCallback;
    }

    /**
     * Registered with the manager in onBindView and removed in onDetach; its callbacks use the
     * presenter's activity, controller and applying flag.
     */
    private final FriendApplyCallback applyListener = new FriendApplyCallback() {
        @Override
        public void onApplyListCacheChanged(List<ApplyInfo> list, long version) {
            Logger2.info(TAG, "onApplyListCacheChanged list=" + list + ", version=" + version);
            // Hides any error view and clears the request red point, the badge count and the
            // system message count before reloading the list without network handling.
            activity.hideErrorView();
            RedPointManager.getInstance().removePoint("/message/friends_apply");
            FriendApplyBadge.setCount(0);
            //刷新badge小红点显示
            HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
            FriendManager friendManager = dataProviderComp.getService(FriendManager.class);
            friendManager.resetSystemMsgCount();
            refresh(true, false);
        }

        @Override
        public void onSendAddFriendReqSuccess(FriendInfo info) {
            //do nothing
        }

        @Override
        public void onApplyStatusChanged(boolean ok, int retCode, ApplyInfo applyInfo, String msg) {
            try {
                // A result that arrives before binding returns here without refreshing, leaving
                // applying as it was.
                if (friendController == null) {
                    return;
                }
                Logger2.info(TAG, "onApplyStatusChanged result=" + ok + ", applyInfo=" + applyInfo + ", msg=" + msg);
                // The list reloads on both success and failure.
                refresh(true, false);
                if (ok) {
                    // A chat opens only on success with status 1 and isApplied() false; on
                    // failure, a non-empty message from the result is shown as a long toast
                    // instead.
                    if (applyInfo != null && applyInfo.status == 1 &&
                            !applyInfo.isApplied()) {//单方申请成功
                        openApplicantChat(applyInfo);
                    }
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.getInstance(activity).showLong(msg);
                }

                // Clearing the flag here lets onItemAction accept the next ignore or agree tap.
                applying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFriendAdded(FriendInfo friend) {
            super.onFriendAdded(friend);
            // After the base handling, onApplyChanged(false) refetches the request list without
            // first reloading the local list.
            onApplyChanged(false);
        }

    };

    /**
     * 打开申请人的聊天界面，直接进行聊天
     *
     * @param applyInfo 申请人信息
     */
    private void openApplicantChat(ApplyInfo applyInfo) {
        HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
        FriendChatView friendChatView = dataProviderComp.getService(FriendChatView.class);
        // The applicant's online status comes from the chat service and is passed along with the
        // applicant's nick, uid, avatar, fOid and account state; the other arguments are literals
        // passed as they stand.
        OnlineStatusEnum onlineStatus = friendChatView.getOnlineStatus(applyInfo.uid);
        ImNavigator.openChat(activity, applyInfo.nick, applyInfo.uid,
                applyInfo.avatar, "", applyInfo.fOid, onlineStatus, false,
                0, 3, applyInfo.userAccountState);
    }

    /**
     * 将{@link #refresh(boolean, boolean)}查询到的好友申请列表更新到Adapter
     *
     * @param list 好友列表数据
     * @throws Exception 异常
     */
    private void updateList(List list) throws Exception {
        // Receives the loaded records from loadFriendList through the method reference; list must
        // be non-null because its size is read.
        Logger2.info(TAG, "db size=" + list.size());
        Logger2.info(TAG, "db list=" + list);
        adapter.setNewFriends(list, true);
        // Emptiness is judged from the adapter after setNewFriends, not from the raw list; an
        // empty page shows the waiting text, and exposure is reported only when there are rows to
        // show.
        if (adapter.isEmpty()) {
            activity.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA
                    .setErrorDesc(StringRes.X_WAITING_FRIEND_STR));
        } else {
            activity.showContent();
            friendController.reportApplyExposure();   // 上报申请列表曝光数据
        }
    }


    /**
     * 执行刷新操作
     *
     * @param refreshList    是否刷新好友列表
     * @param handleNetError 是否处理网络异常情况
     */
    private void refresh(boolean refreshList, boolean handleNetError) {
        //step1：好友列表更新
        if (refreshList) {
            friendController.loadFriendList(this::updateList);
        }

        //step2：网络状态处理
        if (handleNetError) {
            // With a network, only an expired request list is refetched; without one, the network
            // error page is shown only when the adapter holds no rows, so rows already shown stay
            // visible offline.
            boolean netAlive = NetworkMonitor.isNetworkAvailable(activity);//是否有网络
            if (netAlive) {
                //刷新好友申请的本地列表
                friendController.refreshApplyListIfExpired();
            } else {
                //处理网络异常
                if (adapter.isEmpty()) {
                    activity.showNetworkError();
                }
            }
        }

        //step3：外部回调通知
        if (refreshCallback != null) {
            // Runs on every refresh, including those started by the listener's callbacks.
            refreshCallback.onRefresh();
        }
    }


    /**
     * 好友列表点击操作的事件分发逻辑
     *
     * @param actionId   点击事件的ID
     * @param listItem   被点击的对象ListItem
     * @param itemPosition 被点击的对象索引位置
     */
    @Override
    public void onItemAction(int actionId, BaseFriendListAdapter.ListItem listItem, int itemPosition) {
        // Actions 1 and 5 mark the applicant as online, 2 ignores the request and 3 agrees to it;
        // any other id is only logged. Each branch acts only when the item's data is an ApplyInfo.
        switch (actionId) {
            case 1:
            case 5:
                if (listItem != null && listItem.data instanceof ApplyInfo) {
                    HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
                    dataProviderComp.updateOnlineStatus(activity,
                            ((ApplyInfo) listItem.data).uid,
                            OnlineStatusEnum.ONLINE, false,
                            ((ApplyInfo) listItem.data).userAccountState);
                }
                break;
            case 2:
                if (listItem != null &&
                        listItem.data instanceof ApplyInfo && !applying) {
                    // Set before the request is sent, so both ignore and agree taps are blocked
                    // until onApplyStatusChanged handles the result.
                    applying = true;
                    //拒绝好友申请
                    ApplyInfo applyInfo = (ApplyInfo) listItem.data;
                    friendController.reqIgnoreFriendApply(applyInfo);
                }
                break;
            case 3:
                if (listItem != null &&
                        listItem.data instanceof ApplyInfo && !applying) {
                    applying = true;
                    //同意好友申请
                    ApplyInfo applyInfo = (ApplyInfo) listItem.data;
                    friendController.reqAgreeFriendApply(applyInfo);
                    //接受申请埋点上报
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MINE_ACCEPT_ADD_FRIEND,
                            StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", StatCache.getInstance().getPage())
                            .report();
                }
                break;
            default:
                Logger2.warn(TAG, "this id is not supported");
                break;

        }
    }



    /**
     * 初始化ListView相关信息
     * 第一步：设置{@link RecyclerView}的adapter为{@link NewFriendAdapter}
     * 第二步：将applyListener注册到{@link FriendsManager}
     *
     * @param recyclerView 控件的容器
     */
    @Override
    public void onBindView(RecyclerView recyclerView) {
        super.onBindView(recyclerView);
        // The adapter is set before the listener is registered, so callbacks that refresh find it
        // in place.
        adapter = new NewFriendAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
        // The service is cast to FriendsManager; if it returns another FriendManager type, the
        // cast throws ClassCastException.
        friendController = (FriendsManager) dataProviderComp.getService(FriendManager.class);
        friendController.addListener(applyListener);
    }


    /**
     * 清除{@link FriendManager}在{@link #onBindView(RecyclerView)}中设置的applyListener
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens without a prior onBindView.
        if (friendController != null) {
            friendController.removeListener(applyListener);
        }
    }


    /**
     * 执行{@link #refresh(boolean, boolean)}，更新页面数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (friendController != null) {
            // Each resume after binding reloads the list, without network handling.
            refresh(true, false);
        }
    }

    /**
     * 更新申请列表
     *
     * @param updateList 是否刷新好友列表，为true的时候更新本地好友列表，为false的时候不更新
     */
    public void onApplyChanged(boolean updateList) {
        if (friendController == null) {
            return;
        }
        if (updateList) {
            refresh(true, false);
        }

        // Whenever a manager is bound, the request list is refetched, even when the local list is
        // not reloaded.
        friendController.refreshApplyList();
    }


    /**
     * 打开添加好友界面
     */
    public void openAddFriend() {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 如果是在新的好友界面，执行refresh操作
     */
    public void refreshOnReturn() {
        // getCurrentPage is the list's page index; the new friends list is page X_NEW_FRIEND.
        if (activity.getCurrentPage() == StringRes.X_NEW_FRIEND) {
            // The loading view and page reset happen at once; 500 ms later, on the main thread,
            // refresh runs with refreshList false and network handling on.
            activity.showLoadingView();
            activity.resetPage();
            //延迟500ms后刷新
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(false, true);
                }
            }, 500);
        }
    }
}
