/*
 * Holds conversation summary state for the message screen in LiveData. loadSummaries copies the
 * store's list into summaries, and EventBus events push refresh requests, incremental summary
 * lists and account-cancellation updates. The instance registers with EventBus on construction and
 * unregisters in onCleared, so event handling lasts as long as the view model does. Every write
 * uses postValue, so it may come from any thread and reaches observers on the main thread.
 */
package com.oplus.play.module.im.component.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import account.FriendCancelAccountEvent;

import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.nearme.play.app.BaseApp;

import events.MessageSummaryRefreshEvent;
import events.NewMessageNotifyEvent;
import events.NewMessageSummaryInfosEvent;

import friend.FriendsService;
import friend.FriendsServiceKey;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.List;

import javax.sql.ConnectionEvent;

import loginstatus.LoginStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.MessageSummaryService;

import summary.MessageSummaryInfo;

public class MessageViewModel extends AndroidViewModel {
    private final MediatorLiveData<List<MessageSummaryInfo>> summaries = new MediatorLiveData<>();
    private final MediatorLiveData<List<MessageSummaryInfo>> updatedSummaries = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> connectionState = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> loginState = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> refreshState = new MediatorLiveData<>();
    /**
     * Fetched once in the constructor; every load, update and delete goes through it.
     */
    private MessageSummaryService messageStore;

    public MessageViewModel(@NonNull Application application) {
        super(application);
        initStore();
        EventBusHelper.register(this);
    }

    private void initStore() {
        messageStore = BaseApp.getInstance().getPreferencesStore().getService(MessageSummaryService.class);
    }

    public void deleteSummary(MessageSummaryInfo friendInfo) {
        messageStore.deleteSummary(friendInfo);
    }

    /**
     * Reads the store synchronously. If this posts several times before the main thread
     * dispatches, observers receive only the last list.
     */
    public void loadSummaries() {
        List<MessageSummaryInfo> friendInfos = messageStore.getSummaries();
        summaries.postValue(friendInfos);
    }

    public MediatorLiveData<List<MessageSummaryInfo>> getSummaries() {
        return summaries;
    }

    public MediatorLiveData<List<MessageSummaryInfo>> getUpdatedSummaries() {
        return updatedSummaries;
    }

    /**
     * 登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent evt) {
        // Publishes whether the store reports LOGINED at the moment the event arrives; the event's
        // own content is not read.
        if (BaseApp.getInstance().getPreferencesStore().getLoginStatus() == LoginStatus.LOGINED) {
            connectionState.postValue(Boolean.TRUE);
        } else {
            connectionState.postValue(Boolean.FALSE);
        }
    }

    /**
     * Acts only when both ids are present and the reported account state is 1. The stored summary
     * is rewritten once and skipped if it already has state 1, while the friends service is
     * updated every time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendCancelAccountEvent(FriendCancelAccountEvent evt) {
        String conversationId = evt.getConversationId();
        String friendId = evt.getFriendId();
        if (conversationId != null && friendId != null) {
            QueryUserFriendInfoRsp userInfoData = evt.getUserInfo();
            if (userInfoData.getUserAccountState() == 1) {
                MessageSummaryInfo outInfo = messageStore.findSummary(friendId);
                if (outInfo != null && outInfo.getUserAccountState() != 1) {
                    outInfo.setFriendName(userInfoData.getNickName());
                    outInfo.setFriendIconUrl(userInfoData.getAvatar());
                    outInfo.setUserAccountState(userInfoData.getUserAccountState());
                    messageStore.updateSummary(outInfo);
                }

                ((FriendsService) BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class))
                        .updateFriendAccountInfo(friendId, userInfoData);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryRefreshEvent(MessageSummaryRefreshEvent event) {
        loadSummaries();
    }

    /**
     * POSTING runs on the poster's thread, hence postValue. An empty list is ignored, and a notify
     * event is posted only when the first summary has unread messages.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewMessageSummaryInfosEvent(NewMessageSummaryInfosEvent event) {
        if(event.getSummaries().size() != 0){
            updatedSummaries.postValue(event.getSummaries());
            if(((MessageSummaryInfo) event.getSummaries().get(0)).getUnreadCount() != 0) {
                EventBusHelper.post(new NewMessageNotifyEvent((MessageSummaryInfo) event.getSummaries().get(0)));
            }
        }
    }
}
