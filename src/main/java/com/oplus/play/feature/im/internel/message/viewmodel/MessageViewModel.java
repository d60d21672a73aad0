/*
 * Publishes the friend conversation summaries as LiveData: loadSummaries reads the list from the
 * FriendChatView service resolved at construction and posts it. The service is looked up before
 * the model registers on the event bus, so handlers that call loadSummaries already find it, and
 * onCleared unregisters so a cleared model gets no more events. Refresh events reload the whole
 * list on the main thread, new-summary events feed a separate LiveData, and connection events
 * publish whether the provider reports a logged-in state.
 */
package com.oplus.play.feature.im.internel.message.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.friend.listener.FriendChatView;
import app.message.store.MessageSummaryInfo;

import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.List;

import javax.sql.ConnectionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.MessageSummaryRefreshEvent;
import event.NewMessageSummaryInfosEvent;

public class MessageViewModel extends AndroidViewModel {
    private final MediatorLiveData<List<MessageSummaryInfo>> messageSummaries = new MediatorLiveData<>();
    private final MediatorLiveData<List<MessageSummaryInfo>> newMessageSummaries = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> connectionState = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> loadingState = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> emptyState = new MediatorLiveData<>();

    private FriendChatView messageManager;

    public MessageViewModel(@NonNull Application application) {
        super(application);
        initService();
        EventBusHelper.register(this);
    }

    private void initService() {
        messageManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);
    }

    /**
     * Only forwards the deletion to the service; messageSummaries is not reloaded here, so the
     * list changes only when a refresh event or another loadSummaries call follows.
     */
    public void deleteConversation(MessageSummaryInfo messageSummary) {
        messageManager.deleteConversation(messageSummary);
    }

    public void loadSummaries() {
        List<MessageSummaryInfo> summaries = messageManager.getFriends();
        // postValue works from any thread, so callers need not be on the main thread; if several
        // posts land before the main thread runs, observers see only the last list.
        messageSummaries.postValue(summaries);
    }

    public MediatorLiveData<List<MessageSummaryInfo>> getSummaries() {
        return messageSummaries;
    }

    public MediatorLiveData<List<MessageSummaryInfo>> getNewSummaries() {
        return newMessageSummaries;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent event) {
        // The event's contents are not read; each event re-queries the provider, and any state
        // other than LOGINED publishes false.
        if (AppBusinessFacade.INSTANCE.getDataProvider().getConnectionState() == ConnectionState.LOGINED) {
            connectionState.postValue(true);
        } else {
            connectionState.postValue(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryRefreshEvent(MessageSummaryRefreshEvent event) {
        loadSummaries();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewMessageSummaryInfosEvent(NewMessageSummaryInfosEvent event) {
        // POSTING delivers on the posting thread, hence postValue; empty batches are dropped so
        // observers keep the last non-empty one, and getInfos() must not be null because size() is
        // called on it directly.
        if (event.getInfos().size() != 0) {
            newMessageSummaries.postValue(event.getInfos());
        }
    }
}
