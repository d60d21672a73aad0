/*
 * Keeps a Boolean flag, starting at false, that follows the flag carried by each StatusFlagEvent
 * from the event bus. The view model subscribes in its constructor and unsubscribes in onCleared,
 * so it receives events for as long as it is alive.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.event.StatusFlagEvent;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import log.Logger2;

public class TestViewModel extends AndroidViewModel {

    private final MediatorLiveData<Boolean> liveData = new MediatorLiveData<>();
    public TestViewModel(@NonNull Application application) {
        super(application);
        liveData.setValue(false);
        registerEventBus();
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

    @Subscribe
    public void onEvent(StatusFlagEvent event) {
        Logger2.log("Test-Activity2", "onEvent");
        // postValue lets the event be delivered on any thread, and LiveData applies the value
        // later on the main thread.
        liveData.postValue(event.getFlag());
    }
}
