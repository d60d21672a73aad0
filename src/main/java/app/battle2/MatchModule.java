/*
 * Runs matchmaking and battle-result traffic over the game websocket and hands each outcome to a
 * callback the caller stores beforehand. Outgoing calls build a request proto and send it, either
 * with no reply handler or with a reply id whose response is routed back into this class. Pushed
 * messages reach the handlers passed to QgNetworkClientUtil in attach. Each reply becomes an app
 * entity (a MatchResult, a GameResult subtype or plain codes) and goes to the one callback field
 * for that flow. A battle result query made while disconnected is parked in pendingQuery and
 * resent by the event-bus listener once the connection reports LOGINED.
 */
package app.battle2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.heytap.game.instant.battle.proto.constant.BattleModeEnum;
import com.oppo.game.instant.battle.proto.constant.BattleReasonEnum;
import com.heytap.game.instant.battle.proto.game.GameOverNotifySolo;
import com.heytap.game.instant.battle.proto.game.GameOverNotifyTeamRandom;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.platform.proto.battle.GetBattleRetReq;
import com.heytap.game.instant.platform.proto.battle.GetBattleRetRsp;
import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.MatchResultCodeEnum;
import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;
import com.heytap.game.instant.platform.proto.common.MatchStartCodeEnum;
import com.heytap.game.instant.platform.proto.common.TableInfoDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.BattleResultReq;
import com.heytap.game.instant.platform.proto.request.CancelMatchReq;
import com.heytap.game.instant.platform.proto.request.MatchReq;
import com.heytap.game.instant.platform.proto.request.MatchResultReq;
import com.heytap.game.instant.platform.proto.response.BattleResultRsp;
import com.heytap.game.instant.platform.proto.response.CancelMatchNotify;
import com.heytap.game.instant.platform.proto.response.CancelMatchRsp;
import com.heytap.game.instant.platform.proto.response.MatchError;
import com.heytap.game.instant.platform.proto.response.MatchResultRsp;
import com.oppo.game.instant.platform.proto.response.MatchStartRsp;
import com.nearme.play.common.model.data.entity.GameResult;
import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.common.model.data.entity.PairGameResult;
import com.nearme.play.common.model.data.entity.BattleSettlementCamp;
import com.nearme.play.common.model.data.entity.BattleSettlementPlayer;
import com.nearme.play.common.model.data.entity.SoloGameResult;
import com.nearme.play.common.model.data.entity.TeamGameResult;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.api.GameCallback;

import app.event.ConnectionStateEvent;

import app.convert.ProtoConverter;
import app.convert.ProtoUtils;

import app.instance.ServiceLocator;

import app.instant.InstantUtils;

import app.net.request.NetHeaderUtil;
import app.net.request.QgNetworkClientUtil;

import account.UserService;

import connection.Connection;

import core.ComponentContext;
import core.ComponentHost;

import game.view.GameDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import functional.Action1;
import functional.Action2;
import functional.Callbacks;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MatchModule implements GameCallback, ComponentHost {

    /**
     * Error handler for the match-start request: only a TimeoutException is logged and any other
     * error is dropped; in either case the match-start callback is not called.
     */
    private static void logMatchTimeout(Throwable t) throws Exception {
        if (t instanceof TimeoutException) {
            Logger2.warn("GAME_LIFECYCLE", "Start match timeout");
        }
    }

    // Battle result query held back while the connection is down, resent once logged in again.
    private class PendingQuery {
        /**
         * Set when a query is parked during a disconnect and cleared just before it is resent, so
         * a parked query goes out once per park.
         */
        boolean pending;
        /**
         * Holds one request only: a second query made while still disconnected replaces the first.
         * It is left in place after the resend.
         */
        BattleResultReq request;
    }

    /**
     * Receives the uid carried by a cancel-match push; set by onGameId.
     */
    private Action1<String> cancelNotifyCallback;
    /**
     * Receives pair, solo and team battle results alike; set by onGameInfo.
     */
    private Action1<GameResult> battleResultCallback;
    /**
     * Set by onResult and cleared by onStart. It is read at delivery time, which for a successful
     * match comes after the asynchronous game lookup.
     */
    private Action1<MatchResult> matchResultCallback;
    /**
     * Receives the mapped start error code and the match id; set by onMapResult.
     */
    private Action2<Integer, String> matchStartCallback;
    /**
     * Receives true only for cancel status 10000; set by onBoolResult and cleared by onStart.
     */
    private Action1<Boolean> cancelCallback;
    private final PendingQuery pendingQuery = new PendingQuery();
    /**
     * Stored by attach and used by onPairUpdate for the match-start request, so attach has to run
     * before a match is started.
     */
    private ComponentContext networkSession;

    public MatchModule() {
        // This registration lets onConnectionEvent receive connection changes and resend a parked
        // battle result query.
        EventBusHelper.register(this);
    }

    private void dispatchMatchResult(MatchResultRsp matchResultRsp) {
        onMatchResult(matchResultRsp);
    }

    private void dispatchBattleResult(BattleResultRsp game) {
        onBattleResult(game);
    }

    private void dispatchMatchError(MatchError game) {
        onMatchError(game);
    }

    private void dispatchCancelNotify(CancelMatchNotify game) {
        notifyCancelMatch(game);
    }

    /**
     * Success branch of the game lookup started in onMatchResult; it runs on the main thread.
     */
    private void onGameInfoLoaded(MatchResult matchResult, GameInfo gameInfo) throws Exception {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:gameInfo" + gameInfo);
        deliverMatchResult(matchResult, gameInfo);
    }

    /**
     * A failed lookup is not reported as its own error. The result is delivered with no game info,
     * which deliverMatchResult turns into error code 1.
     */
    private void onGameInfoFailed(MatchResult matchResult, Throwable e) throws Exception {
        Logger2.error("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]: gameInfo is null :reason" + e.toString());
        e.printStackTrace();
        deliverMatchResult(matchResult, null);
    }

    private void dispatchMultiBattleResult(GetBattleRetRsp result) {
        onMultiBattleResult(result);
    }

    /**
     * Only the two many-to-many modes are decoded: the message content bytes are parsed as the
     * solo or the random-team notify proto, depending on battleMode. Any other mode, or a false
     * ret, is only logged and the battle result callback is not called.
     */
    private void onMultiBattleResult(GetBattleRetRsp result) {
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onBattleResultMultiPlayerRsp ret:"+result.isRet());
        if (result.isRet()) {
            GameResult gameResult = null;
            if (result.getBattleMode() == BattleModeEnum.MANY2MANY_SOLO.getMode()) {
                gameResult = toSoloGameResult(ProtoUtils.parseProto(result.getMsgContent().toByteArray(), GameOverNotifySolo.class));
            } else if (result.getBattleMode() == BattleModeEnum.MANY2MANY_TEAM_RANDOM.getMode()) {
                gameResult = toTeamGameResult(ProtoUtils.parseProto(result.getMsgContent().toByteArray(), GameOverNotifyTeamRandom.class));
            } else {
                Logger2.error("BUSINESS_MODULE", "GetBattleRetRsp unsupported battle module:" + result.getBattleMode());
            }
            if (gameResult != null) {
                Callbacks.invokeWith1(this.battleResultCallback, gameResult);
            }
        } else {
            Logger2.error("BUSINESS_MODULE", "GetBattleRetRsp failed");
        }
    }

    /**
     * Builds a two-player result. The outcome is 3 on a draw. Otherwise it is 1 when the first
     * winner's uid equals the logged-in user's id and 2 when it does not; for example, winner uid
     * u1 with current user u2 gives 2. On a draw the win list must hold two players; otherwise the
     * win and failed lists must each hold at least one.
     */
    private void onBattleResult(BattleResultRsp resultRsp) {
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onBattleResultRsp:" + resultRsp);
        String battleId = resultRsp.getBattleId();
        String gamePkgName = resultRsp.getGameId();
        BattleReasonEnum battleReasonEnum = BattleReasonEnum.toReasonEnum(resultRsp.getReason());
        int reasonCode = ProtoConverter.toBattleReasonCode(battleReasonEnum);
        String uid = ServiceLocator.getInstance(UserService.class).getUser().getId();
        int result = 1;

        UserInfoDtoP winnerDto = null;
        UserInfoDtoP loserDto = null;
        // On a draw both players come from the win list, the first as winner and the second as
        // loser; the failed list is not read.
        if (resultRsp.getIsDraw()) {
            result = 3;
            winnerDto = resultRsp.getWinPlayerIdList().get(0);
            loserDto = resultRsp.getWinPlayerIdList().get(1);
        } else {
            winnerDto = resultRsp.getWinPlayerIdList().get(0);
            loserDto = resultRsp.getFailedPlayerIdList().get(0);
            if (!winnerDto.getUid().equals(uid)) {
                result = 2;
            }
        }

        GamePlayer gamePlayerWinner = ProtoConverter.toGamePlayer(winnerDto);
        GamePlayer gamePlayerLoser = ProtoConverter.toGamePlayer(loserDto);
        PairGameResult pairGameResult = new PairGameResult();
        // Mode 1 marks a pair result; the solo and team builders below use 3 and 2.
        pairGameResult.setBattleGameMode(1);
        pairGameResult.setGameOverResult(result);
        pairGameResult.setGameOverReason(reasonCode);
        pairGameResult.setBattleId(battleId);
        pairGameResult.setPkgName(gamePkgName);
        pairGameResult.setWinner(gamePlayerWinner);
        pairGameResult.setLoser(gamePlayerLoser);

        Callbacks.invokeWith1(this.battleResultCallback, pairGameResult);
    }

    private void notifyCancelMatch(CancelMatchNotify resultRsp) {
        final String uid = resultRsp.getUid();
        Callbacks.invokeWith1(this.cancelNotifyCallback, uid);
    }

    /**
     * Success is reported only for the exact status string 10000. Any other value, including null,
     * reports false.
     */
    private void onCancelMatchRsp(CancelMatchRsp cancelMatchRsp) {
        if ("10000".equals(cancelMatchRsp.getCancelStatus())) {
            Callbacks.invokeWith1(this.cancelCallback, true);
        } else {
            Callbacks.invokeWith1(this.cancelCallback, false);
        }
    }

    /**
     * Only logs; no callback is invoked for a match error.
     */
    private void onMatchError(MatchError matchError) {
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onMatchError");
    }

    /**
     * Maps the result code to an error code: ERROR gives 4, TIMEOUT gives 3, GAME_NOT_EXSIT gives
     * 1, and anything else, including a missing code, gives 0, which is the success path.
     */
    private void onMatchResult(MatchResultRsp matchResultRsp) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:" + matchResultRsp);
        MatchResultDtoP matchResultDto = matchResultRsp.getMatchResult();
        GameRoom roomInfo = null;
        int errCode = 0;
        if (matchResultRsp.getMatchResult().getCode() != null && matchResultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.ERROR.getCode())) {
            errCode = 4;
        } else if (matchResultRsp.getMatchResult().getCode() != null && matchResultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.TIMEOUT.getCode())) {
            errCode = 3;
        } else if (matchResultRsp.getMatchResult().getCode() != null && matchResultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.GAME_NOT_EXSIT.getCode())) {
            errCode = 1;
        }
        MatchResult matchResult = new MatchResult();
        matchResult.setErrCode(errCode);
        // Copied from the response's isSsl flag whether or not the match succeeded.
        matchResult.setRoomReady(matchResultRsp.isSsl());
        // The room, camps and game info are only built on success. On failure the MatchResult is
        // delivered at once with only its error code set.
        if (errCode == 0) {
            TableInfoDtoP tableInfoDtoP = matchResultDto.getTableInfoDto();
            roomInfo = toGameTable(tableInfoDtoP);
            List<GameCamp> gameCamps = new ArrayList();
            for (BattleCampDtoP battleCampDtoP : matchResultDto.getBattleCampDtoList()) {
                gameCamps.add(ProtoConverter.toGameCamp(battleCampDtoP));
            }
            // Overwrites the URL that toGameTable copied from the table info with the URL on the
            // response itself.
            roomInfo.setUrl(matchResultRsp.getUrl());
            matchResult.setGameRoom(roomInfo);
            matchResult.setGameCamps(gameCamps);
            matchResult.setBattleId(matchResultDto.getBattleID());
            matchResult.setFirstEnterGame(matchResultDto.getIsFirstEnterGame());
            Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:errCode" + errCode);

            // The game info is looked up by game id asynchronously and observed on the main
            // thread. The callback fires from deliverMatchResult once the lookup finishes or
            // fails, not from this method.
            ServiceLocator.getInstance(GameDataSource.class).observeGames(matchResultDto.getGameInfoDto().getGameID())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameInfo -> onGameInfoLoaded(matchResult, gameInfo), throwable -> onGameInfoFailed(matchResult, throwable));
        } else {
            Callbacks.invokeWith1(this.matchResultCallback, matchResult);
        }
    }

    /**
     * Maps the start code: ERROR gives 4, GAME_NOT_EXSIT gives 1, USER_STATUS_ERROR gives 2, and
     * anything else gives 0. A missing match id is passed on as an empty string.
     */
    private void onMatchStartRsp(MatchStartRsp result) {
        Logger2.info("BUSINESS_MODULE", "MatchModule.onStartMatchRsp:" + result);
        int errCode = 0;
        if (result.getCode() == MatchStartCodeEnum.ERROR.getCode()) {
            errCode = 4;
        } else if (result.getCode() == MatchStartCodeEnum.GAME_NOT_EXSIT.getCode()) {
            errCode = 1;
        } else if (result.getCode() == MatchStartCodeEnum.USER_STATUS_ERROR.getCode()) {
            errCode = 2;
        }
        String gameId = result.getMatchId() != null ? result.getMatchId() : "";
        Callbacks.invokeWith2(this.matchStartCallback, errCode, gameId);
    }

    /**
     * A null game info sets error code 1, the same code a missing game gets. The room, camps and
     * battle id already set on the result are left as they are.
     */
    private void deliverMatchResult(MatchResult matchResult, GameInfo gameInfo) {
        if (gameInfo == null) {
            matchResult.setErrCode(1);
        } else {
            matchResult.setGameInfo(gameInfo);
        }
        Callbacks.invokeWith1(this.matchResultCallback, matchResult);
    }

    /**
     * Mode 3 marks a solo result. The overall result is fixed at 0, and the detail is the
     * converted settlement player list.
     */
    private GameResult toSoloGameResult(GameOverNotifySolo notifySolo) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.getGameResultByMultiPlayerSoleMsg]:" + notifySolo.toString());
        SoloGameResult soloGameResult = new SoloGameResult();
        soloGameResult.setBattleGameMode(3);
        soloGameResult.setBattleId(notifySolo.getBattleId());
        soloGameResult.setPkgName(notifySolo.getPkgName());
        BattleReasonEnum battleReasonEnum = BattleReasonEnum.toReasonEnum(notifySolo.getBattleReason());
        soloGameResult.setGameOverReason(ProtoConverter.toBattleReasonCode(battleReasonEnum));
        soloGameResult.setGameOverReasonStr(notifySolo.getReasonStr());
        soloGameResult.setTableId(notifySolo.getTableId());
        List<BattleSettlementPlayer> settlementPlayers = new ArrayList<>();
        for (SettlementPlayer settlementPlayer : notifySolo.getSettlementPlayerList()) {
            settlementPlayers.add(ProtoConverter.toSettlementPlayer(settlementPlayer));
        }
        soloGameResult.setGamePlayers(settlementPlayers);
        soloGameResult.setGameOverResult(0);
        soloGameResult.setSettlementType(notifySolo.getSettlementType());
        return soloGameResult;
    }

    /**
     * Mode 2 marks a team result. Like the solo builder it fixes the overall result at 0, but it
     * converts settlement per camp instead of per player.
     */
    private GameResult toTeamGameResult(GameOverNotifyTeamRandom notifyTeamRandom) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.getGameResultByMultiPlayerTeamBasedMsg]:" + notifyTeamRandom.toString());
        TeamGameResult teamGameResult = new TeamGameResult();
        teamGameResult.setBattleGameMode(2);
        teamGameResult.setBattleId(notifyTeamRandom.getBattleId());
        teamGameResult.setPkgName(notifyTeamRandom.getPkgName());
        List<BattleSettlementCamp> campList = new ArrayList<>();
        for (SettlementCamp settlementCamp : notifyTeamRandom.getSettlementCampList()) {
            campList.add(ProtoConverter.toSettlementCamp(settlementCamp));
        }
        teamGameResult.setSettlementCamps(campList);
        teamGameResult.setGameOverResult(0);
        teamGameResult.setSettlementType(notifyTeamRandom.getSettlementType());
        teamGameResult.setTableId(notifyTeamRandom.getTableId());
        return teamGameResult;
    }

    private void dispatchCancelMatch(CancelMatchRsp cancelMatchRsp) {
        onCancelMatchRsp(cancelMatchRsp);
    }

    /**
     * Copies the id, token and url from the table info; onMatchResult then replaces the url.
     */
    public GameRoom toGameTable(TableInfoDtoP tableInfoDtoP) {
        GameRoom gameRoom = new GameRoom();
        gameRoom.setId(tableInfoDtoP.getTableID());
        gameRoom.setToken(tableInfoDtoP.getTableToken());
        gameRoom.setUrl(tableInfoDtoP.getUrl());
        return gameRoom;
    }

    /**
     * Clears only the match result and cancel callbacks; the other three callbacks set earlier
     * stay in place.
     */
    @Override
    public void onStart() {
        this.matchResultCallback = null;
        this.cancelCallback = null;
    }

    @Override
    public void onGameId(Action1<String> cancelMatchNotify) {
        this.cancelNotifyCallback = cancelMatchNotify;
    }

    @Override
    public void onGameInfo(Action1<GameResult> resolveGameResult) {
        this.battleResultCallback = resolveGameResult;
    }

    @Override
    public void onBoolResult(Action1<Boolean> cancelMatch) {
        this.cancelCallback = cancelMatch;
    }

    /**
     * Builds a battle result request for battleId on command 10055 and passes no reply handler.
     * Only the DISCONNECT state parks the request; any other state sends it at once.
     */
    @Override
    public void onError(String battleId) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.queryGameResult] battleId " + battleId);
        BattleResultReq battleResultReq = new BattleResultReq();
        battleResultReq.setBattleId(battleId);
        Connection connection = ServiceLocator.getInstance(Connection.class);
        Logger2.info("BUSINESS_MODULE", "iConnectionManager.getConnectionState()" + connection.getState());
        if (connection.getState() == ConnectionState.DISCONNECT) {
            this.pendingQuery.pending = true;
            this.pendingQuery.request = battleResultReq;
        } else {
            QgNetworkClientUtil.sendWebSocketMessage(10055, battleResultReq);
        }
    }

    /**
     * Sends an empty MatchResultReq on command 10052 and passes no reply handler.
     */
    @Override
    public void onFinish() {
        QgNetworkClientUtil.sendWebSocketMessage(10052, new MatchResultReq());
    }

    /**
     * Sends a cancel request for the game and match ids on 10051. The 11051 reply goes through
     * onCancelMatchRsp to cancelCallback.
     */
    @Override
    public void onPair(String packageName, String id) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.cancelMatchReq] gameId:" + packageName + ", matchId:" + id);
        CancelMatchReq cancelMatchReq = new CancelMatchReq();
        cancelMatchReq.setGameId(packageName);
        cancelMatchReq.setMatchId(id);
        QgNetworkClientUtil.sendWebSocketRequestAsync(10051, cancelMatchReq, 11051, CancelMatchRsp.class, (CancelMatchRsp cancelMatchRsp) -> dispatchCancelMatch(cancelMatchRsp));
    }

    @Override
    public void onResult(Action1<MatchResult> resolveMatchResult) {
        this.matchResultCallback = resolveMatchResult;
    }

    /**
     * Requests the result of a many-to-many battle on 12043. The 12044 reply goes through
     * onMultiBattleResult to battleResultCallback.
     */
    @Override
    public void onMessage(String battleId) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.queryMultiPlayerGameResult] battleId " + battleId);
        GetBattleRetReq getBattleRetReq = new GetBattleRetReq();
        getBattleRetReq.setBattleId(battleId);
        QgNetworkClientUtil.sendWebSocketRequestAsync(12043, getBattleRetReq, 12044, GetBattleRetRsp.class, getBattleRetRsp -> dispatchMultiBattleResult(getBattleRetRsp));
    }

    /**
     * Starts matchmaking for a package over the session stored by attach; the 11050 reply is
     * mapped by onMatchStartRsp. CheckResult is suppressed because the Disposable returned by
     * subscribe is dropped, so the request cannot be cancelled from here.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onPairUpdate(String packageName, String activityId) {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.matchReq]" + packageName);

        // An empty activity id becomes null, so the request never carries an empty string.
        if (TextUtils.isEmpty(activityId)) {
            activityId = null;
        }

        MatchReq matchReq = new MatchReq();
        // Both the game id and the package name fields carry the package name.
        matchReq.setGameId(packageName);
        matchReq.setPkgName(packageName);
        matchReq.setActivityId(activityId);
        matchReq.setPlatCode(NetHeaderUtil.getPlatformCode());
        matchReq.setRegion("CN");
        // Rule 0 is used without an activity id and rule 1 with one.
        if (TextUtils.isEmpty(activityId)) {
            matchReq.setRule(0);
        } else {
            matchReq.setRule(1);
        }
        Logger2.info("BUSINESS_MODULE", "matchReq=");
        Logger2.info("BUSINESS_MODULE", matchReq.toString());
        SocketRequests.request(
                networkSession,
                10050,
                matchReq,
                11050,
                MatchStartRsp.class)
                .subscribe(rsp -> onMatchStartRsp(rsp), e -> logMatchTimeout(e));
    }

    @Override
    public void onMapResult(Action2<Integer, String> resolveMatchStartRsp) {
        this.matchStartCallback = resolveMatchStartRsp;
    }

    /**
     * Runs on the main thread. It resends the parked query when the connection reaches LOGINED;
     * other states, or no parked query, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        if (event.getConnectionState() == ConnectionState.LOGINED && this.pendingQuery.pending) {
            this.pendingQuery.pending = false;
            QgNetworkClientUtil.sendWebSocketMessage(10055, this.pendingQuery.request);
        }
    }

    /**
     * Stores the session for onPairUpdate, then passes four command ids, each with its message
     * class and a handler, to QgNetworkClientUtil. These handlers are the only callers of the
     * match-result, battle-result, match-error and cancel-notify dispatch methods.
     */
    @Override
    public void attach(ComponentContext components) {
        this.networkSession = components;
        QgNetworkClientUtil.sendSimpleRequestAsync(11054, MatchResultRsp.class, (MatchResultRsp matchResultRsp) -> dispatchMatchResult(matchResultRsp));
        QgNetworkClientUtil.sendSimpleRequestAsync(11056, BattleResultRsp.class, game -> dispatchBattleResult(game));
        QgNetworkClientUtil.sendSimpleRequest(11060, MatchError.class, (MatchError matchError) -> dispatchMatchError(matchError));
        QgNetworkClientUtil.sendSimpleRequest(11129, CancelMatchNotify.class, (CancelMatchNotify game) -> dispatchCancelNotify(game));
    }

}
