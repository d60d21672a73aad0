/*
 * Static entry points forward calls to the messaging and friend features. They reach three kinds
 * of target: modules looked up by type from AppBusinessFacade's data provider, an IMViewModel
 * scoped to the activity that ActivityTracker reports as current, and the MessageBoxManager
 * singleton with its stat reporter. Screens that need a signed-in user open through
 * UserService.runAfterLogin. openChatRoom and openMessageBox instead start a login and return when
 * the session is not ready. The facade keeps no state of its own.
 */
package im.facade;

import account.UserServiceHelper;
import account.UserService;
import account.UserSession;

import app.chat.ChatEventBridge;
import app.chat.FriendsManager;
import app.friend.listener.FriendChatView;
import app.friend.listener.StateListener;
import app.im.entity.FriendInfo;
import app.instance.ServiceLocator;
import app.stat.ImStatReporter;
import app.utils.ImNavigator;
import app.viewmodel.ViewModelProviders;

import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.im.internel.friends.ui.activity.BlackListActivity;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.feature.im.internel.message.ui.view.MessageBoxActivity;
import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import core.ComponentHost;

import friends.module.BlackListModule;
import friends.module.FriendListModule;
import friends.module.SearchFriendModule;

import contract.FriendListContract;
import im.listener.FriendManager;
import contract.BlackListContract;
import contract.SearchFriendContract;
import im.summary.AccountManager;

import pl.MessageBoxManager;

import messagestat.MessageStatReporter;

import redpoint.TabCountHelper;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MessageFacade {

    public static void setMessageVisible() {
        ViewModelMain.INSTANCE.getMessageVisible().postValue(true);
    }


    /**
     * Passes all five arguments unchanged to AccountManager.setAccountInfo.
     */
    public static void reportLog(String type, Long id, String eventId, String action, String params) {
        AccountManager.getInstance().setAccountInfo(type, id, eventId, action, params);
    }


    /**
     * Needs a current activity to scope the view model, and deletes the conversation identified by
     * tag.
     */
    public static void sendMessage(String tag) {
        IMViewModel prepareGameViewModel = ViewModelProviders.getActivityViewModel(((ActivityTracker.getCurrentActivity())),
                IMViewModel.class);
        prepareGameViewModel.deleteConversation(tag);
    }


    /**
     * Tells the chat view module that the friend with this uid was removed.
     */
    public static void clearFriendNotice(String fUid) {
        AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class)
                .showFriendRemoved(fUid);
    }

    /**
     * Releases the chat view module first, then clears AccountManager.
     */
    public static void clearAllNotices() {
        AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class)
                .release();
        AccountManager.getInstance().clear();
    }


    /**
     * Reports the click, then empties the message box display list.
     */
    public static void reportCardClick(int position, String name) {
        MessageStatReporter.INSTANCE.reportCardClick(position, name);
        MessageBoxManager.INSTANCE.clearDisplayList();
    }

    public static void reportEvent(int index, String eventCode) {
        MessageStatReporter.INSTANCE.reportCardExpose(index, eventCode);
    }

    public static boolean isMessageBoxVisible() {
        return MessageBoxManager.INSTANCE.isDisplayListEmpty();
    }

    /**
     * Starts the initial message load, and its results reach the given listener.
     */
    public static void dispatchCard(StateListener listener) {
        MessageBoxManager.INSTANCE.loadInitialMessages(listener);
    }

    public static BoxMsgDisplay getLatestBoxMsg() {
        return MessageBoxManager.INSTANCE.pollDisplayMessage();
    }

    /**
     * Hands the count to the current activity's IMViewModel through setBattleState.
     */
    public static void setUnreadCount(int count) {
        IMViewModel prepareGameViewModel = ViewModelProviders.getActivityViewModel(((ActivityTracker.getCurrentActivity())),
                IMViewModel.class);
        prepareGameViewModel.setBattleState(count);
    }

    /**
     * Reached only through the runnable that openBlackList builds.
     */
    private static void startBlackList(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Asks the server to delete the friend with this uid; nothing happens for a uid that is no
     * friend.
     */
    public static void deleteFriend(String uId) {
        FriendManager friendManager = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendManager.class);
        FriendInfo friendInfo = friendManager.findFriendByUid(uId);
        if (friendInfo != null) {
            // The delete request carries the friend's oid, not the uid used for the lookup.
            friendManager.reqDeleteFriend(friendInfo.oid);
        }
    }

    public static void refreshFriendList() {
        AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendManager.class)
                .refreshFriendList();
    }

    /**
     * The screen opens only after login, through UserService. If no UserService is registered,
     * nothing happens.
     */
    public static void openBlackList(Context context) {
        Runnable runnable = () -> startBlackList(context);
        UserService serivce = ServiceLocator.getInstance(UserService.class);
        if (serivce != null) {
            serivce.runAfterLogin(runnable);
        }
    }

    public static void refreshFriends() {
        AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendManager.class).loadListData();
    }

    public static int getUnreadCount() {
        FriendChatView chatView = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class);
        return chatView.getUnreadCount();
    }

    public static OnlineStatusEnum getOnlineStatus(String uId) {
        FriendChatView chatView = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class);
        return chatView.getOnlineStatus(uId);
    }

    /**
     * Forwards type, playName and isOnline to toggleSelection on the current activity's view
     * model.
     */
    public static void setFriendOnline(String type, String playName, boolean isOnline) {
        IMViewModel prepareGameViewModel = ViewModelProviders.getActivityViewModel(((ActivityTracker.getCurrentActivity())),
                IMViewModel.class);
        prepareGameViewModel.toggleSelection(type, playName, isOnline);
    }

    public static void updateRemark(String uId, String remark) {
        IMViewModel prepareGameViewModel = ViewModelProviders.getActivityViewModel(((ActivityTracker.getCurrentActivity())),
                IMViewModel.class);
        prepareGameViewModel.updateRemark(uId, remark);
    }

    /**
     * Passes the list unchanged to the chat view's updateIds.
     */
    public static void removeFriends(List<String> list) {
        FriendChatView chatView = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class);
        chatView.updateIds(list);
    }

    public static void resetMessageState() {
        FriendChatView chatView = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class);
        chatView.refreshList();
    }

    public static void openChatList(Context context) {
        ImNavigator.openMessages(context);
    }

    /**
     * Sets the final navigation argument to 0, and is reached only through openChatRoom.
     */
    private static void startChatRoom(Context context, String uid, String nickName, String header, String remark, long groupId, OnlineStatusEnum onLineStatus,
                                      boolean newFriend, int targetRole, int from) {
        ImNavigator.openChat(context, uid, nickName, header, remark, groupId, onLineStatus, newFriend, targetRole, from, 0);
    }

    public static void openMessageBoxItem(Context context, BoxMsgDisplay msgDisplay) {
        // A null message is ignored.
        if (msgDisplay == null) {
            return;
        }
        // The message module maps to a tab id string that must parse as an int. A null or
        // non-numeric id throws NumberFormatException.
        String tabId = TabCountHelper.instance.getTabIdForPosition(msgDisplay.getMsgModule());
        MessageBoxActivity.launcher.openTab(context, Integer.parseInt(tabId), msgDisplay.getMsgId());
    }

    public static void openGameInfo(GameInfo gameInfo) {
        ImStatReporter.setCurrentGame(gameInfo);
    }

    public static void showMessageBoxDisplay(BoxMsgDisplay msgDisplay) {
        MessageBoxManager.INSTANCE.markMessageRead(msgDisplay);
    }

    public static void openChatRoom(Context context, String uid, String nickName, String header, String remark, long groupId, OnlineStatusEnum onLineStatus, boolean newFriend, int targetRole, int from) {
        // When the session is not ready, only a login is started and the chat is not queued, so
        // the user has to open it again afterwards.
        if (!UserSession.isReady()) {
            UserServiceHelper.login();
            return;
        }
        Runnable runnable = () -> startChatRoom(context, uid, nickName, header, remark, groupId, onLineStatus, newFriend, targetRole, from);
        UserService serivce = ServiceLocator.getInstance(UserService.class);
        if (serivce != null) {
            serivce.runAfterLogin(runnable);
        }
    }

    public static void onFriendInfoLoaded(String header, String uid, QueryUserFriendInfoRsp friendInfoRsp) {
        FriendChatView chatView = AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendChatView.class);
        // This is the only module lookup here that tolerates a missing module.
        if (chatView != null) {
            chatView.onFriendInfoQueried(header, uid, friendInfoRsp);
        }
    }

    public static void openMessageBox(Context context) {
        // When isDownloadAllowed(true) is false the box does not open. A login starts only if the
        // session is not ready, and otherwise the call just returns.
        if (!UserSession.isDownloadAllowed(true)) {
            if (!UserSession.isReady()) {
                UserServiceHelper.login();
            }
            return;
        }
        MessageBoxActivity.launcher.open(context);
    }

    /**
     * Each of these factories returns a new module instance on every call.
     */
    public static ComponentHost createFriendDataSource() {
        return new BlackListModule();
    }

    public static ComponentHost createMessageDataSource() {
        return new FriendListModule();
    }

    public static ComponentHost createChatDataSource() {
        return new SearchFriendModule();
    }


    public static void startPolling() {
        ChatEventBridge.getInstance().register();
    }

    public static void stopPolling() {
        ChatEventBridge.getInstance().unregister();
    }

    /**
     * Casts the registered FriendManager module to FriendsManager, so any other implementation
     * throws ClassCastException.
     */
    public static void handleSysMsg(SysMsgDTO msgDTO) {
        ((FriendsManager) AppBusinessFacade.INSTANCE.getDataProvider().getModule(FriendManager.class)).onSystemMsgReceived(msgDTO);
    }

    /**
     * These three methods return class objects only and create no instance.
     */
    public static Class<? extends Object> getFriendClass() {
        return FriendListContract.class;
    }

    public static Class<? extends Object> getMessageFragmentClass() {
        return SearchFriendContract.class;
    }

    public static Class<? extends Object> getMessageBoxClass() {
        return BlackListContract.class;
    }

    /**
     * Returned through its base type, and it needs a current activity like the other view model
     * calls.
     */
    public static BasePrepareGameViewModel getImViewModel() {
        return ViewModelProviders.getActivityViewModel(ActivityTracker.getCurrentActivity(), IMViewModel.class);
    }
}
