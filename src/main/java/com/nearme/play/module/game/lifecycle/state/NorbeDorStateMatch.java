/*
 * Drives the matchmaking step of the game lifecycle state machine. On entry it registers three
 * callbacks on the GameCallback service, records the start time and sends a start stat chosen by
 * battle mode. It then waits 2 seconds before asking the service to pair, and a 15-second timeout
 * timer starts at that point. A match result with error code 0 schedules the hand-off to
 * StateCommonHandler 2 seconds later, while failures, the timeout, a cancel event or forced
 * offline post a MatchErrorEvent and move to idle. onLeave unregisters the callbacks and disposes
 * all three timers, and most branches also send statistics events through StatManager and the data
 * provider.
 */
package com.nearme.play.module.game.lifecycle.state;

import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.event.LeaveGameMatchEvent;
import app.event.MatchErrorEvent;
import app.event.MatchResultEvent;
import app.event.TextEvent;

import app.api.GameCallback;
import app.constants.AppPaths;
import app.gamescene.GameEngineHolder;
import app.host.StatContext;
import app.instance.ServiceLocator;
import app.instant.CampPlayerUtil;
import log.Logger2;
import app.player2.SingletonCounter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat3.StatHelper;

import callback3.GameListCallback;

import core.MutableComponentContext;

import gameview.GameSessionView;

import game.view.GameDataSource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NorbeDorStateMatch extends NorbeDorState {

    /**
     * 匹配15秒没结果，自动进入Idle状态.
     */
    private static final int MATCH_TIMEOUT = 15;

    /**
     * Timeout timer, started only once the pre-match delay ends. It is disposed on a successful
     * result and on leave.
     */
    private Disposable mMatchStateTimer;

    /**
     * 匹配准备的时长. default: 2秒
     */
    private static final int PRE_MATCH_TIME = 2;
    /**
     * Non-null only during the 2-second pre-match delay: onPreMatchFinish clears it, and a cancel
     * in that window disposes it. onEvent uses it to tell whether the pairing request has been
     * sent yet.
     */
    private Disposable mPreMatchTimer;

    private static final int JUMP_TO_PREPARE_STATE_TIME = 2;
    /**
     * Delays the hand-off to StateCommonHandler after a successful match; it is replaced if
     * another successful result arrives before it fires.
     */
    private Disposable mJumpToPrepareStateTimer;

    private String mPkgName;
    // 是否在取消匹配中
    private boolean mIsCanceling = false;
    /**
     * Taken from the data's external-game flag. When true, onPreMatchFinish skips the local
     * game-info check before pairing.
     */
    private boolean mIsRandomMatch = false;
    private GameCallback mMatchModule;
    private MutableComponentContext mPlatformBusinessSlot;
    /**
     * Engine name from GameEngineHolder, sent together with the package name in the pairing
     * request.
     */
    private String mExternalId;

    /**
     * 匹配的开始时间 单位：毫秒
     */
    private Long mStartTime;
    /**
     * Set by onTimeout. The next doCancelMatch then sends no cancel stat and clears the flag, so
     * the skip applies only once.
     */
    private boolean skipStatCancel = false;

    public NorbeDorStateMatch(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle match state");

        mPkgName = getStatemachine().getData().getPkgName();
        mExternalId = GameEngineHolder.getEngineName();
        mIsRandomMatch = getStatemachine().getData().isExternalGame();

        EventBusHelper.post(new TextEvent(mPkgName));

        mPlatformBusinessSlot = ServiceLocator.getInstance(MutableComponentContext.class);
        mMatchModule = mPlatformBusinessSlot.getService(GameCallback.class);
        // The three callbacks are registered before the pre-match timer starts, and the pairing
        // request is sent only after that timer fires. onLeave sets each callback back to null.
        mMatchModule.onResult(matchResult -> onMatchEndMsgReceived(matchResult));
        mMatchModule.onBoolResult(isCancelSucc -> onCancelMatchMsgReceived(isCancelSucc));
        mMatchModule.onMapResult((errorCode, matchId) -> onStartMatchCallbackReceived(errorCode, matchId));

        startPreMatchTimer();

        // mStartTime is set here and set again by whichever start stat runs below, so durations
        // count from that later assignment.
        mStartTime = new Date().getTime();

        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mPkgName);
        if (gameInfo != null) {
            // A null battle mode or mode 1 is treated as one-vs-one, and any other value as
            // multi-player. No start stat is sent when the package has no local GameInfo.
            if (!(gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1)) {
                statOnMatchMultiPlayerStart();
            } else {
                statOnMatchOneVsOneStart(gameInfo);
            }
        }

    }

    private void startPreMatchTimer() {
        // Emits once after PRE_MATCH_TIME seconds and calls onPreMatchFinish on the main thread.
        // The Disposable is kept so a cancel or onLeave can stop it first.
        mPreMatchTimer = Observable.timer(PRE_MATCH_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(aLong -> {
                    onPreMatchFinish();
                });
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle match state");
        // Clearing the callbacks keeps late replies from the match service from reaching this
        // state's handlers after it is left.
        mMatchModule.onResult(null);
        mMatchModule.onBoolResult(null);
        mMatchModule.onMapResult(null);

        if (mPreMatchTimer != null && !(mPreMatchTimer.isDisposed())) {
            mPreMatchTimer.dispose();
        }
        if (mMatchStateTimer != null && !(mMatchStateTimer.isDisposed())) {
            mMatchStateTimer.dispose();
        }

        if (mJumpToPrepareStateTimer != null && !(mJumpToPrepareStateTimer.isDisposed())) {
            mJumpToPrepareStateTimer.dispose();
        }

        EventBusHelper.post(new LeaveGameMatchEvent());
    }

    /**
     * 4、处理逻辑：取消匹配的消息的回包.
     *
     * @param isCancelSucc 是否取消成功
     */
    private void onCancelMatchMsgReceived(boolean isCancelSucc) {
        Logger2.info("APP_PLAY", "State[Match] onCancelMatchMsgReceived " + isCancelSucc);
    }


    /**
     * Handles the reply to the pairing request. Code 0 only stores matchId as the room id, which
     * later lets a cancel be sent to the server. Any other code posts a MatchErrorEvent, moves to
     * idle and records failure stats. For example, code 1 also removes the package from the game
     * list, posts error 14 and records gameNotExist, then records serverErr after the state
     * change.
     */
    private void onStartMatchCallbackReceived(Integer errorCode, String matchId) {
        Logger2.info("GAME_LIFECYCLE", "State[Match] onStartMatchCallbackReceived matchId:" + matchId + ", errorCode:" + errorCode);
        if (errorCode == 0) {
            getStatemachine().getData().setRoomId(matchId);
        } else {
            if (errorCode == 1) {
                String pkgName = getStatemachine().getData().getPkgName();
                if (pkgName != null) {
                    List<String> deletedPkgNames = new ArrayList<>();
                    deletedPkgNames.add(pkgName);
                    ServiceLocator.getInstance(GameListCallback.class).deleteItems(deletedPkgNames);
                }
                statOnMatchFail("gameNotExist");
                EventBusHelper.post(new MatchErrorEvent(14));
            } else if (errorCode == 2) {
                EventBusHelper.post(new MatchErrorEvent(20));
                statOnMatchFail("playerAlreadyInGame");
            } else {
                EventBusHelper.post(new MatchErrorEvent(5));
                statOnMatchFail("unknown");
            }
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
            statOnMatchFail("serverErr");
        }
    }

    /**
     * 2、处理逻辑：匹配结果消息回调.
     */
    private void onMatchEndMsgReceived(MatchResult matchResult) {
        // A non-zero errCode ends matching. The result event is posted with no package or camps,
        // and code 3 additionally posts error 2. The state then goes to idle with an empty params
        // map before the matchError stat is sent.
        if (matchResult.getErrCode() != 0) {
            Logger2.info("GAME_LIFECYCLE", "NorbeDorStateMatch.onMatchEndMsgReceived match failed, errorCode:" + matchResult.getErrCode());

            EventBusHelper.post(new MatchResultEvent(matchResult.getErrCode(), null, null));
            if (matchResult.getErrCode() == 3) {
                EventBusHelper.post(new MatchErrorEvent(2));
            }

            getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
            statOnMatchFail("matchError");
            return;
        }

        Logger2.info("GAME_LIFECYCLE", "NorbeDorStateMatch.onMatchEndMsgReceived, battleId:" + matchResult.getBattleId()
                + ", pkgName:" + matchResult.getGameInfo().getPkgName());

        // The package name reported by the server passes through AppPaths.stripAuditing before it
        // is used for the result event and the local game lookup.
        String pkgName = AppPaths.stripAuditing(matchResult.getGameInfo().getPkgName());

        EventBusHelper.post(new MatchResultEvent(matchResult.getErrCode(), pkgName, matchResult.getGameCamps()));
        // Disposing the timeout on success stops onTimeout from moving to idle during the 2-second
        // hand-off delay.
        if (mMatchStateTimer != null && !(mMatchStateTimer.isDisposed())) {
            mMatchStateTimer.dispose();
        }
        // Any earlier hand-off timer is disposed, so only the latest result reaches
        // StateCommonHandler.
        if (mJumpToPrepareStateTimer != null) {
            mJumpToPrepareStateTimer.dispose();
        }
        // The actual state change is left to StateCommonHandler after JUMP_TO_PREPARE_STATE_TIME
        // seconds. If this state is left first, onLeave disposes this timer and the hand-off never
        // runs.
        mJumpToPrepareStateTimer = Observable.timer(JUMP_TO_PREPARE_STATE_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Logger2.info("GAME_LIFECYCLE", "NorbeDorStateMatch Jump to next state");
                    StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
                });
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
        if (gameInfo != null) {
            // As in onEnter, a null battle mode or mode 1 counts as one-vs-one.
            if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                // The opponent is taken as the first player of the camp at index 1, so this branch
                // expects at least two camps and a player in the second. The robot flag becomes
                // "1" or "0" and is cached in StatCache together with the opponent id.
                GamePlayer player = matchResult.getGameCamps().get(1).getGamePlayers().get(0);
                String isRobot = player.isRobot() ? "1" : "0";
                StatCache.getInstance().setOpponent(isRobot);
                StatCache.getInstance().setUid2(player.getId());
                statOnMatchOneVsOneSuccess(gameInfo, isRobot, player.getId());
            } else {
                statOnMatchMultiPlayerSuccess(matchResult.getGameCamps());
                // For multi-player games, the game list entry for this package is updated with
                // status 0 after the stat is sent.
                ServiceLocator.getInstance(GameListCallback.class).updateStatus(pkgName, 0);
            }
        }

    }

    /**
     * 1、处理逻辑：预匹配结束后发起匹配
     */
    private void onPreMatchFinish() {
        // Clearing mPreMatchTimer marks the end of the pre-match window, which switches cancel
        // handling in onEvent to the server-cancel branch.
        mPreMatchTimer = null;
        startMatchTimeoutTimer();

        // External games pair right away. Other games first need a local GameInfo for the package;
        // without one, error 24 is posted, idle is entered with ERROR_CODE 6, and no pairing
        // request is sent.
        if (mIsRandomMatch) {
            mMatchModule.onPairUpdate(mPkgName, mExternalId);
        } else {
            if(ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mPkgName) == null) {
                Logger2.error("GAME_LIFECYCLE", "onPreMatchFinish gameinfo is null");
                EventBusHelper.post(new MatchErrorEvent(24));
                Map<String, Object> params = new HashMap<>();
                params.put("ERROR_CODE", 6);
                getStatemachine().changeState(NorbeDorStateIdle.class, params);
                return;
            }
            mMatchModule.onPairUpdate(mPkgName, mExternalId);
        }
    }

    /**
     * 3、处理逻辑：定时器逻辑 Step1、首先，开启匹配定时器.
     */
    private void startMatchTimeoutTimer() {
        mMatchStateTimer = Observable.timer(MATCH_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(aLong -> {
                    onTimeout();
                });
    }

    /**
     * 3、处理逻辑：定时器逻辑.
     */
    private void onTimeout() {
        // 超时跳转到空闲态
        skipStatCancel = true;
        // On timeout the session view is refreshed, error 2 is posted, and idle is entered with
        // ERROR_CODE 2 before the disconnect fail stat is sent.
        ServiceLocator.getInstance(GameSessionView.class).refresh();
        EventBusHelper.post(new MatchErrorEvent(2));
        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", 2);
        getStatemachine().changeState(NorbeDorStateIdle.class, params);
        statOnMatchFail("disconnect");
        // Without local game info the overtime result stat is not sent.
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mPkgName);
        if (gameInfo == null) {
            return;
        }
        // Only the second argument is filled. dur is the literal 15, which equals MATCH_TIMEOUT
        // but is not read from it, and cnt comes from SingletonCounter.
        AppBusinessFacade.INSTANCE.getDataProvider().swapItems(null,
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT,
                                StatManager.getEventType(true))
                        .add("click_id", StatContext.getClickId())
                        .add("mod_id", "70")
                        .add("page_id", "702")
                        .add("app_id", gameInfo.getAppid().toString())
                        .add("dur", "15")
                        .add("cnt", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("app_version_id", gameInfo.getVid().toString())
                        .add("pkg_name", gameInfo.getPkgName())
                        .add("trace_id", StatContext.getTraceId())
                        .add("result_code", "overtime"));
}

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Event 11 leads to cancelling and always returns true. During the pre-match window no
        // pairing request has been sent, so only the timer is dropped. Once the server has
        // assigned a room id, one cancel request is sent with the package and room id, and
        // mIsCanceling blocks repeats. If neither condition holds, the event is consumed with no
        // effect.
        if (event == 11) {
            if (mPreMatchTimer != null) { // 预匹配期间  取消匹配直接丢弃
                mPreMatchTimer.dispose();
                mPreMatchTimer = null;
                doCancelMatch();
            } else if (getStatemachine().getData().getRoomId() != null && !mIsCanceling) { // 服务器已返回roomid
                mIsCanceling = true;
                // 发送取消匹配请求
                mMatchModule.onPair(getStatemachine().getData().getPkgName(), getStatemachine().getData().getRoomId());
                doCancelMatch();
            }
            return true;
        } else if (event == 100) {
            EventBusHelper.post(new MatchErrorEvent(6));
            Map<String, Object> errorParams = new HashMap<>();
            getStatemachine().changeState(NorbeDorStateIdle.class, errorParams);
            statOnMatchFail("forceOffline");
            return true;
        }

        return false;
    }

    /**
     * Shared by both cancel paths: it posts error 4 and enters idle with null params, then sends
     * the cancel stat unless onTimeout asked to skip it once.
     */
    private void doCancelMatch() {
        EventBusHelper.post(new MatchErrorEvent(4));
        getStatemachine().changeState(NorbeDorStateIdle.class, null);
        if (!skipStatCancel) {
            statOnMatchCancel();
        } else {
            skipStatCancel = false;
        }
    }

    /**
     * 统计取消配对.
     */
    private void statOnMatchCancel() {
        String consumeTime = null;
        // 匹配时长
        if (mStartTime != null) {
            // The duration is given in whole seconds, truncated; a start 15,900 ms ago gives "15".
            // It stays null when mStartTime is null.
            consumeTime = Integer.toString((int) (((new Date()).getTime() - mStartTime) / 1000));
        }

        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mPkgName);
        // getSourceInfo returns the source key at index 0 and the ods id at index 1. gameInfo may
        // be null here, since the lookup result is passed on as is.
        String[] sourceInfo = StatHelper.getSourceInfo(gameInfo);
        String srcKey = sourceInfo[0];
        String odsId = sourceInfo[1];

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_CANCEL, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .add("use_time", consumeTime)

                .add("source_key", srcKey)
                .add("ods_id", odsId)
                .send();

        // v2 统计
        Map<String, String> params = new HashMap<>();
        params.put("click_id", StatContext.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");
        // app_id is added only when both gameInfo and its app id exist. The version and package
        // values stay null when gameInfo is null.
        if (gameInfo != null && gameInfo.getAppid() != null) {
            params.put("app_id", String.valueOf(gameInfo.getAppid()));
        }
        params.put("dur", consumeTime);
        String appVersionId = null;
        String pkgName = null;
        if (gameInfo != null) {
            appVersionId = gameInfo.getVid() == null ? null : gameInfo.getVid().toString();
            pkgName = gameInfo.getPkgName() == null ? null : gameInfo.getPkgName();
        }
        // Two builders go to swapItems, both carrying the shared v2 params. The first adds
        // repeat_times and result; the second adds cnt, version, package, trace id and
        // result_code.
        AppBusinessFacade.INSTANCE.getDataProvider().swapItems(
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatManager.getEventType(true))
                        .addAll(params)
                        .add("repeat_times", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("result", "user_cancelled"),
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatManager.getEventType(true))
                        .addAll(params)
                        .add("cnt", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("app_version_id", appVersionId)
                        .add("pkg_name", pkgName)
                        .add("trace_id", StatContext.getTraceId())
                        .add("result_code", "user_cancelled"));
    }

    /**
     * 统计匹配失败.
     *
     * @param: reason: 失败原因
     */
    private void statOnMatchFail(String reason) {

        // Sends one GAME_MATCH_FAILED event with the reason as remark and the elapsed seconds
        // computed as in statOnMatchCancel. Unlike that method, it sends no v2 event.
        String consumeTime = null;

        if (mStartTime != null) {
            consumeTime = Integer.toString((int) (((new Date()).getTime() - mStartTime) / 1000));
        }

        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mPkgName);
        String[] sourceInfo = StatHelper.getSourceInfo(gameInfo);
        String srcKey = sourceInfo[0];
        String odsId = sourceInfo[1];

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_FAILED, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .add("use_time", consumeTime)
                .add("remark", reason)
                .add("source_key", srcKey)
                .add("ods_id", odsId)
                .send();

    }

    /**
     * 统计开始多人配对.
     */
    private void statOnMatchMultiPlayerStart() {
        // Resetting mStartTime here makes success and failure durations count from this stat
        // rather than from the timestamp set in onEnter.
        mStartTime = new Date().getTime();

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_START_MULTI, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .send();
    }

    /**
     * 统计配对成功.
     *
     * @param camps 阵营列表
     */
    private void statOnMatchMultiPlayerSuccess(List<GameCamp> camps) {
        // The camps field holds the camps' player ids joined into one string by CampPlayerUtil.
        String consumeTime = null;

        if (mStartTime != null) {
            consumeTime = Integer.toString((int) (((new Date()).getTime() - mStartTime) / 1000));
        }

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_SUCCESS_MULTI, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .add("use_time", consumeTime)
                .add("camps", CampPlayerUtil.joinPlayerIds(camps))
                .send();
    }

    /**
     * 统计开始两人配对.
     */
    private void statOnMatchOneVsOneStart(GameInfo gameInfo) {
        // Unlike the multi-player start, this also sends a v2 start pair, built like the cancel
        // stats but with no dur or result fields.
        mStartTime = new Date().getTime();

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_START, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .add("source_key", gameInfo.getSrcKey())
                .add("ods_id", gameInfo.getOdsId())
                .send();

        // v2 统计
        Map<String, String> params = new HashMap<>();
        params.put("click_id", StatContext.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");
        params.put("app_id", String.valueOf(gameInfo.getAppid()));
        AppBusinessFacade.INSTANCE.getDataProvider().swapItems(
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_START, StatManager.getEventType(true))
                        .add("repeat_times", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .addAll(params),
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_START, StatManager.getEventType(true))
                        .addAll(params)
                        .add("cnt", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("app_version_id", String.valueOf(gameInfo.getVid()))
                        .add("pkg_name", gameInfo.getPkgName())
                        .add("trace_id", StatContext.getTraceId()));
    }

    /**
     * 统计配对成功.
     */
    private void statOnMatchOneVsOneSuccess(GameInfo gameInfo, String isRobot, String opponentId) {
        // Called only for one-vs-one results. The opponent field carries the "1"/"0" robot flag,
        // and opponentId also goes into the v2 params as match_uid.
        String consumeTime = null;

        if (mStartTime != null) {
            consumeTime = Integer.toString((int) (((new Date()).getTime() - mStartTime) / 1000));
        }

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_MATCH_SUCCESS, StatManager.getEventType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getPKey())
                .add("use_time", consumeTime)
                .add("opponent", isRobot)
                .add("uid2", opponentId)
                .add("source_key", gameInfo.getSrcKey())
                .add("ods_id", gameInfo.getOdsId())
                .send();

        // v2 统计
        Map<String, String> params = new HashMap<>();
        params.put("click_id", StatContext.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");
        params.put("app_id", String.valueOf(gameInfo.getAppid()));
        params.put("dur", consumeTime);
        params.put("match_uid", opponentId);
        AppBusinessFacade.INSTANCE.getDataProvider().swapItems(
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatManager.getEventType(true))
                        .addAll(params)
                        .add("repeat_times", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("result", "success"),
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatManager.getEventType(true))
                        .addAll(params)
                        .add("cnt", String.valueOf(SingletonCounter.getInstance().getCount()))
                        .add("app_version_id", String.valueOf(gameInfo.getVid()))
                        .add("pkg_name", gameInfo.getPkgName())
                        .add("trace_id", StatContext.getTraceId())
                        .add("result_code", "success"));
    }
}
