/*
 * Forwards ready-state name/count lists and match errors from the event bus into LiveData for the
 * preparing page. The instance registers on the bus in its constructor and unregisters in
 * onCleared.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.MatchErrorEvent;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameview.GameSessionView;

public class PreparingGameViewModel extends AndroidViewModel {
    private final MediatorLiveData<NameCountLists> readyLiveData;
    private final MediatorLiveData<MatchErrorEvent> errorLiveData;

    private GameSessionView gameService;

    public PreparingGameViewModel(@NonNull Application application) {
        super(application);
        initService();
        readyLiveData = new MediatorLiveData<>();
        errorLiveData = new MediatorLiveData<>();
        // Registered after both LiveData exist, so the subscribers always have a target.
        registerEventBus();
    }

    private void initService() {
        gameService = ServiceLocator.getInstance(GameSessionView.class);
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public MediatorLiveData<NameCountLists> getReadyLiveData() {
        return readyLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameCountLists event) {
        // postValue defers delivery to a later main-loop pass, so only the latest of several quick
        // lists reaches observers.
        readyLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorEvent event) {
        // Delivered at once with setValue, which the main-thread subscriber allows.
        errorLiveData.setValue(event);
    }
}
