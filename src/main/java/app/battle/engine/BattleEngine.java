/*
 * Connects a game to a battle table server. init stores the table, game and player data and sets
 * the engine running. attach stores the listener, channel, message registry and senders, and
 * registers a decoder and handler for each incoming message id. login then sends the table login.
 * Outgoing requests are built as protocol objects and either handed to an event callback in
 * dispatch mode or sent on the channel, where they wait in a pending queue until login succeeds.
 * Incoming messages are dropped unless the engine is running; otherwise they are decoded, turned
 * into the game-support notify types and passed to the listener. The general game-over message
 * stops the engine, after which every handler ignores input.
 */
package app.battle.engine;

import android.content.Context;

import com.oppo.game.instant.battle.proto.constant.BattleReasonEnum;
import com.oppo.game.instant.battle.proto.constant.BattleRetEnum;
import com.oppo.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.oppo.game.instant.battle.proto.constant.TableStatusEnum;
import com.heytap.game.instant.battle.proto.game.BroadCast;
import com.heytap.game.instant.battle.proto.game.GameFinish;
import com.heytap.game.instant.battle.proto.game.GameFinishSolo;
import com.heytap.game.instant.battle.proto.game.GameFinishTeamRandom;
import com.heytap.game.instant.battle.proto.game.GameOverNotify;
import com.heytap.game.instant.battle.proto.game.GameOverNotifySolo;
import com.heytap.game.instant.battle.proto.game.GameOverNotifyTeamRandom;
import com.heytap.game.instant.battle.proto.game.GetTableStatusReq;
import com.heytap.game.instant.battle.proto.game.GetTableStatusRsp;
import com.heytap.game.instant.battle.proto.game.GetWay;
import com.heytap.game.instant.battle.proto.game.GetWayNotify;
import com.heytap.game.instant.battle.proto.game.MultiCastNotify;
import com.heytap.game.instant.battle.proto.game.MultiCastReq;
import com.heytap.game.instant.battle.proto.game.NotifyMsg;
import com.heytap.game.instant.battle.proto.game.Player;
import com.heytap.game.instant.battle.proto.game.PrepareFinish;
import com.heytap.game.instant.battle.proto.game.Ready;
import com.heytap.game.instant.battle.proto.game.SendMsg2Players;
import com.heytap.game.instant.battle.proto.game.SendMsg2PlayersNotify;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.battle.proto.game.StartGameNotify;
import com.heytap.game.instant.battle.proto.game.UploadGameSchedule;
import com.heytap.game.instant.battle.proto.game.UploadGameScheduleNotify;
import com.heytap.game.instant.battle.proto.game.agora.AgoraTokenRsp;
import com.heytap.game.instant.battle.proto.login.GameStatusSettingNotify;
import com.heytap.game.instant.battle.proto.login.GameStatusSettingReq;
import com.heytap.game.instant.battle.proto.login.LoginGameReq;
import com.heytap.game.instant.battle.proto.login.LoginGameRsp;
import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameFinishSettlementCamp;
import com.nearme.play.battle.gamesupport.interactive.GameFinishSettlementPlayer;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.SettlementGameCamp;
import com.nearme.play.battle.gamesupport.interactive.SettlementGamePlayer;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;
import com.nearme.play.log.QGLog;

import battle.PrepareInfo;
import battle.BattlePlayer;
import battle.TableInfo;
import battle.Team;
import mode.EngineMode;
import app.callback3.EventCallback;
import app.websocket.api.ProtoProxy;
import app.websocket.api.Dispatcher;
import app.websocket.api.MessageHandler;
import app.websocket.api.MessageRegistry;

import io.protostuff.ByteString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Callers need init and attach before login. sendLogin reads gameId, tableId, tableToken and
 * selfPlayer, which init sets, and sends through the channel or callback, which attach sets. Every
 * handler does nothing until init sets running.
 */
public class BattleEngine {

    private String tableId;

    private String tableToken;

    /**
     * Filled from tableInfo.getUrl() in init, alongside the table id and token.
     */
    private String tableCode;

    private String gameId;

    private String groupId;

    private MessageRegistry protocol;

    private ProtoProxy channel;

    private EventCallback fallbackSender;

    private Context context;

    private Dispatcher dispatcher;

    /**
     * Found in init by matching selfUserId against player ids. Its game player id, not the user
     * id, is what login, the mic and speaker echoes, finishNormal and requestWay send.
     */
    private BattlePlayer selfPlayer;

    private String selfUserId;

    /**
     * Assigned only in mode 1 of init, from the first player of a team that is not the self team.
     */
    private BattlePlayer opponentPlayer;

    private int mode;

    private List<Team> teams;

    /**
     * Free key-value store written by putParam and read by getParam; init clears it.
     */
    private final HashMap<String, String> params = new HashMap<>();

    /**
     * Requests held by sendOrQueue while the channel is closed or login has not succeeded;
     * onLoginGameRsp replays them in insertion order.
     */
    private Queue<PendingMessage> pendingQueue = new LinkedList<>();

    private GameNotifyListener listener;

    private boolean isWatchOnly;

    /**
     * Last mic value given to setMicStatus, even when it was not broadcast; onGameStart sends it
     * again.
     */
    private int micStatus = 0;

    /**
     * Last speaker value given to setSpeakerStatus; onGameStart sends it again, just like
     * micStatus.
     */
    private int speakerStatus = 0;

    /**
     * Defaults to 2. Version 1 changes how onNotifyMsg hands text to the listener and forces
     * broadcast to exclude the sender.
     */
    private int protocolVersion = 2;

    /**
     * Set only by a successful login reply and cleared by init; it gates channel sends in
     * sendOrQueue.
     */
    private boolean loggedIn = false;

    /**
     * Chooses between sending on the channel and handing messages to fallbackSender; attach sets
     * it.
     */
    private int transportMode = EngineMode.CALLBACK;

    /**
     * Null until setSurrendered or surrender assigns it, so a caller can tell "never set" apart
     * from false.
     */
    private Boolean surrendered;

    /**
     * Checked by every incoming handler and by checkGameState; init sets it and stop or onGameEnd
     * clears it.
     */
    private boolean running;

    public BattleEngine() {

    }

    /**
     * Path for every request except login, so any of them may be queued before login.
     */
    private void send(int msgId, Object payload) {
        sendOrQueue(msgId, payload, false);
    }

    // Messages are queued until login succeeds, unless mustSend is set
    private void sendOrQueue(int msgId, Object payload, boolean mustSend) {
        // In dispatch mode the message goes straight to the event callback with the stored
        // context, ignoring loggedIn and the queue, so nothing is ever queued in this mode.
        if (transportMode == EngineMode.DISPATCH) {
            this.fallbackSender.onEvent(context, msgId, payload);
        } else {
            try {
                // A message goes out on the channel only when forced, or when the channel is open
                // and login has succeeded; a ready message sent before the login reply is queued
                // instead. If isClosed or send throws, the exception is printed and the message is
                // neither sent nor queued.
                if (mustSend || (channel.isClosed() == false && loggedIn)) {
                    channel.send(msgId, payload);
                    return;
                }
                pendingQueue.add(new PendingMessage(msgId, payload));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a message id with its payload object so a deferred request can be sent later with
     * send.
     */
    class PendingMessage {
        private int messageId;

        private Object payload;

        PendingMessage(int messageId, Object payload) {
            this.messageId = messageId;
            this.payload = payload;
        }
    }


    // -------------------------------- 发送消息 ---------------------------------

    private void sendLogin() {
        // Login is the one request forced past the queue through mustSend, because the queue
        // drains only after its 20002 reply. It needs init first for gameId, tableToken, tableId
        // and selfPlayer; a null selfPlayer throws at getGamePlayerId.
        QGLog.d("PlayBattleEngine", "login");
        LoginGameReq loginReq = new LoginGameReq();
        loginReq.setGameId(gameId);
        loginReq.setTblToken(tableToken);
        loginReq.setPlayerId(selfPlayer.getGamePlayerId());
        loginReq.setTblId(tableId);
        sendOrQueue(20001, loginReq, true);
    }

    /**
     * Type 1 marks a mic setting. The request goes out as 20014, and the listener is told at once
     * with the self player's game id, without waiting for the server's 20015 notify. The speaker
     * argument passed is null.
     */
    private void sendMicStatus(int micStatus) {
        QGLog.d("PlayBattleEngine", "setMicStatus");
        GameStatusSettingReq gameStatusSettingReq = new GameStatusSettingReq();
        gameStatusSettingReq.setType(1);
        gameStatusSettingReq.setValue(micStatus);
        send(20014, gameStatusSettingReq);
        MicStatusChanged msc = new MicStatusChanged();
        msc.uid = selfPlayer.getGamePlayerId();
        msc.status = micStatus;
        listener.onMicStatusChanged(msc, null);
    }

    /**
     * Same flow as sendMicStatus with type 2 for the speaker; the listener gets a null mic object
     * and the speaker change.
     */
    private void sendSpeakerStatus(int speakerStatus) {
        QGLog.d("PlayBattleEngine", "setSpeakerStatus");
        GameStatusSettingReq gameStatusSettingReq = new GameStatusSettingReq();
        gameStatusSettingReq.setType(2);
        gameStatusSettingReq.setValue(speakerStatus);
        send(20014, gameStatusSettingReq);
        SpeakerStatusChanged ssc = new SpeakerStatusChanged();
        ssc.uid = selfPlayer.getGamePlayerId();
        ssc.status = speakerStatus;
        listener.onMicStatusChanged(null, ssc);
    }

    /**
     * Copies the bytes into the Ready content and sends 20008; like other requests, it waits in
     * the queue before login.
     */
    private void sendReadyBytes(byte[] data) {
        QGLog.d("PlayBattleEngine", "setReady");
        Ready ready = new Ready();
        ready.setContent(ByteString.copyFrom(data));
        send(20008, ready);
    }

    // -------------------------------- 接收消息 ---------------------------------

    private MessageRegistry getProtocol() {
        return protocol;
    }

    private ProtoProxy getChannel() {
        return channel;
    }

    /**
     * For each incoming id, the class is registered on the registry before the handler is added,
     * so decode(command, data) in that handler builds that type and the cast matches. Every
     * handler checks isRunning first, so messages that arrive before init or after stop are
     * dropped without decoding.
     */
    private void registerHandlers() {
        getProtocol().register(20002, LoginGameRsp.class);
        getChannel().registerHandler(
                20002,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onLoginGameRsp((LoginGameRsp) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20017 answers the 20016 request that checkGameState sends.
        getProtocol().register(20017, GetTableStatusRsp.class);
        getChannel().registerHandler(
                20017,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGetTableStatus((GetTableStatusRsp) getProtocol().decode(command, data));
                        }
                    }
                });

        // 20010 follows the 20009 progress upload sent by reportProgress; its handler only logs.
        getProtocol().register(20010, UploadGameScheduleNotify.class);
        getChannel().registerHandler(
                20010,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onUploadGameSchedule(
                                    (UploadGameScheduleNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20011 reaches the listener as a PrepareInfo room event.
        getProtocol().register(20011, PrepareFinish.class);
        getChannel().registerHandler(
                20011,
                new MessageHandler() {

                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onPrepareFinish((PrepareFinish) getProtocol().decode(command, data));
                        }
                    }
                });
        getProtocol().register(20004, StartGameNotify.class);
        getChannel().registerHandler(
                20004,
                new MessageHandler() {

                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGameStart((StartGameNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // Only this general game-over message stops the engine; the solo (20025) and team (20023)
        // game-over handlers leave it running.
        getProtocol().register(20005, GameOverNotify.class);
        getChannel().registerHandler(
                20005,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGameEnd((GameOverNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20007 carries game messages from other players; their form depends on protocolVersion.
        getProtocol().register(20007, NotifyMsg.class);
        getChannel().registerHandler(
                20007,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onNotifyMsg((NotifyMsg) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20015 carries mic and speaker settings from players and is the counterpart of the 20014
        // request.
        getProtocol().register(20015, GameStatusSettingNotify.class);
        getChannel().registerHandler(
                20015,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onStatusSettingNotify(
                                    (GameStatusSettingNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20019 carries camp messages sent with the 20018 request from multiCast.
        getProtocol().register(20019, MultiCastNotify.class);
        getChannel().registerHandler(
                20019,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onMultiCastNotify((MultiCastNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20021 carries targeted messages sent with the 20020 request from sendToPlayers.
        getProtocol().register(20021, SendMsg2PlayersNotify.class);
        getChannel().registerHandler(
                20021,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onSendMsg2PlayersNotify(
                                    (SendMsg2PlayersNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20027 is the counterpart of the 20026 request from requestWay.
        getProtocol().register(20027, GetWayNotify.class);
        getChannel().registerHandler(
                20027,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGetWayNotify((GetWayNotify) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20023 is the team-based game-over with per-camp settlement; 20022 from finishTeamRandom
        // is its request counterpart.
        getProtocol().register(20023, GameOverNotifyTeamRandom.class);
        getChannel().registerHandler(
                20023,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGameOverNotifyTeamRandom(
                                    (GameOverNotifyTeamRandom) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20025 is the solo game-over with per-player settlement; 20024 from finishSolo is its
        // request counterpart.
        getProtocol().register(20025, GameOverNotifySolo.class);
        getChannel().registerHandler(
                20025,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onGameOverNotifySolo(
                                    (GameOverNotifySolo) getProtocol().decode(command, data));
                        }
                    }
                });
        // 20029 brings the voice room parameters, which are passed on as BattleVoiceRoomParams.
        getProtocol().register(20029, AgoraTokenRsp.class);
        getChannel().registerHandler(
                20029,
                new MessageHandler() {
                    @Override
                    public void onMessage(int command, byte[] data) {
                        if (isRunning()) {
                            onVoiceToken((AgoraTokenRsp) getProtocol().decode(command, data));
                        }
                    }
                });
    }

    /**
     * Forwards only the player id list from the notify into the listener's own GetWayNotify type.
     */
    public void onGetWayNotify(GetWayNotify event) {
        QGLog.d("PlayBattleEngine", "onGetWayNotify");
        com.nearme.play.battle.gamesupport.interactive.GetWayNotify ngp =
                new com.nearme.play.battle.gamesupport.interactive.GetWayNotify();
        ngp.uIdList = event.getPlayerIdList();
        listener.onGetWay(ngp);
    }

    /**
     * On success this marks loggedIn, reports code 5 with the converted table state, and replays
     * queued messages. On any other return code it reports 6 with NONE and keeps the queue for a
     * later successful login.
     */
    public void onLoginGameRsp(LoginGameRsp event) {
        QGLog.d("PlayBattleEngine", "onLoginGameRsp " + event.getRetCode());
        if (event.getRetCode() == LoginRetCodeEnum.SUCCESS) {
            QGLog.d("PlayBattleEngine", "onLoginGameRsp true!");
            loggedIn = true;
            GameTableState tableState = toGameTableState(event.getTableStatus());
            listener.onTableStateChanged(5, tableState);
            // 重发由于未连接成功的消息
            Queue<PendingMessage> replayQueue = new LinkedList<>(pendingQueue);
            pendingQueue.clear();
            while (replayQueue.size() > 0) {
                PendingMessage pendingMessage = replayQueue.poll();
                send(pendingMessage.messageId, pendingMessage.payload);
            }
        } else {
            QGLog.d("PlayBattleEngine", "onLoginGameRsp false!");
            listener.onTableStateChanged(6, GameTableState.NONE);
        }
    }

    /**
     * The request is sent only while running; the 20017 reply reaches onGetTableStatus, which may
     * reset the game.
     */
    public void checkGameState() {
        QGLog.d("PlayBattleEngine", "checkGameState");
        if (isRunning()) {
            send(20016, new GetTableStatusReq());
        }
    }

    /**
     * stop runs before the listener is told, so every handler and checkGameState ignore anything
     * that arrives after this game over. The fields are then copied into the listener's
     * GameEndNotify.
     */
    public void onGameEnd(GameOverNotify notify) {
        QGLog.d("PlayBattleEngine", "onGameEnd");
        stop();
        GameEndNotify gameOverNotify = new GameEndNotify();
        gameOverNotify.battleId = notify.getBattleId();
        gameOverNotify.reasonStr = notify.getReasonStr();
        gameOverNotify.reason = notify.getReason();
        gameOverNotify.isDraw = notify.isDraw();
        gameOverNotify.winPlayerIdList = notify.getWinPlayerIdList();
        gameOverNotify.failedPlayerIdList = notify.getFailedPlayerIdList();
        listener.onGameEnd(gameOverNotify);
    }

    /**
     * Turns each settlement player into a SettlementGamePlayer with result, robot flag, ids and
     * score. An empty settlement list gives the listener an empty list, and the engine keeps
     * running.
     */
    public void onGameOverNotifySolo(GameOverNotifySolo event) {
        QGLog.d("PlayBattleEngine", "onGameOverNotifySolo");
        GameEndNotifySolo gameEndNotifySolo = new GameEndNotifySolo();
        gameEndNotifySolo.tableId = event.getTableId();
        gameEndNotifySolo.battleId = event.getBattleId();
        gameEndNotifySolo.pkgName = event.getPkgName();
        gameEndNotifySolo.battleReason = event.getBattleReason();
        gameEndNotifySolo.reasonStr = event.getReasonStr();
        gameEndNotifySolo.settlementType = event.getSettlementType();
        gameEndNotifySolo.settlementPlayerList = new ArrayList<>();
        List<SettlementPlayer> settlementPlayerList = event.getSettlementPlayerList();
        for (SettlementPlayer settlementPlayer : settlementPlayerList) {
            SettlementGamePlayer settlementGamePlayer = new SettlementGamePlayer();
            settlementGamePlayer.battleRet = settlementPlayer.getBattleRet();
            settlementGamePlayer.isRobot = settlementPlayer.isRobot();
            settlementGamePlayer.playerId = settlementPlayer.getPlayerId();
            settlementGamePlayer.score = settlementPlayer.getScore();
            settlementGamePlayer.uid = settlementPlayer.getUid();

            gameEndNotifySolo.settlementPlayerList.add(settlementGamePlayer);
        }
        listener.onSoloGameEnd(gameEndNotifySolo);
    }

    /**
     * Builds one camp per settlement camp with its own new player list. Players get uid, playerId
     * and robot flag only, while score and result are set on the camp.
     */
    public void onGameOverNotifyTeamRandom(GameOverNotifyTeamRandom event) {
        QGLog.d("PlayBattleEngine", "onGameOverNotifyTeamRandom");
        GameEndNotifyTeamBased gameEndNotifyTeamBased = new GameEndNotifyTeamBased();
        gameEndNotifyTeamBased.tableId = event.getTableId();
        gameEndNotifyTeamBased.battleId = event.getBattleId();
        gameEndNotifyTeamBased.pkgName = event.getPkgName();
        gameEndNotifyTeamBased.battleReason = event.getBattleReason();
        gameEndNotifyTeamBased.reasonStr = event.getReasonStr();
        gameEndNotifyTeamBased.settlementType = event.getSettlementType();
        gameEndNotifyTeamBased.settlementCampList = new ArrayList<>();
        List<SettlementCamp> settlementCampList = event.getSettlementCampList();
        for (SettlementCamp settlementCamp : settlementCampList) {
            SettlementGameCamp settlementGameCamp = new SettlementGameCamp();
            settlementGameCamp.battleRet = settlementCamp.getBattleRet();
            settlementGameCamp.campId = settlementCamp.getCampId();
            settlementGameCamp.score = settlementCamp.getScore();
            settlementGameCamp.playerList = new ArrayList<>();
            for (Player player : settlementCamp.getPlayerList()) {
                SettlementGamePlayer settlementGamePlayer = new SettlementGamePlayer();
                settlementGamePlayer.uid = player.getUid();
                settlementGamePlayer.playerId = player.getPlayerId();
                settlementGamePlayer.isRobot = player.isRobot();
                settlementGameCamp.playerList.add(settlementGamePlayer);
            }
            gameEndNotifyTeamBased.settlementCampList.add(settlementGameCamp);
        }
        listener.onTeamGameEnd(gameEndNotifyTeamBased);
    }

    /**
     * Passes only the game id and battle id on, as a PrepareInfo room event.
     */
    public void onPrepareFinish(PrepareFinish event) {
        QGLog.d("PlayBattleEngine", "onGamePreparationFinish");
        PrepareInfo prepareInfo = new PrepareInfo();
        prepareInfo.setGameId(event.getGameId());
        prepareInfo.setBattleId(event.getBattleId());
        listener.onRoomEvent(prepareInfo);
    }

    /**
     * A null content becomes the text "{}"; otherwise the content bytes are decoded as text. The
     * stored mic and speaker values are then sent, so values set with isBroadcast false still
     * reach the server at game start, and both are also echoed to the listener.
     */
    public void onGameStart(StartGameNotify event) {
        QGLog.d("PlayBattleEngine", "onGameStart");
        GameStartNotify gameStartNotify = new GameStartNotify();
        gameStartNotify.param =
                event.getContent() != null
                        ? MessageCodec.toText(event.getContent().toByteArray())
                        : "{}";
        listener.onGameStart(gameStartNotify);
        sendMicStatus(micStatus);
        sendSpeakerStatus(speakerStatus);
    }

    public void onNotifyMsg(NotifyMsg event) {
        // Version 1 packs the text and sender into a GameRecvMsgNotifyV1. Every other version,
        // including the default 2, passes the text as a separate argument.
        if (protocolVersion == 1) {
            GameRecvMsgNotifyV1 gameRecvMsgNotifyV1 = new GameRecvMsgNotifyV1();
            gameRecvMsgNotifyV1.msg = MessageCodec.toText(event.getMsgContent().toByteArray());
            gameRecvMsgNotifyV1.uid = event.getPlayerId();
            listener.onRecvMsgV1(gameRecvMsgNotifyV1);
        } else {
            GameRecvMsgNotify gameRecvMsgNotify = new GameRecvMsgNotify();
            gameRecvMsgNotify.uid = event.getPlayerId();
            String msg = MessageCodec.toText(event.getMsgContent().toByteArray());
            listener.onRecvMsg(gameRecvMsgNotify, msg);
        }
    }

    /**
     * Only types 1 (mic) and 2 (speaker) reach the listener, with exactly one of the two objects
     * non-null; any other type is ignored.
     */
    public void onStatusSettingNotify(GameStatusSettingNotify event) {
        QGLog.d("PlayBattleEngine", "onStatusSettingNotify");
        MicStatusChanged mic = null;
        SpeakerStatusChanged speaker = null;
        if (event.getType() == 1) {
            mic = new MicStatusChanged();
            mic.uid = event.getPlayerId();
            mic.status = event.getValue();
            listener.onMicStatusChanged(mic, speaker);
        } else if (event.getType() == 2) {
            speaker = new SpeakerStatusChanged();
            speaker.uid = event.getPlayerId();
            speaker.status = event.getValue();
            listener.onMicStatusChanged(mic, speaker);
        }
    }

    /**
     * Forwards the camp id, sender id and decoded text to the listener.
     */
    public void onMultiCastNotify(MultiCastNotify event) {
        QGLog.d("PlayBattleEngine", "onMultiCastNotify");
        com.nearme.play.battle.gamesupport.interactive.MultiCastNotify msgNotify =
                new com.nearme.play.battle.gamesupport.interactive.MultiCastNotify();
        msgNotify.campId = event.getCampId();
        msgNotify.uid = event.getSenderPlayerId();
        String msg = MessageCodec.toText(event.getMsgContent().toByteArray());
        listener.onMultiCast(msgNotify, msg);
    }

    /**
     * Forwards the sender id and decoded text; the recipient list is not passed on.
     */
    public void onSendMsg2PlayersNotify(SendMsg2PlayersNotify event) {
        QGLog.d("PlayBattleEngine", "onSendMsg2PlayersNotify");
        com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify sendMsg2PlayersNotify =
                new com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify();
        sendMsg2PlayersNotify.uid = event.getSenderPlayerId();
        String msg = MessageCodec.toText(event.getMsgContent().toByteArray());
        listener.onSendMsgToPlayers(sendMsg2PlayersNotify, msg);
    }

    /**
     * Only logs; the schedule value is not passed to the listener.
     */
    public void onUploadGameSchedule(UploadGameScheduleNotify event) {
        QGLog.d("PlayBattleEngine", "onUploadGameSchedule");
    }

    /**
     * Copies the app id, channel name and token into BattleVoiceRoomParams for the listener.
     */
    public void onVoiceToken(AgoraTokenRsp event) {
        QGLog.d("PlayBattleEngine", "onBattleVoice1v1Notify");
        BattleVoiceRoomParams gameVoiceRoomParams = new BattleVoiceRoomParams();
        gameVoiceRoomParams.voiceAppId = event.getAgoraAppId();
        gameVoiceRoomParams.voiceRoomName = event.getChannelName();
        gameVoiceRoomParams.voiceToken = event.getToken();
        listener.onVoiceRoomParams(gameVoiceRoomParams);
    }

    // -------------------------------- SDK 调用 ---------------------------------

    public void init(
            String groupId,
            int mode,
            String gameId,
            String selfUserId,
            List<Team> teams,
            TableInfo tableInfo,
            boolean isWatchOnly) {
        // Clears the queue, params and login flag so a reused engine starts from a blank state. In
        // mode 1 each team's first player becomes self if its id equals selfUserId, otherwise
        // opponent; teams [A] and [B] with selfUserId B give self B and opponent A. An error
        // there, such as an empty team, is printed and stops the loop for the remaining teams.
        pendingQueue.clear();
        params.clear();
        loggedIn = false;
        this.groupId = groupId;
        this.mode = mode;
        this.gameId = gameId;
        this.tableCode = tableInfo.getUrl();
        this.selfUserId = selfUserId;
        this.tableId = tableInfo.getId();
        this.tableToken = tableInfo.getToken();
        this.teams = teams;
        this.isWatchOnly = isWatchOnly;
        if (mode == 1) {
            try {
                for (Team team : teams) {
                    if (team.getPlayers().get(0).getId().equals(selfUserId)) {
                        this.selfPlayer = team.getPlayers().get(0);
                    } else {
                        this.opponentPlayer = team.getPlayers().get(0);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Outside mode 1, every player of every team is checked for self and no opponent is
            // chosen. selfPlayer is assigned only on a match, so without one it keeps its earlier
            // value, which is null on a new engine.
            for (Team team : teams) {
                List<BattlePlayer> players = team.getPlayers();
                for (BattlePlayer player : players) {
                    if (player.getId().equals(this.selfUserId)) {
                        this.selfPlayer = player;
                    }
                }
            }
        }
        // Set last so handlers keep ignoring messages until the fields above are in place.
        running = true;
    }

    public void attach(
            GameNotifyListener listener,
            ProtoProxy channel,
            MessageRegistry protocol,
            Dispatcher dispatcher,
            EventCallback sdkSender,
            Context context,
            int transportMode) {
        // Stores the collaborators and registers the handlers. It must run before login and before
        // any send, since sendOrQueue uses channel or fallbackSender and the handlers use listener
        // and protocol.
        this.listener = listener;
        this.channel = channel;
        this.protocol = protocol;
        this.dispatcher = dispatcher;
        this.fallbackSender = sdkSender;
        this.context = context;
        this.transportMode = transportMode;
        registerHandlers();
    }

    /**
     * Sends the login request straight away; its reply sets loggedIn and releases the queue.
     */
    public void login() {
        sendLogin();
    }

    /**
     * Only clears the flag. Handlers stay registered and outgoing requests are still sent or
     * queued.
     */
    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isWatchOnly() {
        return isWatchOnly;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableToken() {
        return tableToken;
    }

    public BattlePlayer getSelfPlayer() {
        return selfPlayer;
    }

    /**
     * Returns null for a key never put since the last init.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public BattlePlayer getOpponentPlayer() {
        return this.opponentPlayer;
    }

    public void setSurrendered(Boolean surrendered) {
        this.surrendered = surrendered;
    }

    public Boolean getSurrendered() {
        return this.surrendered;
    }

    public void finishWithException(String exReason) {
        // Reports a failed result with the exception reason and the given text, through the same
        // 20003 message the other finishes use.
        GameFinish gameFinish = new GameFinish();
        gameFinish.setBattleRet(BattleRetEnum.FAIL);
        gameFinish.setBattleReason(BattleReasonEnum.EXCEPTION.getBattleReason());
        gameFinish.setReasonStr(exReason);
        send(20003, gameFinish);
    }

    public void finishNormal(String winCamp) {
        GameFinish gameFinish = new GameFinish();
        // A null winCamp gives Draw. A value equal to the self player's game player id gives WIN,
        // and any other value gives FAIL; with self id "p1", "p1" means WIN and "p2" means FAIL. A
        // non-null value needs selfPlayer set by init.
        BattleRetEnum battleRet =
                winCamp == null
                        ? BattleRetEnum.Draw
                        : (winCamp.equals(selfPlayer.getGamePlayerId())
                                ? BattleRetEnum.WIN
                                : BattleRetEnum.FAIL);
        gameFinish.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gameFinish.setBattleRet(battleRet);
        send(20003, gameFinish);
    }

    /**
     * The flag is set before sending, so getSurrendered is true even while the message is still
     * queued.
     */
    public void surrender() {
        this.surrendered = true;
        GameFinish gameFinish = new GameFinish();
        gameFinish.setBattleRet(BattleRetEnum.FAIL);
        gameFinish.setBattleReason(BattleReasonEnum.SURRENDER.getBattleReason());
        send(20003, gameFinish);
    }

    /**
     * The value goes out unchanged; the 20010 reply only logs.
     */
    public void reportProgress(int progress) {
        QGLog.d("PlayBattleEngine", "report progress: " + progress);
        UploadGameSchedule uploadGameSchedule = new UploadGameSchedule();
        uploadGameSchedule.setSchedule(progress);
        send(20009, uploadGameSchedule);
    }

    /**
     * A null msg sends empty content. Under protocol version 1 the sender is always excluded,
     * whatever exceptSelf says.
     */
    public void broadcast(String msg, boolean exceptSelf) {
        BroadCast broadCast = new BroadCast();
        broadCast.setMsgContent(ByteString.copyFrom(MessageCodec.toBytes(msg)));
        if (protocolVersion == 1) {
            broadCast.setExcepteSelf(true);
        } else {
            broadCast.setExcepteSelf(exceptSelf);
        }
        send(20006, broadCast);
    }

    /**
     * Each entry keeps uid, playerId, score and result; the table id comes from init and the
     * reason is always NORMAL.
     */
    public void finishSolo(List<GameFinishSettlementPlayer> list) {
        List<SettlementPlayer> settlementPlayerList = new ArrayList<>();
        for (GameFinishSettlementPlayer p : list) {
            SettlementPlayer settlementPlayer = new SettlementPlayer();
            settlementPlayer.setUid(p.uid);
            settlementPlayer.setPlayerId(p.playerId);
            settlementPlayer.setScore(p.score);
            settlementPlayer.setBattleRet(p.battleRet);
            settlementPlayerList.add(settlementPlayer);
        }
        GameFinishSolo gameFinishSolo = new GameFinishSolo();
        gameFinishSolo.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gameFinishSolo.setTableId(tableId);
        gameFinishSolo.setSettlementPlayerList(settlementPlayerList);
        send(20024, gameFinishSolo);
    }

    /**
     * Only camp id, score and result are copied for each camp; no player list is attached.
     */
    public void finishTeamRandom(List<GameFinishSettlementCamp> list) {
        List<SettlementCamp> settlementCampList = new ArrayList<>();
        for (GameFinishSettlementCamp c : list) {
            SettlementCamp settlementCamp = new SettlementCamp();
            settlementCamp.setCampId(c.campId);
            settlementCamp.setScore(c.score);
            settlementCamp.setBattleRet(c.battleRet);
            settlementCampList.add(settlementCamp);
        }
        GameFinishTeamRandom gameFinishTeamRandom = new GameFinishTeamRandom();
        gameFinishTeamRandom.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gameFinishTeamRandom.setTableId(tableId);
        gameFinishTeamRandom.setSettlementCampList(settlementCampList);
        send(20022, gameFinishTeamRandom);
    }

    /**
     * A null msg becomes an empty byte array through MessageCodec.toBytes.
     */
    public void sendReady(String msg) {
        sendReadyBytes(MessageCodec.toBytes(msg));
    }

    /**
     * The player id list is set on the request as given, with the text encoded as bytes.
     */
    public void sendToPlayers(List<String> players, String msg) {
        SendMsg2Players sendMsg2Players = new SendMsg2Players();
        sendMsg2Players.setMsgContent(ByteString.copyFrom(MessageCodec.toBytes(msg)));
        sendMsg2Players.setPlayerIdList(players);
        send(20020, sendMsg2Players);
    }

    /**
     * Unlike broadcast, exceptSelf is passed as given under every protocol version.
     */
    public void multiCast(String msg, boolean exceptSelf) {
        MultiCastReq multiCastReq = new MultiCastReq();
        multiCastReq.setMsgContent(ByteString.copyFrom(MessageCodec.toBytes(msg)));
        multiCastReq.setExcepteSelf(exceptSelf);
        send(20018, multiCastReq);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The value is always stored so onGameStart can resend it; isBroadcast also sends it now and
     * echoes it to the listener.
     */
    public void setMicStatus(int status, boolean isBroadcast) {
        this.micStatus = status;
        if (isBroadcast) {
            sendMicStatus(status);
        }
    }

    /**
     * Stores the speaker value for onGameStart and, when isBroadcast is set, sends it now and
     * echoes it.
     */
    public void setSpeakerStatus(int status, boolean isBroadcast) {
        this.speakerStatus = status;
        if (isBroadcast) {
            sendSpeakerStatus(status);
        }
    }

    /**
     * Read at each call of onNotifyMsg and broadcast, so a change applies to the next message.
     */
    public void setProtocolVersion(int version) {
        this.protocolVersion = version;
    }

    /**
     * The request carries the self player's game player id and the table id; the answer comes back
     * as 20027.
     */
    public void requestWay(String selfId,String rivalId) {
        GetWay getWay = new GetWay();
        getWay.setPlayerId(selfPlayer.getGamePlayerId());
        getWay.setTableId(tableId);
        send(20026, getWay);
    }

    /**
     * GAMEREADY maps to GAME_READY, GAMING to IN_GAME and LOAD to LOAD; null and every other value
     * map to NONE.
     */
    public GameTableState toGameTableState(TableStatusEnum tableStatusEnum) {
        GameTableState tableState1 = GameTableState.NONE;
        if (tableStatusEnum != null) {
            if (tableStatusEnum == TableStatusEnum.GAMEREADY) {
                tableState1 = GameTableState.GAME_READY;
            } else if (tableStatusEnum == TableStatusEnum.GAMING) {
                tableState1 = GameTableState.IN_GAME;
            } else if (tableStatusEnum == TableStatusEnum.LOAD) {
                tableState1 = GameTableState.LOAD;
            }
        }
        return tableState1;
    }

    /**
     * The running check is repeated because this method is public. The status is a string: null or
     * the string of TableStatusEnum.NONE triggers onGameReset, and any other status does nothing.
     */
    public void onGetTableStatus(GetTableStatusRsp event) {
        QGLog.d("PlayBattleEngine", "onGetTableRsp " + event.getTableStatus());
        if (isRunning()) {
            String tableStatus = event.getTableStatus();
            if (tableStatus == null || tableStatus.equals(TableStatusEnum.NONE.getStatus())) {
                listener.onGameReset();
            }
        }
    }

    /**
     * Text and bytes are converted with String(byte[]) and getBytes(), which use the platform
     * default charset. A null string becomes an empty array.
     */
    static class MessageCodec {
        static String toText(byte[] data) {
            return new String(data);
        }

        static byte[] toBytes(String data) {
            if (data != null) {
                return data.getBytes();
            }
            return new byte[0];
        }
    }
}
