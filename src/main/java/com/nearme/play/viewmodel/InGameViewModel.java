/*
 * Forwards in-game events from the event bus into four LiveData that the game page observes:
 * name/count lists, match errors, camp info on entering the game, and a start signal. Each
 * subscriber runs on the main thread and only forwards its event. The instance registers on the
 * bus in its constructor and unregisters in onCleared.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.oplus.play.feature.game.internal.data.entity.PlaceholderEntity;
import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.GameCampsInfo;
import app.event.MatchErrorEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InGameViewModel extends AndroidViewModel {
    private final MediatorLiveData<NameCountLists> gameInfoLiveData;
    private final MediatorLiveData<MatchErrorEvent> errorLiveData;
    private final MediatorLiveData<GameCampsInfo> enterGameLiveData;
    private final MediatorLiveData<PlaceholderEntity> startLiveData;

    public InGameViewModel(@NonNull Application application) {
        super(application);
        gameInfoLiveData = new MediatorLiveData<>();
        errorLiveData = new MediatorLiveData<>();
        enterGameLiveData = new MediatorLiveData<>();
        startLiveData = new MediatorLiveData<>();
        // Registered after all four LiveData are built, so a subscriber never posts to a null
        // field.
        registerEventBus();
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public MediatorLiveData<MatchErrorEvent> getErrorLiveData() {
        return errorLiveData;
    }

    public MediatorLiveData<PlaceholderEntity> getStartLiveData() {
        return startLiveData;
    }

    public MediatorLiveData<NameCountLists> getGameInfoLiveData() {
        return gameInfoLiveData;
    }

    public MediatorLiveData<GameCampsInfo> getEnterGameLiveData() {
        return enterGameLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameCountLists event) {
        // postValue defers delivery to a later main-loop pass. If two lists arrive before then,
        // observers see only the second.
        gameInfoLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorEvent event) {
        // setValue delivers the error during the bus call itself, so, unlike the other handlers,
        // an error is never merged with a later one.
        errorLiveData.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onNorbeDorEnterGameEvent(GameCampsInfo event) {
        enterGameLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(PlaceholderEntity event) {
        startLiveData.postValue(event);
    }
}
