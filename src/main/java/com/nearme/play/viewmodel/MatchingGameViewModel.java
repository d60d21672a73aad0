/*
 * Backs the matching page. joinMatch, cancelMatching and isMatching pass straight through to the
 * session service. Match results and match errors from the event bus are forwarded into LiveData,
 * results with setValue and errors with postValue, both from main-thread subscribers. The instance
 * registers in its constructor and unregisters in onCleared.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.MatchErrorEvent;
import app.event.MatchResultEvent;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameview.GameSessionView;

public class MatchingGameViewModel extends AndroidViewModel {
    private final MediatorLiveData<MatchResultEvent> resultLiveData;
    private final MediatorLiveData<MatchErrorEvent> errorLiveData;

    /**
     * Fetched once in initService, before the LiveData are built.
     */
    private GameSessionView matchService;

    public MatchingGameViewModel(@NonNull Application application) {
        super(application);
        initService();
        errorLiveData = new MediatorLiveData<>();
        resultLiveData = new MediatorLiveData<>();
        registerEventBus();
    }

    private void initService() {
        matchService = ServiceLocator.getInstance(GameSessionView.class);
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public void cancelMatching() {
        // Cancelling calls the session service's refresh, the same call EndGameViewModel.leaveRoom
        // makes.
        matchService.refresh();
    }

    public MediatorLiveData<MatchResultEvent> getResultLiveData() {
        return resultLiveData;
    }

    public boolean isMatching() {
        return matchService.isEnabled();
    }

    public void joinMatch(String game) {
        matchService.setTitle(game);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarcgResultEvent(MatchResultEvent event) {
        // setValue hands each result to observers at once, so two results in a row are both seen.
        resultLiveData.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchingErrorEvent(MatchErrorEvent event) {
        // postValue can merge errors that arrive before the main loop runs, leaving only the last
        // one.
        errorLiveData.postValue(event);
    }
}
