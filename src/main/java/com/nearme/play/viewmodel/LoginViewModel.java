/*
 * Starts login through the user service and reports success by watching connection state events
 * from the bus. When the state becomes LOGINED, 0 is posted to the login result. The instance
 * registers on the bus in its constructor and unregisters in onCleared.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.ConnectionStateEvent;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.UserService;

/**
 * 登录数据活动
 */

public class LoginViewModel extends AndroidViewModel {
    private UserService userService;
    /**
     * Only ever receives 0. Other connection states post nothing, so observers learn of success
     * and never of failure.
     */
    private final MediatorLiveData<Integer> loginLiveData;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        initService();
        loginLiveData = new MediatorLiveData<>();
        registerEventBus();
    }

    private void initService() {
        userService = ServiceLocator.getInstance(UserService.class);
    }

    /**
     * 0 once the hall connection has logged in.
     */
    public LiveData<Integer> getLoginResult() {
        return loginLiveData;
    }

    /**
     * The first login check when the page opens; the account center login is asked for only on a
     * normal launch.
     */
    public void checkLogin(boolean isLaunchIntent) {
        userService.login(isLaunchIntent);
    }

    public void login() {
        // Login with no launch flag, unlike checkLogin.
        userService.login();
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        // Every LOGINED event posts again, so observers can receive 0 more than once.
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            loginLiveData.postValue(0);
        }
    }
}
