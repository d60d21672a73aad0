/*
 * Exposes account, login, red-point, message-bubble, matching and preparation state to the main
 * screen as LiveData, fed by event-bus subscribers. The constructor fetches the AccountBusiness
 * from BusinessManager and registers this instance with the default EventBus. onCleared
 * unregisters it, so the subscriptions last as long as the view model. Handlers in MAIN thread
 * mode write with setValue. The two in POSTING mode use postValue because they run on whatever
 * thread posted the event. User info is pulled from the account business only when loadUserInfo
 * runs, either directly or on a UserInfoUpdateEvent.
 */
package com.nearme.play.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.nearme.play.event.EnterMatchEvent;
import com.nearme.play.event.EnterPreparationEvent;
import com.nearme.play.event.GameStatus;
import com.nearme.play.event.MessageBubbleEvent;
import com.nearme.play.event.RedPointUpdateEvent;
import com.nearme.play.event.SystemAccountLoginEvent;
import com.nearme.play.event.UserInfoUpdateEvent;
import com.nearme.play.model.business.AccountBusiness;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.data.entity.MessageSummary;
import com.nearme.play.model.data.entity.UserInfo;
import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityViewModel extends AndroidViewModel {

    private MutableLiveData<UserInfo> userInfoData = new MutableLiveData<>();
    private final MutableLiveData<EnterPreparationEvent> enterPreparationData = new MutableLiveData<>();
    private MutableLiveData<Integer> redPointCount = new MutableLiveData<>();
    private MutableLiveData<MessageSummary> messageBubbleData = new MutableLiveData<>();
    private MutableLiveData<GameStatus> loginData = new MutableLiveData<>();
    private final MutableLiveData<String> matchingData = new MutableLiveData<>();
    private MutableLiveData<SystemAccountLoginEvent> systemAccountData = new MutableLiveData<>();

    private AccountBusiness userManager;


    public MainActivityViewModel(Application application) {
        super(application);
        // userManager is assigned before registration so that it is set before any
        // UserInfoUpdateEvent can reach loadUserInfo.
        initUserManager();
        registerEventBus();
    }

    public MutableLiveData<UserInfo> getUserInfoData() {
        return userInfoData;
    }

    public MutableLiveData<EnterPreparationEvent> getEnterPreparationData() {
        return enterPreparationData;
    }

    public MutableLiveData<Integer> getRedPointCount() {
        return redPointCount;
    }

    public MutableLiveData<MessageSummary> getMessageBubbleData() {
        return messageBubbleData;
    }

    public MutableLiveData<GameStatus> getLoginData() {
        return loginData;
    }

    public MutableLiveData<SystemAccountLoginEvent> getSystemAccountData() {
        return systemAccountData;
    }

    /**
     * MAIN mode delivers on the main thread, which setValue requires; the count is republished
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointUpdateEvent event) {
        redPointCount.setValue(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBubbleUpdateEvent(MessageBubbleEvent event) {
        messageBubbleData.setValue(event.getMessageSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(GameStatus event) {
        loginData.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountEvent(SystemAccountLoginEvent event) {
        systemAccountData.setValue(event);
    }

    /**
     * POSTING runs on the poster's thread, possibly a background one, so postValue hands the value
     * to the main thread; a null event is ignored and the last value stays published.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEnterPreparationEvent(final EnterPreparationEvent event) {
        if (event != null) {
            Logger2.log("ccc", "MainActivityViewModel onEnterPreparationEvent");
            enterPreparationData.postValue(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event) {
        loadUserInfo();
    }

    /**
     * This runs at default priority, after MoreGameViewModel's priority-1 handler; that handler
     * cancels delivery, so while a MoreGameViewModel is registered this method does not receive
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventStartMatching(EnterMatchEvent event) {
        matchingData.postValue(event.getData());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering releases the bus's reference to this instance; without it, events would
        // keep reaching a cleared view model.
        unregisterEventBus();
    }

    /**
     * This must run on the main thread because of setValue; when the account business returns
     * null, the previous user info stays published.
     */
    public void loadUserInfo() {
        UserInfo user = userManager.getUserInfo();
        if (user != null) {
            userInfoData.setValue(user);
        }
    }

    public MutableLiveData<String> getMatchingData() {
        return matchingData;
    }

    public boolean isLoggedIn() {
        return userManager.isLoggedIn();
    }

    public void logout() {
        userManager.logout();
    }

    private void initUserManager() {
        userManager = BusinessManager.getBusiness(AccountBusiness.class);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
