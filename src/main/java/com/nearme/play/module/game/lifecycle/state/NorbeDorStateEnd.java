/*
 * Handles the end of a match. onEnter takes the game-over result and reason from params, hooks
 * summary and match callbacks, and reads the summary message and both scores from GameRoomView.
 * With no engine name set, it builds a NorbeDorEndGameEvent from the cached game entry and may
 * schedule a robot invitation. With an engine name set, it posts a GameBattleInfoExt with the
 * scores and moves straight to idle. Events 13, 10 and 100 lead to idle, match, and idle with an
 * error. onLeave stops the invitation timer, clears the summary and calls onStart on the match
 * module, so onEnter must have set those modules first.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.api.GameCallback;
import app.api.GameInviteApi;
import app.api.GameSummaryApi;
import app.event.GameBattleInfo;
import app.event.GameBattleInfoExt;
import app.event.GameSummaryStateEvent;
import app.event.MatchErrorEvent;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.instant.CampPlayerUtil;
import app.instant.InstantUtils;
import app.util.DisplayUtils;

import account.UserService;

import callback3.GameListCallback;

import com.nearme.play.app.App;
import com.nearme.play.common.event.NorbeDorEndGameEvent;
import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.module.game.lifecycle.NorbeDorData;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import core.ComponentContext;
import core.MutableComponentContext;

import game.view.GameDataSource;

import gameview.GameRoomView;

import app.gamescene.GameEngineHolder;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import log.Logger2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NorbeDorStateEnd extends NorbeDorState {
    private Disposable mAutoInvitationTimer;
    private GameInviteApi mGameInvitationModule;
    private GameSummaryApi mGameSummaryModule;
    private GameCallback mMatchModule;
    /**
     * Share of runs that send an invitation, compared against a uniform float in [0,1).
     */
    private static final float AUTO_INVITATION_PERCENTAGE = 0.6f;
    /**
     * Delay in seconds before the robot invitation decision is made.
     */
    private static final int AUTO_INVITATION_TIME = 1;

    public NorbeDorStateEnd(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    private void autoInvitation() {
        // Looks up the opponent from the stored camps and the current user's id; a null result or
        // a human opponent starts no timer.
        GamePlayer gamePlayer = CampPlayerUtil.findOtherPlayer(getStatemachine().getData().getCamps(), ServiceLocator.getInstance(UserService.class).getUser().getId());
        if (gamePlayer != null && gamePlayer.isRobot()) {
            Logger2.i("GAME_LIFECYCLE", "机器人，启动自动邀约定时器");
            // Started only when the other player is a robot. The timer fires once after
            // AUTO_INVITATION_TIME seconds, unless onLeave disposes it first.
            mAutoInvitationTimer = Observable.timer(AUTO_INVITATION_TIME, TimeUnit.SECONDS)
                    .observeOn(Schedulers.computation())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Cleared first, so onLeave sees null once the timer has fired and does
                        // not dispose it again.
                        mAutoInvitationTimer = null;
                        float rate = new Random().nextFloat();
                        Logger2.i("GAME_LIFECYCLE", "机器人发起邀约概率概率=" + rate);
                        // Nextfloat is in [0,1), so an invitation is sent about 60% of the time;
                        // for example 0.42 sends, 0.75 does not.
                        if (rate < AUTO_INVITATION_PERCENTAGE) {
                            try {
                                NorbeDorData data = getStatemachine().getData();
                                // Sends the invite with the invite package name, this game's
                                // package name, the battle id and the opponent's id; any exception
                                // is logged and no retry follows.
                                mGameInvitationModule.sendInvite(InstantUtils.getInvitePackageName(),
                                        data.getPkgName(),
                                        data.getBattleId(),
                                        gamePlayer.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.e("GAME_LIFECYCLE", "发生错误，机器人邀约失败");
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void endGame(String pkgName, int gameOverResult, int gameOverReason, String gameOverMsg) {
        // Starts an asynchronous refresh of the cached games' online player counts; nothing is
        // evicted, so observeGames below still returns a cached entry when there is one.
        ServiceLocator.getInstance(GameDataSource.class).updateOnlineCounts();
        ServiceLocator.getInstance(GameDataSource.class).observeGames(pkgName)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(app -> {
                    // Each game entry the observable emits updates that game's status with the
                    // result and posts a fresh end event.
                    ServiceLocator.getInstance(GameListCallback.class).updateStatus(app.getPkgName(), gameOverResult);
                    // Built as NorbeDorEndGameEvent, so EventBus delivers it by that runtime class
                    // even though the local variable has the base type.
                    GameBattleInfo gameBattleInfo = new NorbeDorEndGameEvent();
                    gameBattleInfo.setPkgName(pkgName);
                    gameBattleInfo.setGameIconUrl(app.getRoleIconPicUrl());
                    // The total score is fixed at 0 here; only the external path carries real
                    // scores.
                    gameBattleInfo.setTotalScore(0);
                    gameBattleInfo.setGameOverResult(gameOverResult);
                    gameBattleInfo.setGameOverReason(gameOverReason);
                    gameBattleInfo.setGameOverMsg(gameOverMsg);
                    gameBattleInfo.setBattleId(getStatemachine().getData().getBattleId());
                    List<GameTag> tags = app.getGameTags();
                    // The game id comes from the first tag, if the game has any tags; otherwise it
                    // stays unset.
                    if (tags != null && tags.size() > 0) {
                        gameBattleInfo.setGameId(tags.get(0).id);
                    }
                    gameBattleInfo.setOneVsOneOpponentPlayer(CampPlayerUtil.findOtherPlayer(getStatemachine().getData().getCamps(), ServiceLocator.getInstance(UserService.class).getUser().getId()));
                    EventBusHelper.post(gameBattleInfo);
                }, err -> {
                    Logger2.e("GAME_LIFECYCLE", "onEnter: " + err.toString());
                    err.printStackTrace();
                });

    }

    private void endGameFromExternal(int gameOverResult, int gameOverReason, int selfScore, int opponentScore) {
        // Unlike endGame, this sets no package name, icon, message or battle id; scores of -1 mean
        // they were missing or could not be parsed.
        GameBattleInfo gameBattleInfo = new GameBattleInfoExt();
        gameBattleInfo.setGameOverReason(gameOverReason);
        gameBattleInfo.setOneVsOneOpponentPlayer(CampPlayerUtil.findOtherPlayer(getStatemachine().getData().getCamps(), ServiceLocator.getInstance(UserService.class).getUser().getId()));
        gameBattleInfo.setGameOverResult(gameOverResult);
        gameBattleInfo.setOneVsOneSelfPlayerScore(selfScore);
        gameBattleInfo.setOneVsOneOpponentPlayerScore(opponentScore);
        EventBusHelper.post(gameBattleInfo);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.i("GAME_LIFECYCLE", "enter lifecycle end state");
        String pkgName = getStatemachine().getData().getPkgName();
        // These casts unbox Integer values, so the caller must put both keys as ints: a missing
        // key throws NullPointerException and any other type throws ClassCastException.
        int gameOverResult = (int) params.get("GAME_OVER_RESULT");
        int gameOverReason = (int) params.get("GAME_OVER_REASON");
        ComponentContext componentContext = ServiceLocator.getInstance(MutableComponentContext.class);
        // The summary and match modules are assigned before anything can leave this state, because
        // onLeave calls both without null checks.
        mGameSummaryModule = componentContext.getService(GameSummaryApi.class);
        mGameSummaryModule.queryGameSummaryState(this::onGameSummaryCallback);
        mMatchModule = componentContext.getService(GameCallback.class);
        mMatchModule.onResult(this::onMatchEndMsgReceived);
        mGameInvitationModule = componentContext.getService(GameInviteApi.class);
        GameRoomView gameRoomView = ServiceLocator.getInstance(GameRoomView.class);
        String gameOverMsg = gameRoomView.getResourceString("GAME_SUMMARY_MSG");
        // -1 marks a score that is absent or cannot be parsed.
        int score1 = -1;
        int score2 = -1;

        try {
            String score1Str = gameRoomView.getResourceString("PLAYER_ONE_SCORE");
            String score2Str = gameRoomView.getResourceString("PLAYER_TWO_SCORE");

            // For example "7" gives 7 and "" gives -1; if the first string is "x", parseInt throws
            // and both scores stay -1, while a good first score and a bad second one keep the
            // first.
            score1 = !TextUtils.isEmpty(score1Str) ? Integer.parseInt(score1Str) : -1;
            score2 = !TextUtils.isEmpty(score2Str) ? Integer.parseInt(score2Str) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty engine name selects the built-in path; any engine name selects the external
        // path.
        if(TextUtils.isEmpty(GameEngineHolder.getEngineName())) {
            endGame(pkgName, gameOverResult, gameOverReason, gameOverMsg);
            autoInvitation();
        } else {
            endGameFromExternal(gameOverResult, gameOverReason, score1, score2);
            // This switch runs inside onEnter, so onLeave of this state runs before onEnter
            // returns.
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }


    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        Logger2.i("GAME_LIFECYCLE", "end state onEvent = " + event);
        switch (event) {
            case 13:
                getStatemachine().changeState(NorbeDorStateIdle.class, null);
                return true;
            case 10:
                // The new package name is stored before switching, so the match state finds it in
                // the shared data; a missing GAME_ID stores null.
                getStatemachine().getData().setPkgName((String) params.get("GAME_ID"));
                getStatemachine().changeState(NorbeDorStateMatch.class, null);
                return true;
            // Posts error 17 and returns true like the other handled events; unlisted events
            // return false.
            case 100:
                EventBusHelper.post(new MatchErrorEvent(17));
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;
        }
        return false;
    }

    private void onGameSummaryCallback(GameSummaryState gameSummaryState) {
        // Only these two summary states are forwarded to EventBus; any other state is ignored.
        if(gameSummaryState.equals(GameSummaryState.OPPONENT_CHANGE_GAME) ||
                gameSummaryState.equals(GameSummaryState.OPPONENT_LEAVE)) {
            Logger2.i("GAME_LIFECYCLE","post event: GameSummaryStateEvent");
            EventBusHelper.post(new GameSummaryStateEvent(gameSummaryState));
        }
    }

    private void onMatchEndMsgReceived(MatchResult result) {
        Logger2.i("GAME_LIFECYCLE", "NorbeDorStateEnd.onMatchEndMsgReceived");
        // Results with a non-zero error code are ignored entirely, with no preload and no
        // handling.
        if(result.getErrCode() == 0) {
            // 57.3 dp converted to pixels for the current screen density, used as both width and
            // height of each preloaded avatar.
            int iconSize = DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 57.3f);
            // preload the avatars of all matched players
            for(GameCamp camp: result.getGameCamps()) {
                for (GamePlayer player: camp.getGamePlayers()) {
                    ImageLoader.loadBitmap(ActivityTracker.getMainActivity(), player.getAvatarUrl(), iconSize, iconSize, null);
                }
            }
            // Handling of the match result itself is delegated to StateCommonHandler with this
            // state's machine.
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), result);
        }
    }

    @Override
    public void onLeave() {
        Logger2.i("GAME_LIFECYCLE", "leave lifecycle end state");
        // Null when the opponent was not a robot or the timer has already fired.
        if (mAutoInvitationTimer != null) {
            mAutoInvitationTimer.dispose();
            mAutoInvitationTimer = null;
            Logger2.i("GAME_LIFECYCLE", "状态退出，停止机器人邀约定时器");
        }
        // Both calls run on every leave, whichever path ended the state.
        mGameSummaryModule.clearSummary();
        mMatchModule.onStart();
    }
}
