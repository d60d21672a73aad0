/*
 * Backs the settings page: it starts upgrades and logins, and listens on the event bus for upgrade
 * results and user info updates. An enabled upgrade result opens the download dialog before it is
 * posted to upgradeLiveData. A user info event carrying a non-null user with a non-zero oid puts
 * that user's display phone into phoneLiveData. The instance registers on the bus in its
 * constructor and unregisters in onCleared.
 */
package com.nearme.play.viewmodel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nearme.play.app.App;
import com.nearme.play.feature.selfupgrade.UpgradeHelper;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.SwitchEvent;
import app.event.UserInfoEvent;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.UserService;

public class SettingViewModel extends ViewModel {
    private final MediatorLiveData<SwitchEvent> upgradeLiveData;
    private final MutableLiveData<String> phoneLiveData;
    private final UserService userService;

    public SettingViewModel() {
        registerEventBus();
        userService = ServiceLocator.getInstance(UserService.class);
        upgradeLiveData = new MediatorLiveData<>();
        phoneLiveData = new MutableLiveData<>();
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public void startUpgrade(Context context) {
        App.getInstance2().startUpgrade(context);
    }

    public MediatorLiveData<SwitchEvent> getUpgradeLiveData() {
        return upgradeLiveData;
    }

    public void startLogin(Context context) {
        userService.startLogin(context);
    }

    public void refreshUserInfo() {
        // Refreshing user info is done by running login again through the user service.
        userService.login();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeResultArrived(SwitchEvent event) {
        // A null or disabled event skips the dialog but is still posted, so observers can also
        // receive null.
        if (event != null && event.getEnabled()) {
            UpgradeHelper.showDownloadDialog(App.getInstance());
        }
        upgradeLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoEvent event) {
        User user = event.getUser();
        // A null user or an oid of 0 leaves the phone unchanged. Otherwise setValue updates it at
        // once on the main thread.
        if(user!=null && user.getOid()!=0) {
            phoneLiveData.setValue(user.getDisplayPhone());
        }
    }

}
