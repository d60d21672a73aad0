package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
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
     * No getter is shown, so nothing outside this class reads this value.
     */
    private final MediatorLiveData<Integer> loginLiveData;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        initService();
        loginLiveData = new MediatorLiveData<>();
        // Registered in the constructor and unregistered in onCleared, so events are received only
        // for the model's lifetime.
        registerEventBus();
    }

    private void initService() {
        userService = ServiceLocator.getInstance(UserService.class);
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
        // Only the LOGINED state is forwarded. Other connection states are ignored, and 0 serves
        // only as a signal.
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            loginLiveData.postValue(0);
        }
    }
}
