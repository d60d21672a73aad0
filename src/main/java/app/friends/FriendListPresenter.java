/*
 * Shows the friend list in a RecyclerView. onBindView builds the adapter, takes the friends
 * manager, adds friendsListener to it and calls reload. reload first lists the friends the manager
 * holds and, with a network, asks for a refresh. The manager then reports the new list and any
 * deletion results through friendsListener, which updates the rows on the main thread. Row and
 * avatar clicks open a profile, and openAddFriend starts the add friend screen. onDetach removes
 * the listener from the manager.
 */
package app.friends;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.FriendListActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.FriendListAdapter;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.List;

import app.chat.FriendsManager;
import app.friend.listener.FriendChatView;
import app.host.HostCallback;
import app.im.entity.FriendInfo;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import im.listener.FriendApplyCallback;
import im.listener.FriendManager;

import log.Logger2;

/**
 * Description : 好友列表对应的Presenter
 */
public class FriendListPresenter extends BaseFriendPresenter<FriendListActivity>
        implements BaseFriendListAdapter.ItemActionListener {

    private static final String TAG = "acme_friends:FriendListPresenter";
    private FriendListAdapter adapter;
    private FriendsManager friendController;

    /**
     * The friends manager tells its listeners from the thread the answer came on; the list is
     * shown on the main thread.
     */
    private final FriendApplyCallback friendsListener = new FriendApplyCallback() {
        @Override
        public void onFriendsCacheChanged(List<FriendInfo> list, long version) {
            Logger2.info(TAG, "onFriendsCacheChanged size=" + list.size() + ", version=" + version);
            ThreadUtils.runOnMainThread(() -> updateList(list));
        }

        @Override
        public void onFriendDeleteResult(long fOid, boolean result) {
            // A failed deletion leaves the row in place.
            if (result) {
                ThreadUtils.runOnMainThread(() -> {
                    // Removing the last friend switches the screen to the no-data state through
                    // showListState.
                    adapter.removeFriend(fOid);
                    showListState();
                });
            }
        }
    };

    public FriendListPresenter(FriendListActivity activity) {
        super(activity);
    }

    /**
     * Replaces all rows and then picks the no-data or content state. The listener posts this to
     * the main thread.
     */
    private void updateList(List<FriendInfo> list) {
        adapter.setFriends(list);
        showListState();
    }

    private void showListState() {
        if (adapter.isEmpty()) {
            activity.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        } else {
            activity.showContent();
        }
    }

    /**
     * The friends the manager holds are shown at once; the list is then asked of the server again,
     * which answers through the listener. Without a network an empty list shows the network error.
     */
    public void reload() {
        // Showing the manager's list first keeps the known friends on screen even when there is no
        // network.
        updateList(friendController.copyFriendList());
        if (!NetworkMonitor.isNetworkAvailable(activity)) {
            // The network error replaces the screen only when there is nothing to show. A filled
            // list stays visible.
            if (adapter.isEmpty()) {
                activity.showNetworkError();
            }
            return;
        }
        // The loading view covers only an empty list. Otherwise the known friends stay visible
        // while the refresh runs.
        if (adapter.isEmpty()) {
            activity.showLoadingView();
        }
        friendController.refreshFriendList();
    }

    /**
     * 打开添加好友界面
     */
    public void openAddFriend() {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A click on the row or on the avatar (actions 1 and 5) opens the friend's profile.
     */
    @Override
    public void onItemAction(int actionId, BaseFriendListAdapter.ListItem listItem, int itemPosition) {
        switch (actionId) {
            case 1:
            case 5:
                // A null item, or data of another type, is ignored without a log.
                if (listItem != null && listItem.data instanceof FriendInfo) {
                    FriendInfo friend = (FriendInfo) listItem.data;
                    HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
                    FriendChatView friendChatView = dataProviderComp.getService(FriendChatView.class);
                    // The online status is read for the friend's uid and passed on with the
                    // friend's account state.
                    OnlineStatusEnum onlineStatus = friendChatView.getOnlineStatus(friend.uid);
                    dataProviderComp.updateOnlineStatus(activity, friend.uid, onlineStatus, false,
                            friend.userAccountState);
                }
                break;
            default:
                Logger2.warn(TAG, "this id is not supported");
                break;
        }
    }

    @Override
    public void onBindView(RecyclerView recyclerView) {
        super.onBindView(recyclerView);
        adapter = new FriendListAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
        // The FriendManager service is the FriendsManager, as the other friend screens take it.
        friendController = (FriendsManager) dataProviderComp.getService(FriendManager.class);
        // Added before reload, so the answer to its refresh reaches friendsListener.
        friendController.addListener(friendsListener);
        reload();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when the screen is destroyed before its list view was bound.
        if (friendController != null) {
            friendController.removeListener(friendsListener);
        }
    }
}
