/*
 * Connects a JavaScript game running in a web page to the battle engine, in both directions.
 * Commands from the page come in through reportEvent, which looks them up in the commandHandlers
 * map; init fills that map. Each handler parses its JSON params and calls BattleEngine. Engine
 * notifications come back through the GameNotifyListener methods, and sendJsEvent turns each one
 * into a javascript: script for msgCallback. Calls must come in order: init creates the engine and
 * registers handlers, setup loads room id and camps and starts the engine once game info arrives,
 * and fetchStatus logs in, with onTableStateChanged reporting the result. Game-end notifications
 * tell the page at once, then post a BattleRoomInfo on the event bus on the main thread 500 ms
 * later.
 */
package app.battle.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import ability.AbilityUtil;
import account.UserService;
import battle.BattleResult;
import battle.BattlePlayer;
import battle.PrepareInfo;
import connection.Connection;
import app.battle.engine.BattleEngine;
import app.battle.engine.GameNotifyListener;
import battle.event.BattleRoomInfo;
import battle.event.BattleSessionInfo;
import battle.event.ConnectToGameSvrEvent;
import battle.event.ShowUserInfoEvent;
import functional.Action1;
import functional.Callbacks;
import gameview.GameRoomView;
import gameview.GameSessionView;
import app.eltatix.EltaTixHelper;
import app.instance.ServiceLocator;
import app.instant.CampConverter;
import app.instant.CampPlayerUtil;
import app.instant.JsBridgeParser;
import game.view.GameDataSource;
import app.game.load.GameResManager;
import log.Logger2;
import mode.EngineMode;
import app.convert.ProtoConverter;
import app.convert.ProviderHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.JsonUtils;

import com.oppo.game.instant.battle.proto.constant.BattleReasonEnum;
import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.Blackboard;
import com.nearme.play.battle.gamesupport.interactive.CampInfo;
import com.nearme.play.battle.gamesupport.interactive.GameBroadcastMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GameBroadcastMsgReqV1;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameFinishReq;
import com.nearme.play.battle.gamesupport.interactive.GamePlayersMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GameReadyReq;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.GameTeamBroadcastMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GetWayNotify;
import com.nearme.play.battle.gamesupport.interactive.InfoRspBase;
import com.nearme.play.battle.gamesupport.interactive.InfoRspMultiPlayerSolo;
import com.nearme.play.battle.gamesupport.interactive.InfoRspMultiPlayerTeamBased;
import com.nearme.play.battle.gamesupport.interactive.InfoRspOneVsOne;
import com.nearme.play.battle.gamesupport.interactive.Init;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.MultiCastNotify;
import com.nearme.play.battle.gamesupport.interactive.PlayerInfo;
import com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.feature.game.internal.data.entity.PlaceholderEntity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BattleGameBridge implements GameRoomView, GameNotifyListener {

    /**
     * Maps each command name sent by the page to its handler. Only registerCommandHandlers fills
     * it, and registering the same name twice keeps the later handler, since HashMap.put replaces
     * it.
     */
    private final HashMap<String, JsCommandHandler> commandHandlers = new HashMap<>();
    private UserService userService;
    private BattleEngine battleManager;
    private Connection loginHelper;
    private GameSessionView configService;
    private GameResManager battleModeHelper;
    /**
     * Set in setup from the session view's title, which GameMatchStarter sets to the game package.
     * startGame and getState read it afterwards.
     */
    private String roomId;
    private GameInfo gameInfo;
    /**
     * Set in setup. The info builders, release and startGame read it, so any of those called
     * before setup see null.
     */
    private List<GameCamp> camps;
    /**
     * Null until the page sends "init", and a failed parse there resets it to null.
     * handleBroadcast reads libVer inside its try block, so a broadcast with no init data only
     * prints a stack trace.
     */
    private Init initData;
    /**
     * Stored by fetchStatus before login starts, and invoked with 5 or 6 from onTableStateChanged.
     */
    private Action1<Integer> loginCallback;
    /**
     * Receives every script sendJsEvent builds. While it is null, events for the page are dropped.
     */
    private ResultListener msgCallback;

    /**
     * Fills the header fields common to every info response: code 0, an empty message, and the
     * engine's current game, table, self id and token. It returns the same object, so callers can
     * cast it back to the subtype they passed in. A null self player throws here, and each
     * caller's catch then returns null.
     */
    private InfoRspBase fillBaseInfo(InfoRspBase base) {
        base.code = 0;
        base.message = "";
        base.pkgName = battleManager.getGameId();
        base.tableId = battleManager.getTableId();
        base.selfUid = battleManager.getSelfPlayer().getId();
        base.tableToken = battleManager.getTableToken();
        base.versionCode = AbilityUtil.getVersionCode();
        base.isFirstEnterGame = battleManager.isWatchOnly();
        return base;
    }

    /**
     * Posts a "not connected" event with table state NONE. The finish-error handlers and
     * onGameReset use it.
     */
    private void resetLoginState() {
        EventBusHelper.post(new ConnectToGameSvrEvent(false, GameTableState.NONE));
    }

    /**
     * Flattens the players of every camp into one array, in camp order. For example, camps of 2
     * and 3 players give 5 entries, with the first two from the first camp. Mic and speaker are
     * always reported as 0, and robots get tag 1. Any exception, such as camps still being null,
     * makes this return null, and handleInfoReq then serializes that null.
     */
    private InfoRspMultiPlayerSolo buildSoloInfo() {
        InfoRspMultiPlayerSolo solo;
        try {
            solo = (InfoRspMultiPlayerSolo) this.fillBaseInfo(new InfoRspMultiPlayerSolo());
            List players = new ArrayList();

            GameCamp camp;
            // The loop's update clause appends each camp's players after the body has fetched that
            // camp, so the first camp is appended on the second pass of the condition.
            for (Iterator iterator = this.camps.iterator(); iterator.hasNext(); players.addAll(camp.getGamePlayers())) {
                camp = (GameCamp) iterator.next();
            }

            solo.players = new PlayerInfo[players.size()];

            for (int i = 0; i < solo.players.length; ++i) {
                GamePlayer player = (GamePlayer) players.get(i);
                PlayerInfo info = new PlayerInfo();
                info.headIcon = player.getAvatarUrl();
                info.micStatus = 0;
                info.speakerStatus = 0;
                info.name = player.getNickName();
                info.sex = player.getSex();
                info.tag = player.isRobot() ? 1 : 0;
                info.uid = player.getGamePlayerId();
                solo.players[i] = info;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return solo;
    }

    /**
     * Keeps players grouped by camp: one CampInfo per camp, at the same index as in camps, and
     * players in the camp's own order. It falls back to null on any exception, as buildSoloInfo
     * does.
     */
    private InfoRspMultiPlayerTeamBased buildTeamInfo() {
        InfoRspMultiPlayerTeamBased teamBased;
        try {
            teamBased = (InfoRspMultiPlayerTeamBased) this.fillBaseInfo(new InfoRspMultiPlayerTeamBased());
            teamBased.camps = new CampInfo[this.camps.size()];

            for (int i = 0; i < this.camps.size(); ++i) {
                CampInfo campInfo = new CampInfo();
                campInfo.campId = this.camps.get(i).getCampId();
                campInfo.players = new ArrayList();
                Iterator iterator = this.camps.get(i).getGamePlayers().iterator();

                while (iterator.hasNext()) {
                    GamePlayer player = (GamePlayer) iterator.next();
                    PlayerInfo info = new PlayerInfo();
                    info.headIcon = player.getAvatarUrl();
                    info.micStatus = 0;
                    info.speakerStatus = 0;
                    info.name = player.getNickName();
                    info.sex = player.getSex();
                    info.tag = player.isRobot() ? 1 : 0;
                    info.uid = player.getGamePlayerId();
                    campInfo.players.add(info);
                }

                teamBased.camps[i] = campInfo;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return teamBased;
    }

    /**
     * Reports self at index 0 and the opponent at index 1. It writes into the players array
     * without allocating one, so InfoRspOneVsOne must already hold an array of at least two slots.
     * If not, or if either player is null, the exception is caught and null is returned.
     */
    private InfoRspOneVsOne buildOneVsOneInfo() {
        BattlePlayer mSelfPlayer = this.battleManager.getSelfPlayer();

        BattlePlayer mOpponentPlayer = this.battleManager.getOpponentPlayer();

        InfoRspOneVsOne result;
        try {
            InfoRspOneVsOne oneVsOne = new InfoRspOneVsOne();
            oneVsOne = (InfoRspOneVsOne) this.fillBaseInfo(oneVsOne);
            oneVsOne.players[0] = new PlayerInfo();
            oneVsOne.players[0].uid = mSelfPlayer.getId();
            oneVsOne.players[0].name = mSelfPlayer.getNickName();
            oneVsOne.players[0].sex = mSelfPlayer.getSex();
            oneVsOne.players[0].headIcon = mSelfPlayer.getAvatarUrl();
            oneVsOne.players[0].micStatus = 0;
            oneVsOne.players[0].speakerStatus = 0;
            oneVsOne.players[0].tag = mSelfPlayer.isRobot() ? 1 : 0;
            oneVsOne.players[1] = new PlayerInfo();
            oneVsOne.players[1].uid = mOpponentPlayer.getId();
            oneVsOne.players[1].name = mOpponentPlayer.getNickName();
            oneVsOne.players[1].sex = mOpponentPlayer.getSex();
            oneVsOne.players[1].headIcon = mOpponentPlayer.getAvatarUrl();
            oneVsOne.players[1].micStatus = 0;
            oneVsOne.players[1].speakerStatus = 0;
            oneVsOne.players[1].tag = mOpponentPlayer.isRobot() ? 1 : 0;
            result = oneVsOne;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * The names here are the exact command strings the page passes to reportEvent. Every handler
     * receives the raw params string and the separate payload string.
     */
    private void registerCommandHandlers() {
        registerCommandHandler("init", (params, payload) -> this.handleInit(params, payload));
        registerCommandHandler("writeBlackboard", (params, payload) -> this.handleWriteBlackboard(params, payload));
        registerCommandHandler("infoReq", (params, payload) -> this.handleInfoReq(params, payload));
        registerCommandHandler("forceQuit", (params, payload) -> this.handleForceQuit(params, payload));
        registerCommandHandler("game.ready", (params, payload) -> this.handleGameReady(params, payload));
        registerCommandHandler("game.finish", (params, payload) -> this.handleGameFinish(params, payload));
        registerCommandHandler("game.finishDraw", (params, payload) -> this.handleGameFinishDraw(params, payload));
        registerCommandHandler("game.broadcast", (params, payload) -> this.handleBroadcast(params, payload));
        registerCommandHandler("game.sendMsgToPlayers", (params, payload) -> this.handleSendMsgToPlayers(params, payload));
        registerCommandHandler("game.teamBroadcast", (params, payload) -> this.handleTeamBroadcast(params, payload));
        // Unlike the others, this handler reads its data from payload and ignores params.
        registerCommandHandler("game.battleShowUserInfo", (s, jsCallback) -> handleShowUserInfo(s, jsCallback));
    }

    /**
     * Acts only when params is non-empty, but never reads its content. It always ends the battle
     * through finishWithException with an empty string.
     */
    private void handleForceQuit(String params, String payload) {
        if (!TextUtils.isEmpty(params)) {
            try {
                this.battleManager.finishWithException("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void handleGameReady(String params, String payload) {
        if (!TextUtils.isEmpty(params)) {
            try {
                // Any parse failure or null result falls into the catch, so the ready signal is
                // simply not sent.
                GameReadyReq gameReadyReq = JsonUtils.fromJson(params, GameReadyReq.class);
                Logger2.info("GAME_LIFECYCLE", "游戏准备好了: " + gameReadyReq);
                this.battleManager.sendReady(gameReadyReq.param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses how to finish from the request type. Types 0 and 1 finish with a single winner, 2
     * with the camps list, and 3 with the players list. Any other type, or a null parse result,
     * does nothing.
     */
    private void handleGameFinish(String params, String payload) {
        if (!TextUtils.isEmpty(params)) {
            try {
                GameFinishReq gameFinishReq = JsonUtils.fromJson(params, GameFinishReq.class);
                if (gameFinishReq != null) {
                    switch (gameFinishReq.type) {
                        case 0:
                        case 1:
                            this.battleManager.finishNormal(gameFinishReq.winner);
                            break;
                        case 2:
                            this.battleManager.finishTeamRandom(gameFinishReq.camps);
                            break;
                        case 3:
                            this.battleManager.finishSolo(gameFinishReq.players);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores both arguments and finishes with no winner id.
     */
    private void handleGameFinishDraw(String params, String payload) {
        try {
            battleManager.finishNormal(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The protocol version from init decides where the message body comes from. With libVer 1 it
     * is the msg field inside the params JSON. Otherwise it is the separate payload string, with
     * null sent as an empty string. Only excptSelf equal to 1 passes true as the broadcast flag.
     */
    private void handleBroadcast(String params, String payload) {
        if (!TextUtils.isEmpty(params)) {
            try {
                if (this.initData.libVer == 1) {
                    GameBroadcastMsgReqV1 req = JsonUtils.fromJson(params, GameBroadcastMsgReqV1.class);
                    if (req != null) {
                        this.battleManager.broadcast(req.msg, req.excptSelf == 1);
                    }
                } else {
                    GameBroadcastMsgReq req = JsonUtils.fromJson(params, GameBroadcastMsgReq.class);
                    if (req != null) {
                        if (payload == null) {
                            payload = "";
                        }

                        this.battleManager.broadcast(payload, req.excptSelf == 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Does not check params for emptiness first. Any parse failure is caught and printed, and a
     * null payload is sent as an empty string.
     */
    private void handleSendMsgToPlayers(String params, String payload) {
        try {
            GamePlayersMsgReq req = JsonUtils.fromJson(params, GamePlayersMsgReq.class);
            if (req != null) {
                if (payload == null) {
                    payload = "";
                }

                this.battleManager.sendToPlayers(req.playerIds, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the body from payload, like the non-V1 broadcast path, but sends it with multiCast
     * instead of broadcast.
     */
    private void handleTeamBroadcast(String params, String payload) {
        try {
            GameTeamBroadcastMsgReq req = JsonUtils.fromJson(params, GameTeamBroadcastMsgReq.class);
            if (req != null) {
                if (payload == null) {
                    payload = "";
                }

                this.battleManager.multiCast(payload, req.excptSelf == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty payload is ignored, and a missing uid becomes an empty string. The event is posted
     * sticky, so a subscriber that registers later still receives the latest one.
     */
    private static void handleShowUserInfo(String params, String payload) {
        try {
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            JSONObject jsonObj = new JSONObject(payload);
            String uid = jsonObj.optString("uid", "");
            EventBusHelper.postSticky(new ShowUserInfoEvent(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the page's libVer to the engine so both sides use the same protocol version. If the
     * parse yields null, the engine's version is left as it was.
     */
    private void handleInit(String params, String payload) {
        this.initData = JsonUtils.fromJson(params, Init.class);
        if (this.initData != null) {
            this.battleManager.setProtocolVersion(this.initData.libVer);
        }

    }

    /**
     * Stores the key/value in the engine's parameters, where getResourceString can read it back
     * later.
     */
    private void handleWriteBlackboard(String params, String payload) {
        Blackboard blackboard = JsonUtils.fromJson(params, Blackboard.class);
        if (blackboard != null) {
            this.battleManager.putParam(blackboard.key, blackboard.value);
        }

    }

    /**
     * Chooses the response shape from the battle mode. Null or 1 means one-vs-one, 3 means solo,
     * and 2 means team. Any other mode leaves json empty, but "infoRsp" is still sent. For
     * example, mode 2 sends the team layout with camps grouped.
     */
    private void handleInfoReq(String params, String payload) {
        String json = "";
        if (this.gameInfo.getBattleMode() != null && this.gameInfo.getBattleMode() != 1) {
            if (this.gameInfo.getBattleMode() == 3) {
                json = JsonUtils.toJson(this.buildSoloInfo());
            } else if (this.gameInfo.getBattleMode() == 2) {
                json = JsonUtils.toJson(this.buildTeamInfo());
            }
        } else {
            json = JsonUtils.toJson(this.buildOneVsOneInfo());
        }

        Logger2.info("json:", json);
        this.sendJsEvent("infoRsp", json, "");
    }

    /**
     * 结算
     */
    private void postGameFinish(GameEndNotify notify, Long tick) throws Exception {
        // For a draw, winner and loser both come from winPlayerIdList at indexes 0 and 1, so that
        // list needs two entries. Otherwise they are the first winner and the first failed player,
        // and the state is 1 only when that winner's id equals the self player's id. A missing
        // entry throws, and onGameFinishError handles it.
        String winnerId = "";
        String loserId = "";
        boolean isDraw = notify.isDraw;
        String battleId = notify.battleId;
        // Converts the raw reason into the enum first, then into the numeric reason code stored in
        // the result.
        int reasonCode = ProtoConverter.toBattleReasonCode(BattleReasonEnum.toReasonEnum(notify.reason));
        // 1: win, 2: lose, 3: draw
        int winState;
        if (isDraw) {
            winnerId = notify.winPlayerIdList.get(0);
            loserId = notify.winPlayerIdList.get(1);
            winState = 3;
        } else {
            winnerId = notify.winPlayerIdList.get(0);
            loserId = notify.failedPlayerIdList.get(0);
            winState = winnerId.equals(this.battleManager.getSelfPlayer().getId()) ? 1 : 2;
        }
        BattleResult result = new BattleResult();
        result.setWinState(winState);
        result.setReasonCode(reasonCode);
        result.setBattleId(battleId);
        result.setWinnerId(winnerId);
        result.setLoserId(loserId);
        // The result travels in BattleRoomInfo slots: seatCount holds the win state, maxSeats the
        // reason code, title the battle id, subtitle the winner id and extra the loser id.
        // Subscribers have to read it back from the same slots.
        BattleRoomInfo battleRoomInfo = new BattleRoomInfo();
        battleRoomInfo.setSeatCount(result.getWinState());
        battleRoomInfo.setMaxSeats(result.getReasonCode());
        battleRoomInfo.setTitle(result.getBattleId());
        battleRoomInfo.setSubtitle(result.getWinnerId());
        battleRoomInfo.setExtra(result.getLoserId());
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBusHelper.post(battleRoomInfo);
    }

    private void onGameFinishError(Throwable e) throws Exception {
        // Any failure while posting the one-vs-one result ends in a "not connected" event, so
        // listeners do not wait for a result.
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        this.resetLoginState();
    }

    /**
     * Posts only the battle id and state 3, with no per-player outcome. The tick value is ignored.
     */
    private static void postSoloGameFinish(GameEndNotifySolo notify, Long tick) throws Exception {
        BattleRoomInfo roomInfo = new BattleRoomInfo();
        roomInfo.setTitle(notify.battleId);
        roomInfo.setState(3);
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBusHelper.post(roomInfo);
    }

    private void onSoloGameFinishError(Throwable e) throws Exception {
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        this.resetLoginState();
    }

    /**
     * Same shape as the solo case: battle id plus state 3, and the tick is ignored.
     */
    private static void postTeamGameFinish(GameEndNotifyTeamBased notify, Long tick) throws Exception {
        BattleRoomInfo roomInfo = new BattleRoomInfo();
        roomInfo.setTitle(notify.battleId);
        roomInfo.setState(3);
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBusHelper.post(roomInfo);
    }

    private void onTeamGameFinishError(Throwable e) throws Exception {
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        this.resetLoginState();
    }

    /**
     * Stores the game info, which handleInfoReq and release read later. A null battle mode is
     * passed to the engine as 1, the same default handleInfoReq applies. It always returns true,
     * so setup's Observable emits true for each game info it receives.
     */
    private Boolean startGame(boolean visible, GameInfo info) throws Exception {
        this.gameInfo = info;
        this.battleManager.init(
                this.configService.getStatusText(),
                info.getBattleMode() != null ? info.getBattleMode() : 1,
                this.roomId,
                ServiceLocator.getInstance(UserService.class).getUser().getId(),
                CampConverter.convertCamps(this.camps),
                CampConverter.convertExtra(this.configService.getGameDetail()),
                visible);
        return true;
    }

    /**
     * A second call with the same name replaces the earlier handler.
     */
    private void registerCommandHandler(String cmd, JsCommandHandler handler) {
        this.commandHandlers.put(cmd, handler);
    }

    /**
     * Builds a call to __bp.msgChannel.onRecv with three quoted string arguments. Both data
     * arguments go through escapeQuotes so quotes inside JSON don't close the literal, and a null
     * becomes an empty string. The command name is inserted as is. For example, ("game.onEnd",
     * "{}", "") gives javascript:__bp.msgChannel.onRecv("game.onEnd","{}","").
     */
    private void sendJsEvent(String cmd, String arg1, String arg2) {
        String param1 = "";
        if (arg1 != null) {
            param1 = JsBridgeParser.escapeQuotes(arg1);
        }
        String param2 = "";
        if (arg2 != null) {
            param2 = JsBridgeParser.escapeQuotes(arg2);
        }
        String script = "javascript:__bp" + "." + "msgChannel" + "." + "onRecv("
                + "\"" + cmd + "\""
                + ","
                + "\"" + param1 + "\""
                + ","
                + "\"" + param2 + "\""
                + ")";
        // With no callback set, the script is built and then dropped.
        if (this.msgCallback != null) {
            this.msgCallback.onResult(script);
        }
    }

    @Override
    public void onMultiCast(MultiCastNotify multiCastNotify, String s) {
        // The notification goes as JSON in the first argument, and the raw message string as the
        // second.
        this.sendJsEvent("game.onRecvTeamMsg", JsonUtils.toJson(multiCastNotify), s);
    }

    @Override
    public void onRecvMsgV1(GameRecvMsgNotifyV1 notifyV1) {
        // V1 messages carry no separate payload, so the second argument is the literal "{}".
        this.sendJsEvent("game.onRecvMsg", JsonUtils.toJson(notifyV1), "{}");
    }

    @Override
    public void onRecvMsg(GameRecvMsgNotify msg, String param) {
        this.sendJsEvent("game.onRecvMsg", JsonUtils.toJson(msg), param);
    }

    @Override
    public void setRoomState(int state) {
        this.battleManager.reportProgress(state);
    }

    @Override
    public void onMicStatusChanged(MicStatusChanged micStatusChanged, SpeakerStatusChanged speakerStatusChanged) {
        // Either argument may be null. Each non-null one sends its own event, so a single call can
        // send two events to the page.
        if (micStatusChanged != null) {
            this.sendJsEvent("onMicStatusChanged", JsonUtils.toJson(micStatusChanged), "");
        }

        if (speakerStatusChanged != null) {
            this.sendJsEvent("onSpeakerStatusChanged", JsonUtils.toJson(speakerStatusChanged), "");
        }

    }

    @Override
    public int getMaxPlayers() {
        return this.battleModeHelper.startLoad(this.gameInfo);
    }

    @Override
    public void setReady(Boolean aBoolean) {
        this.battleManager.setSurrendered(aBoolean);
    }

    @Override
    public void release() {
        // Null and 1 mean one-vs-one here, matching handleInfoReq, and surrender. In other modes
        // the current user is looked up among the camps by user id, and requestWay is sent with
        // that player's game player id and the current table. If the user is not found, the login
        // state is reset instead.
        if (this.gameInfo.getBattleMode() != null && this.gameInfo.getBattleMode() != 1) {
            GamePlayer player = CampPlayerUtil.findPlayerById(this.camps, userService.getUser().getId());
            if (player != null) {
                this.battleManager.requestWay(player.getGamePlayerId(), this.battleManager.getTableId());
            } else {
                this.onGameReset();
            }
        } else {
            this.battleManager.surrender();
        }

    }

    @Override
    public void onRoomEvent(PrepareInfo prepareInfo) {
        // Posts a name/count list holding only the self id paired with 100, then the session host
        // and token from prepareInfo, in that order.
        Logger2.info("GAME_LIFECYCLE", "准备完成:" + prepareInfo);
        NameCountLists nameCountLists = new NameCountLists(new ArrayList<>(), new ArrayList<>());
        nameCountLists.getNames().add(this.battleManager.getSelfPlayer().getId());
        nameCountLists.getCounts().add(100);
        EventBusHelper.post(nameCountLists);
        BattleSessionInfo battleSessionInfo = new BattleSessionInfo(prepareInfo.getHost(), prepareInfo.getToken());
        EventBusHelper.post(battleSessionInfo);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onTeamGameEnd(final GameEndNotifyTeamBased notify) {
        // The page hears "game.onEnd" at once. The result event comes 500 ms later: the timer runs
        // on the io scheduler and is observed on the main thread, so the event bus post happens on
        // the main thread. The subscription is not kept, so it cannot be cancelled.
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        this.sendJsEvent("game.onEnd", "{}", "");
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((tick) -> {
            BattleGameBridge.this.postTeamGameFinish(notify, tick);
        }, (e) -> {
            this.onTeamGameFinishError(e);
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSoloGameEnd(final GameEndNotifySolo notify) {
        // Same delayed pattern as onTeamGameEnd, posting the solo result instead.
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        this.sendJsEvent("game.onEnd", "{}", "");
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((tick) -> {
            BattleGameBridge.this.postSoloGameFinish(notify, tick);
        }, (e) -> {
            this.onSoloGameFinishError(e);
        });
    }

    @Override
    public boolean isMuted() {
        return this.battleManager.isRunning();
    }

    @Override
    public void exit() {
        // The check covers exit being called before init has created the engine.
        if (this.battleManager != null) {
            this.battleManager.stop();
        }

    }

    @Override
    public void release2() {
    }

    @Override
    public void onGetWay(GetWayNotify notify) {
        // A GetWayNotify from the engine reaches the page as "game.onUserEscape".
        this.sendJsEvent("game.onUserEscape", JsonUtils.toJson(notify), "");
    }

    @Override
    public void onGameStart(GameStartNotify gameStartNotify) {
        // The placeholder event is posted before the page hears "game.onStart".
        Logger2.info("GAME_LIFECYCLE", "onGameStart:" + gameStartNotify);
        EventBusHelper.post(new PlaceholderEntity());
        this.sendJsEvent("game.onStart", JsonUtils.toJson(gameStartNotify), "");
    }

    @Override
    public void onVoiceRoomParams(BattleVoiceRoomParams params) {
    }

    @Override
    public void setMicStatus(int status, boolean enabled) {
        this.battleManager.setMicStatus(status, enabled);
    }

    @Override
    public void refreshView() {
        this.battleManager.checkGameState();
    }

    @Override
    public void init(Context context) {
        userService = ServiceLocator.getInstance(UserService.class);
        configService = ServiceLocator.getInstance(GameSessionView.class);

        this.loginHelper = ServiceLocator.getInstance(Connection.class);
        this.battleModeHelper = GameResManager.getInstance();
        this.battleManager = new BattleEngine();
        if ((this.loginHelper != null) && (this.loginHelper.getSessionConfig() == null)) {
            this.loginHelper.init(context);
        }
        this.battleManager.attach(this, this.loginHelper.getSessionStore(), this.loginHelper.getSessionConfig(), ProviderHolder.getInstance(), null, context, EngineMode.DEFAULT);
        this.registerCommandHandlers();
        this.setMsgCallback(EltaTixHelper::sendJs);
    }

    /**
     * Passing null stops delivery of all page events.
     */
    public void setMsgCallback(ResultListener msgCallback) {
        this.msgCallback = msgCallback;
    }

    @Override
    public void onGameReset() {
        this.resetLoginState();
    }

    @Override
    public void setSpeakerStatus(int status, boolean enabled) {
        this.battleManager.setSpeakerStatus(status, enabled);
    }

    @Override
    public String getResourceString(String key) {
        // Returns engine parameters, including any value written by the page through
        // "writeBlackboard".
        return this.battleManager.getParam(key);
    }

    @Override
    public Boolean isLocked() {
        return this.battleManager.getSurrendered();
    }

    @Override
    public void onSendMsgToPlayers(SendMsg2PlayersNotify notify, String payload) {
        this.sendJsEvent("game.onRecvPlayerMsg", JsonUtils.toJson(notify), payload);
    }

    /**
     * Entry point for commands from the page. Unknown names are logged and ignored, and a known
     * handler runs synchronously on the caller's thread.
     */
    @Override
    public void reportEvent(String cmd, String params, String payload) {
        JsCommandHandler handler = this.commandHandlers.get(cmd);
        Logger2.info("javascript cmd", cmd);
        if (handler != null) {
            handler.handle(params, payload);
        }

    }

    @Override
    public Observable<Boolean> setup() {
        // Room id, camps and visibility are read from the session view at once, before anything
        // subscribes. startGame then runs on the main thread for each GameInfo that observeGames
        // emits for this room.
        this.roomId = this.configService.getTitle();
        this.camps = this.configService.getCamps();
        boolean visible = this.configService.isVisible();
        return ServiceLocator.getInstance(GameDataSource.class).observeGames(roomId).observeOn(AndroidSchedulers.mainThread()).map((info) -> {
            return BattleGameBridge.this.startGame(visible, info);
        });
    }

    /**
     * The callback has to be stored before login starts, because the result arrives later through
     * onTableStateChanged.
     */
    @Override
    public void fetchStatus(Action1<Integer> callback) {
        this.loginCallback = callback;
        this.battleManager.login();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onGameEnd(final GameEndNotify notify) {
        // Same delayed pattern as the other end handlers. Errors thrown by postGameFinish, such as
        // a missing list entry, reach onGameFinishError and reset the login state.
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        this.sendJsEvent("game.onEnd", "{}", "");
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((tick) -> {
            BattleGameBridge.this.postGameFinish(notify, tick);
        }, (e) -> {
            this.onGameFinishError(e);
        });
    }

    @Override
    public int getState() {
        return battleModeHelper.getProgress(roomId);
    }

    @Override
    public void onTableStateChanged(Integer msg, GameTableState state) {
        // msg is unboxed, so it must not be null. Code 5 gives the callback 5 and posts
        // "connected" with the table state. Code 6 gives the callback 6 and posts "not connected"
        // with a null state. Any other code does nothing.
        int value = msg;
        // 5: login succeeded, 6: login failed
        if (value == 5) {
            Logger2.info("GAME_LIFECYCLE", "登录成功：" + state);
            Callbacks.invokeWith1(loginCallback, 5);
            EventBusHelper.post(new ConnectToGameSvrEvent(true, state));
        } else if (value == 6) {
            Logger2.info("GAME_LIFECYCLE", "onLogin fail,tableState:" + state);
            Callbacks.invokeWith1(loginCallback, 6);
            EventBusHelper.post(new ConnectToGameSvrEvent(false, null));
        }
    }

    /**
     * The shape every registered command handler has: the raw params string and the separate
     * payload string from the page.
     */
    interface JsCommandHandler {
        void handle(String params, String payload);
    }
}
