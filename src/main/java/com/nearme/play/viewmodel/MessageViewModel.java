/*
 * Supplies the message screen with message summaries, login state and recent games, and turns
 * incoming message events into red-point and bubble events for other subscribers. loadMessages
 * pulls the summary list and unread count from MessageRepository, publishes the list, and posts a
 * RedPointUpdateEvent, which MainActivityViewModel turns into its red-point count. New-message
 * events go the same way, plus a MessageBubbleEvent when the first summary has unread messages.
 * Repositories are looked up once in the constructor, before registerEventBus is called.
 */
package com.nearme.play.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import com.nearme.play.event.GameStatus;
import com.nearme.play.event.MessageBubbleEvent;
import com.nearme.play.event.NewMessageSummaryEvent;
import com.nearme.play.event.RedPointUpdateEvent;
import com.nearme.play.model.business.AccountBusiness;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameRoomBusiness;
import com.nearme.play.model.business.MessageRepository;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.MessageSummary;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageViewModel extends BasePrepareGameViewModel {

    private MessageRepository messageRepo;
    private AccountBusiness userManager;
    private GameRoomBusiness recentPlayRepo;
    private boolean loggedIn = false;

    private final MutableLiveData<List<MessageSummary>> messageSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<MessageSummary>> newMessages = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> recentPlayLoaded = new MutableLiveData<>();

    public MessageViewModel(Application application) {
        super(application);
        initRepositories();
        registerEventBus();
    }

    public MutableLiveData<List<MessageSummary>> getMessageSummaries() {
        return messageSummaries;
    }

    public MutableLiveData<List<MessageSummary>> getNewMessages() {
        return newMessages;
    }

    public MutableLiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    /**
     * Values go out through postValue, so this may be called off the main thread; the red point
     * carries the repository's unread count, which is fetched separately from the list.
     */
    public void loadMessages() {
        List<MessageSummary> messages = messageRepo.getMessageSummaries();
        messageSummaries.postValue(messages);
        int redPointCount = messageRepo.getUnreadCount();
        EventBus.getDefault().post(new RedPointUpdateEvent(redPointCount));
    }

    public boolean isLoggedIn() {
        // This fetches the account business again on each call instead of reading userManager,
        // though both come from the same BusinessManager lookup.
        return BusinessManager.getBusiness(AccountBusiness.class).isLoggedIn();
    }

    /**
     * 刷新登录状态
     */
    public void refreshLoginStatus() {
        this.loginStatus.postValue(userManager.isLoggedIn());
    }

    public List<GameInfo> getRecentGames() {
        // The count of 10 is passed to the repository; hasMoreRecentGames reports whether it holds
        // more beyond that.
        return recentPlayRepo.getRecentGames(10);
    }

    public boolean hasMoreRecentGames() {
        return recentPlayRepo.hasMoreRecentGames();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewMessageSummaryInfosEvent(NewMessageSummaryEvent event) {
        // An empty batch returns early, so neither the red point nor the bubble is updated for it.
        if(event.getMessageSummaries().size() == 0) {
            return;
        }

        newMessages.postValue(event.getMessageSummaries());
        EventBus.getDefault().post(new RedPointUpdateEvent(messageRepo.getUnreadCount()));
        // Only the first summary decides the bubble: a batch whose first entry has 0 unread posts
        // no MessageBubbleEvent even if later entries have unread messages.
        if(((MessageSummary) event.getMessageSummaries().get(0)).getUnreadCount() != 0) {
            EventBus.getDefault().post(new MessageBubbleEvent((MessageSummary) event.getMessageSummaries().get(0)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessageEvent(GameStatus gameStatus) {
        // Actions 0 and 3 both publish logged-in, but only 0 also sets the loggedIn field; any
        // other action publishes logged-out and leaves the field as it was.
        if (gameStatus.getAction() == 0) {
            loginStatus.postValue(true);
            this.loggedIn = true;
        }else if (gameStatus.getAction() == 3) {
            loginStatus.postValue(true);
        }
        else {
            loginStatus.postValue(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentPlayGameLoadedEvent() {
        recentPlayLoaded.setValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    private void initRepositories() {
        messageRepo = BusinessManager.getBusiness(MessageRepository.class);
        userManager = BusinessManager.getBusiness(AccountBusiness.class);
        recentPlayRepo = BusinessManager.getBusiness(GameRoomBusiness.class);
    }
}
