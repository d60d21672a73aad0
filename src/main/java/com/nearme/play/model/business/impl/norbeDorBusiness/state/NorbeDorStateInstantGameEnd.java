/*
 * Fetches and hands on the result of a finished instant game. On entry it registers a game-result
 * callback, requests the result for the context's battle id and starts a 5-second timer. When the
 * result comes, it stores both players, the game id and the battle id in the context, stops the
 * timer and passes the result to the common handler. If the timer fires first, error 10 is posted
 * and the machine returns to idle with ERROR_CODE 10. Leaving unregisters the callback and stops
 * the timer.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import com.nearme.play.event.GameErrorEvent;
import com.nearme.play.model.business.AccountBusiness;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ModuleProvider;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.business.impl.module.GameMatchModule;
import com.nearme.play.model.data.entity.PlayerInfo;
import log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NorbeDorStateInstantGameEnd extends NorbeDorState {

    /**
     * Number of seconds to wait for the result before giving up.
     */
    private static final int FETCH_DATA_TIMEOUT = 5;

    private Disposable mDisposableTimer;
    private GameMatchModule mMatchModule;

    public NorbeDorStateInstantGameEnd(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.d("GAME_LIFECYCLE", "enter lifecycle instant game end state");
        mMatchModule = BusinessManager.get(ModuleProvider.class).getModule(GameMatchModule.class);
        // Registered before fetchGameResult so a quick answer is not missed.
        mMatchModule.registerGameResultCallback((result, reason, battleId, gameId, playerOne, playerTwo) -> {
            onGameResultCallback(result, reason, battleId, gameId, playerOne, playerTwo);
        });
        mMatchModule.fetchGameResult(getStatemachine().getContext().getBattleId());
        startTimer();
    }

    @Override
    public void onLeave() {
        Logger2.d("GAME_LIFECYCLE", "leave lifecycle instant game end state");
        mMatchModule.unregister();
        // Set to null after disposal, so a later onLeave or result callback does not dispose it
        // again.
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    private void onGameResultCallback(int result, int reason, String battleId,
                                      String gameId, PlayerInfo playerOne,
                                      PlayerInfo playerTwo) {

        // The local user is always kept as player one in the context
        String accountId = BusinessManager.get(AccountBusiness.class).getUserInfo().getPlayerId();
        // Example: if the callback's playerOne is the opponent, the two players are swapped before
        // they are stored.
        if (playerOne.getPlayerId().equals(accountId)) {
            getStatemachine().getContext().setPlayerOne(playerOne);
            getStatemachine().getContext().setPlayerTwo(playerTwo);
        } else {
            getStatemachine().getContext().setPlayerOne(playerTwo);
            getStatemachine().getContext().setPlayerTwo(playerOne);
        }
        getStatemachine().getContext().setGameId(gameId);
        getStatemachine().getContext().setBattleId(battleId);
        // Stopping the timer here keeps a late timeout from sending the machine to idle after the
        // result has been handled.
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
        // The ids are passed in the order the callback delivered them, not in the swapped order
        // stored above.
        StateCommonHandler.onGameResultMsgReceived(getStatemachine(), result, reason, battleId, playerOne.getPlayerId(), playerTwo.getPlayerId());
    }

    private void startTimer() {
        mDisposableTimer = Observable.timer(FETCH_DATA_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe((tick) -> {
                    onTimeout();
                });
    }

    private void onTimeout() {
        Logger2.d("GAME_LIFECYCLE", "instant game end state time out");

        // The error event goes out before the switch to idle, and idle then receives code 10 in
        // its map.
        getStatemachine().getEventBus().post(new GameErrorEvent(10));

        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("ERROR_CODE", 10);
        getStatemachine().changeState(NorbeDorStateIdle.class, errorMap);
    }
}
