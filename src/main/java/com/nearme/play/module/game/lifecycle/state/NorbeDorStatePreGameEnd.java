/*
 * Waits for the final battle result after play ends. On entry it installs a result callback, looks
 * up the game's battle mode by package name, falling back to a stored preference, requests a
 * single or multiplayer result, and arms a 5-second timeout that posts error 13 and goes idle. The
 * callback cancels the timeout, writes package and battle id into the shared state data and passes
 * the result to StateCommonHandler. For solo and team modes it first waits for isSummaryReady on
 * the table and goes idle with code 21 when that yields false or fails. onLeave disposes the timer
 * and releases the result service.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import com.nearme.play.common.model.data.entity.GameResult;
import com.nearme.play.common.model.data.entity.PairGameResult;
import com.nearme.play.common.model.data.entity.SoloGameResult;
import com.nearme.play.common.model.data.entity.TeamGameResult;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.NorbeDorData;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.MatchErrorEvent;

import app.api.GameSummaryApi;
import app.api.GameCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import log.Logger2;
import app.instance.ServiceLocator;
import game.view.GameDataSource;
import core.MutableComponentContext;

public class NorbeDorStatePreGameEnd extends NorbeDorState {

    /**
     * Seconds allowed between entering this state and receiving a result callback.
     */
    private static final int FETCH_DATA_TIMEOUT = 5;
    private Disposable mDisposableTimer;
    private GameCallback mMatchModule;
    private GameSummaryApi mGameSummaryModule;

    public NorbeDorStatePreGameEnd(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onEnter(Map<String, Object> params) {
        Logger2.debug("GAME_LIFECYCLE", "enter lifecycle pre game end state");
        mMatchModule =  ServiceLocator.getInstance(MutableComponentContext.class).getService(GameCallback.class);
        // Installed before the request goes out, so an immediate reply is not lost.
        mMatchModule.setGameResultCallback(this::onGameResultCallback);
        mGameSummaryModule = ServiceLocator.getInstance(MutableComponentContext.class).getService(GameSummaryApi.class);
        String pkgName = getStatemachine().getData().getPkgName();
        if(pkgName == null) {
            // The state data may lack a package name when this state is entered from elsewhere, so
            // the stored PKG_NAME preference is used instead.
            pkgName = getStatemachine().getPreference().getString("PKG_NAME");
        }
        //按游戏的对战模式请求对战结果
        ServiceLocator.getInstance(GameDataSource.class)
                .observeGames(pkgName)
                .subscribe((it) -> {
                    // A null battle mode is treated like mode 1 and requests a single result; any
                    // other mode requests the multiplayer result.
                    if(it.getBattleMode() == null || it.getBattleMode() == 1){
                        mMatchModule.requestGameResult(getStatemachine().getData().getBattleId());
                    }else{
                        mMatchModule.requestMultiPlayerGameResult(getStatemachine().getData().getBattleId());
                    }
        }, e -> {
                    // Lookup errors are only logged; the timeout below still ends the state after
                    // 5 seconds.
                    Logger2.debug("GAME_LIFECYCLE", "NorbeDorStatePreGameEnd/gameInventoryBusiness.loadGameInfo " + e.toString());
        });
        startTimer();
    }

    /**
     * Posts the code as a MatchErrorEvent and also passes it to the idle state under ERROR_CODE.
     */
    private void onError(int errorCode) {
        Logger2.debug("GAME_LIFECYCLE", "pre game end state error code:" + errorCode);
        EventBusHelper.post(new MatchErrorEvent(errorCode));
        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(NorbeDorStateIdle.class, params);
    }

    private void onTimeout() {
        Logger2.debug("GAME_LIFECYCLE", "pre game end state time out");
        onError(13);
    }

    /**
     * No earlier timer is disposed here; onEnter is its only caller.
     */
    private void startTimer() {
       mDisposableTimer = Observable
                .timer(FETCH_DATA_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(aLong -> onTimeout());
    }

    @Override
    public void onLeave() {
        Logger2.debug("GAME_LIFECYCLE", "leave lifecycle pre game end state");
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
        // Releases the result service so no callback reaches this state after it is left.
        mMatchModule.release();
    }

    @SuppressLint("CheckResult")
    private  void onGameResultCallback(GameResult result){
        Logger2.debug("GAME_LIFECYCLE", "[NorbeDorStatePreGameEnd.onGameResultCallback] " + result);
        // Cancelling the timeout first means the summary wait below has no 5-second limit from
        // this state.
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
        NorbeDorData data = getStatemachine().getData();
        data.setPkgName(result.getPkgName());
        data.setBattleId(result.getBattleId());
        if(result.getBattleGameMode() == 1){
            PairGameResult pairGameResult = (PairGameResult) result;
            //这里map进行转换，如果camp获取不到的话，需要转换
            if (data.getCamps() == null){
                List<GameCamp> camps = new ArrayList<>();
                GameCamp winCamp = new GameCamp();
                camps.add(winCamp);
                winCamp.setGamePlayers(new ArrayList<>());
                winCamp.getGamePlayers().add(pairGameResult.getWinner());
                GameCamp failCamp = new GameCamp();
                camps.add(failCamp);
                failCamp.setGamePlayers(new ArrayList<>());
                failCamp.getGamePlayers().add(pairGameResult.getLoser());
                data.setCamps(camps);
            }
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(),pairGameResult.getGameOverResult() ,
                    pairGameResult.getGameOverReason(), pairGameResult.getBattleId(),pairGameResult.getWinner(),pairGameResult.getLoser());
        }else if (result.getBattleGameMode() == 3){
            SoloGameResult soloGameResult = (SoloGameResult) result;
            Logger2.debug("GAME_LIFECYCLE", "enter table");
            // Solo results wait for the table's summary; true forwards the result, while false or
            // an error goes idle with code 21.
            mGameSummaryModule.isSummaryReady(result.getTableId())
                    .subscribe(it -> {
                        Logger2.debug("GAME_LIFECYCLE", "enter table ret " + it);
                        if(it) {
                            StateCommonHandler.onGameResultMultiPlayerSoloMsgReceived(getStatemachine(),
                                    soloGameResult.getPkgName(),soloGameResult.getGameOverReason(),
                                    soloGameResult.getBattleId(),soloGameResult.getGamePlayers(),
                                    soloGameResult.getSettlementType(), soloGameResult.getTableId());
                        } else {
                            onError(21);
                        }
                    }, (e) -> {
                        e.printStackTrace();
                        onError(21);
                    });

        }else if (result.getBattleGameMode() == 2){
            TeamGameResult teamGameResult = (TeamGameResult) result;
            Logger2.debug("GAME_LIFECYCLE", "enter table");
            // Team results follow the same summary check as solo, forwarding settlement camps
            // instead of players.
            mGameSummaryModule.isSummaryReady(result.getTableId())
                    .subscribe(it -> {
                        Logger2.debug("GAME_LIFECYCLE", "enter table ret " + it);
                        if(it) {
                            StateCommonHandler.onGameResultMultiPlayerTeamBasedMsgReceived(getStatemachine(),
                                    teamGameResult.getPkgName(),teamGameResult.getGameOverReason(),
                                    teamGameResult.getBattleId(),teamGameResult.getSettlementCamps(),
                                    teamGameResult.getSettlementType(), teamGameResult.getTableId());
                        } else {
                            onError(21);
                        }
                    }, (e) -> {
                        e.printStackTrace();
                        onError(21);
                    });
        }
    }

}
