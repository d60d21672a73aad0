/*
 * Handles team and multi-player table traffic over the websocket in three ways. Request-reply
 * calls go through SocketRequests with its default timeout, and each reply is mapped into an app
 * model. changeSummaryStatus and removeSummary send one-way messages with no reply. Server pushes
 * are registered in attach and flow from an on* method to a handle* method, which converts them
 * and invokes a callback. Each of the eight callback fields is set by its own setter, such as
 * queryPlayers or queryGameSummaryState, and a push goes to whatever that field holds when it
 * arrives. attach must run before the Observable-returning methods, which read the stored
 * connection.
 */
package app.battle2;

import android.annotation.SuppressLint;

import com.heytap.game.instant.platform.proto.battle.AcceptInviteNotify;
import com.heytap.game.instant.platform.proto.battle.AcceptInviteReq;
import com.heytap.game.instant.platform.proto.battle.AcceptInviteRsp;
import com.heytap.game.instant.platform.proto.battle.BattleAgainNotify;
import com.heytap.game.instant.platform.proto.battle.BattleAgainReq;
import com.heytap.game.instant.platform.proto.battle.BattleAgainRsp;
import com.heytap.game.instant.platform.proto.battle.EnterTableReq;
import com.heytap.game.instant.platform.proto.battle.EnterTableRsp;
import com.heytap.game.instant.platform.proto.battle.GetAllAgainStatusReq;
import com.heytap.game.instant.platform.proto.battle.GetAllAgainStatusRsp;
import com.heytap.game.instant.platform.proto.battle.GetCampInviteStatusReq;
import com.heytap.game.instant.platform.proto.battle.GetCampInviteStatusRsp;
import com.heytap.game.instant.platform.proto.battle.InviteGameNotify;
import com.heytap.game.instant.platform.proto.battle.InviteGameReq;
import com.heytap.game.instant.platform.proto.battle.InviteGameRsp;
import com.heytap.game.instant.platform.proto.battle.KickOffTable;
import com.heytap.game.instant.platform.proto.battle.LeaveTable;
import com.heytap.game.instant.platform.proto.battle.LeaveTableNotify;
import com.heytap.game.instant.platform.proto.battle.ReMatch;
import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.battle.UserStatus;
import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.BatchUserInfoReq;
import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.heytap.game.instant.platform.proto.response.BatchUserInfoRsp;
import com.heytap.game.instant.platform.proto.response.StartMatchNotify;
import com.heytap.game.instant.platform.proto.response.SummaryStatusRsp;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.common.model.data.entity.TeamBattleInfo;
import com.nearme.play.common.model.data.entity.BattleSummary;
import com.nearme.play.common.model.data.entity.GameEntryInfo;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import app.api.GameSummaryApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.request.QgNetworkClientUtil;

import functional.Action1;
import functional.Callbacks;

import io.reactivex.Observable;

import log.Logger2;

import core.ComponentContext;
import core.ComponentHost;

import app.convert.ProtoConverter;

import app.instance.ServiceLocator;

import account.UserService;

public class TeamBattleHandler implements GameSummaryApi, ComponentHost {

    /**
     * Set by queryGameSummaryState, cleared by clearSummary, and fed by summary status pushes.
     */
    private Action1<GameSummaryState> summaryStatusCallback;
    /**
     * Each of these callback fields is set by one setter: kickOffCallback by queryPlayerNames,
     * inviteGameCallback by queryPlayerInfo, acceptInviteCallback by queryPlayers,
     * leaveTableCallback by queryPlayerList, startMatchCallback by queryGameIds,
     * battleAgainCallback by queryRoomIds and rematchCallback by queryUserIds.
     */
    private Action1<String> kickOffCallback;
    private Action1<BattleSummary> inviteGameCallback;
    private Action1<GamePlayer> acceptInviteCallback;
    private Action1<GamePlayer> leaveTableCallback;
    private Action1<String> startMatchCallback;
    private Action1<String> battleAgainCallback;
    private Action1<String> rematchCallback;

    /**
     * Stored by attach and passed to SocketRequests. SocketRequests reads its config to refuse a
     * reply ID that already has a handler.
     */
    private ComponentContext connection;

    /**
     * Uses GameEntryInfo as a carrier. The reply's invite status goes into the title field and the
     * invited user's status into the icon URL field, so callers reading this result find the
     * statuses there.
     */
    private static GameEntryInfo toAcceptInviteResult(AcceptInviteRsp rsp) throws Exception {
        Logger2.info("BUSINESS_MODULE", "onAcceptInviteRsp:" + rsp);
        GameEntryInfo gameEntryInfo = new GameEntryInfo();
        gameEntryInfo.setTitle(rsp.getInviteStauts());
        gameEntryInfo.setIconUrl(rsp.getInviteUserStatus());
        return gameEntryInfo;
    }

    /**
     * Uses the same carrier as toAcceptInviteResult, and also stores the remaining invite time in
     * the rank field.
     */
    private static GameEntryInfo toInviteGameResult(InviteGameRsp inviteGameRsp) throws Exception {
        Logger2.info("BUSINESS_MODULE", "onInviteGameRsp:" + inviteGameRsp);
        GameEntryInfo gameEntryInfo = new GameEntryInfo();
        gameEntryInfo.setTitle(inviteGameRsp.getInviteStauts());
        gameEntryInfo.setIconUrl(inviteGameRsp.getInviteUserStatus());
        gameEntryInfo.setRank(inviteGameRsp.getLeftInviteTime());
        return gameEntryInfo;
    }

    /**
     * The on* methods receive the pushes registered in attach and forward each one to its handle*
     * method.
     */
    private void onSummaryStatus(SummaryStatusRsp rsp) {
        handleSummaryStatus(rsp);
    }

    private void onKickOff(KickOffTable rsp) {
        handleKickOff(rsp);
    }

    private void onInviteGame(InviteGameNotify rsp) {
        handleInviteGame(rsp);
    }

    private void onAcceptInvite(AcceptInviteNotify rsp) {
        handleAcceptInvite(rsp);
    }

    private void onLeaveTable(LeaveTableNotify rsp) {
        handleLeaveTable(rsp);
    }

    /**
     * A start-match push passes only its match ID to the callback.
     */
    private void onStartMatch(StartMatchNotify rsp) {
        handleStartMatch(rsp);
    }

    private void onBattleAgain(BattleAgainNotify rsp) {
        handleBattleAgain(rsp);
    }

    private void onRematch(ReMatch rsp) {
        handleRematch(rsp);
    }

    private static Boolean toBattleAgainResult(BattleAgainRsp rsp) throws Exception {
        Logger2.info("BUSINESS_MODULE", "onBattleAgainRsp:" + rsp);
        return rsp.isRet();
    }

    /**
     * When ret is false, the result is an empty list rather than an error. Otherwise each
     * UserStatus is converted, in reply order, to a solo-mode player wrap.
     */
    private static List toAllAgainStatusList(GetAllAgainStatusRsp rsp) throws Exception {
        Logger2.info("BUSINESS_MODULE", "onGetAllAgainStatusRsp:" + rsp);
        if (rsp.isRet()) {
            List<MultiPlayerSoloModePlayerWrap> allPlayerStatus = new ArrayList<>();
            for (UserStatus status : rsp.getUserStatusList()) {
                allPlayerStatus.add(ProtoConverter.toSoloPlayerWrap(status));
            }
            return allPlayerStatus;
        }
        return new ArrayList();
    }

    /**
     * Fills the team info from the reply. The remaining invite time is stored as the start time
     * and the camp invite status as the battle ID. The raw invite status list is kept as well.
     * Players are set only when that list is non-null; otherwise the players field keeps
     * TeamBattleInfo's default.
     */
    private static TeamBattleInfo toCampInviteStatus(GetCampInviteStatusRsp rsp) throws Exception {
        Logger2.info("BUSINESS_MODULE", "onGetCampInviteStatusRsp:" + rsp);
        TeamBattleInfo teamBattleInfo = new TeamBattleInfo();
        teamBattleInfo.setTableId(rsp.getTableId());
        teamBattleInfo.setCampId(rsp.getCampId());
        teamBattleInfo.setStartTime(rsp.getLeftInviteTime());
        teamBattleInfo.setBattleId(rsp.getCampInviteStatus());
        teamBattleInfo.setInviteStatuses(rsp.getUserInviteStatusList());
        List<MultiPlayerTeamBasedModePlayerWrap> players = new ArrayList<>();
        if (rsp.getUserInviteStatusList() != null) {
            for (UserInviteStatus status : rsp.getUserInviteStatusList()) {
                players.add(ProtoConverter.toInvitedPlayerWrap(status));
            }
            teamBattleInfo.setPlayers(players);
        }
        return teamBattleInfo;
    }

    /**
     * A null user list gives an empty player list. Otherwise each UserInfoDtoP becomes a
     * GamePlayer, in reply order.
     */
    private static List toPlayerList(BatchUserInfoRsp rsp) throws Exception {
        List<GamePlayer> players = new ArrayList<>();
        if (rsp.getUserInfos() != null) {
            for (UserInfoDtoP user : rsp.getUserInfos()) {
                players.add(ProtoConverter.toGamePlayer(user));
            }
        }

        return players;
    }

    /**
     * Only the player ID from the push is set on the GamePlayer; other fields keep their defaults.
     */
    private void handleAcceptInvite(AcceptInviteNotify acceptInviteNotify) {
        GamePlayer player = new GamePlayer();
        player.setId(acceptInviteNotify.getUid());
        Callbacks.invokeWith1(acceptInviteCallback, player);
    }

    /**
     * Passes only the uid from the push to the callback.
     */
    private void handleBattleAgain(BattleAgainNotify battleAgainNotify) {
        Callbacks.invokeWith1(battleAgainCallback, battleAgainNotify.getUid());
    }

    private void handleSummaryStatus(SummaryStatusRsp summaryStatusRsp) {
        Logger2.info("BUSINESS_MODULE", "onGameSummaryStateResponse:" + summaryStatusRsp);
        // Requires a signed-in user, because the user's ID is read without a null check and used
        // to skip the player's own entry.
        String myUserId = ServiceLocator.getInstance(UserService.class).getUser().getId();
        CommonResDtoP summaryStatus = null;
        // Take the first entry that belongs to another player
        Iterator<CommonResDtoP> it = summaryStatusRsp.getSummaryStatus().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CommonResDtoP next = it.next();
            if (!next.getKey().equals(myUserId)) {
                summaryStatus = next;
                break;
            }
        }

        // With no entry from another player, including an empty status list, the callback is not
        // invoked.
        if (summaryStatus == null) {
            return;
        }
        // Maps the status code: 10101 gives OPPONENT_CHANGE_GAME, 10102 gives OPPONENT_LEAVE, and
        // anything else gives INIT. For example, with entries for self carrying 10102 and for the
        // opponent carrying 10101, the opponent's entry is picked and OPPONENT_CHANGE_GAME is
        // reported.
        GameSummaryState summaryState = GameSummaryState.INIT;
        if (summaryStatus.getCode().equals("10101")) {
            summaryState = GameSummaryState.OPPONENT_CHANGE_GAME;
        } else if (summaryStatus.getCode().equals("10102")) {
            summaryState = GameSummaryState.OPPONENT_LEAVE;
        }
        Callbacks.invokeWith1(summaryStatusCallback, summaryState);
    }

    /**
     * The whole invite push is converted to a BattleSummary before the callback runs.
     */
    private void handleInviteGame(InviteGameNotify inviteGameNotify) {
        BattleSummary inviteNotify = ProtoConverter.toInviteNotify(inviteGameNotify);
        Callbacks.invokeWith1(inviteGameCallback, inviteNotify);
    }

    /**
     * A kick-off push passes only its table ID to the callback.
     */
    private void handleKickOff(KickOffTable tableStatusNotify) {
        Callbacks.invokeWith1(kickOffCallback, tableStatusNotify.getTableId());
    }

    /**
     * As in handleAcceptInvite, only the departing player's ID is filled in.
     */
    private void handleLeaveTable(LeaveTableNotify leaveTableNotify) {
        GamePlayer player = new GamePlayer();
        player.setId(leaveTableNotify.getUid());
        Callbacks.invokeWith1(leaveTableCallback, player);
    }

    private void handleRematch(ReMatch reMatch) {
        Callbacks.invokeWith1(rematchCallback, reMatch.getTableId());
    }

    private void handleStartMatch(StartMatchNotify startMatchNotify) {
        Callbacks.invokeWith1(startMatchCallback, startMatchNotify.getMatchId());
    }

    /**
     * Only the callback is dropped; the push listener registered in attach stays in place.
     */
    @Override
    public void clearSummary() {
        this.summaryStatusCallback = null;

    }

    @Override
    public void queryPlayers(Action1<GamePlayer> callback) {
        this.acceptInviteCallback = callback;

    }

    @Override
    public void queryPlayerList(Action1<GamePlayer> callback) {
        this.leaveTableCallback = callback;
    }

    @Override
    public Observable<List<GamePlayer>> fetchPlayers(List<String> list) {
        // Asks for several users in one request, and the reply yields one GamePlayer per returned
        // user info.
        BatchUserInfoReq batchUserInfoReq = new BatchUserInfoReq();
        batchUserInfoReq.setUids(list);
        // Each request ID is paired with the reply ID its reply type arrives on. Changing one side
        // without the other leaves the request waiting until the default timeout fails it.
        return SocketRequests.request(connection, 10134, batchUserInfoReq, 11126, BatchUserInfoRsp.class)
                .map((Rsp) -> toPlayerList(Rsp));
    }

    @Override
    public Observable<Boolean> isSummaryReady(String tableId) {
        EnterTableReq enterTableReq = new EnterTableReq();
        enterTableReq.setTableId(tableId);
        // Emits the reply's ret value as the readiness flag.
        return SocketRequests.request(connection, 12039, enterTableReq, 12040, EnterTableRsp.class)
                .map(EnterTableRsp::getRet);
    }

    @Override
    public Observable<List<MultiPlayerSoloModePlayerWrap>> fetchSoloPlayers(String tableId) {
        GetAllAgainStatusReq getAllAgainStatusReq = new GetAllAgainStatusReq();
        getAllAgainStatusReq.setTableId(tableId);
        Logger2.info("BUSINESS_MODULE", "queryAllPlayerStatusInMultiPlayerMode:" + getAllAgainStatusReq);
        // The server answers on 12046, a reply ID of its own, apart from the one isPlayerReady waits on.
        return SocketRequests.request(connection, 12045, getAllAgainStatusReq, 12046, GetAllAgainStatusRsp.class)
                .map((rsp) -> toAllAgainStatusList(rsp));
    }

    @Override
    public Observable<TeamBattleInfo> fetchSummary(String tableId) {
        // Asks for the camp invite state of a table in team mode, and the reply becomes a
        // TeamBattleInfo through toCampInviteStatus.
        GetCampInviteStatusReq campInviteStatusReq = new GetCampInviteStatusReq();
        campInviteStatusReq.setTableId(tableId);
        Logger2.info("BUSINESS_MODULE", "queryCampInviteStatusInMultiPlayerTeamBasedMode:" + campInviteStatusReq);
        return SocketRequests.request(connection, 12047, campInviteStatusReq, 12048, GetCampInviteStatusRsp.class)
                .map((rsp) -> toCampInviteStatus(rsp));
    }

    @SuppressLint("CheckResult")
    @Override
    public void changeSummaryStatus(ChangeSummaryStatusReq changeSummaryStatusReq) {
        // A one-way send: no reply is awaited, and nothing reports success or failure back to the
        // caller.
        QgNetworkClientUtil.sendWebSocketMessage(
                10102,
                changeSummaryStatusReq);
    }

    @Override
    public void queryGameIds(Action1<String> callback) {
        this.startMatchCallback = callback;
    }

    @Override
    public Observable<GameEntryInfo> fetchGameSummaryInfo(String tableId) {
        // Accepts an invite to the table, and the reply is mapped by toAcceptInviteResult.
        AcceptInviteReq acceptInviteReq = new AcceptInviteReq();
        acceptInviteReq.setTableId(tableId);
        Logger2.info("BUSINESS_MODULE", "acceptInviteInMultiPlayerTeamBasedMode:" + acceptInviteReq);
        return SocketRequests.request(connection, 12029, acceptInviteReq, 12030, AcceptInviteRsp.class)
                .map((rsp) -> toAcceptInviteResult(rsp));
    }

    @Override
    public void queryRoomIds(Action1<String> callback) {
        this.battleAgainCallback = callback;
    }

    @Override
    public Observable<GameEntryInfo> fetchRoomInfo(String tableId) {
        InviteGameReq inviteGameReq = new InviteGameReq();
        inviteGameReq.setTableId(tableId);
        Logger2.info("BUSINESS_MODULE", "inviteInMultiPlayerTeamBasedMode:" + inviteGameReq);
        // Sends an invite for the table, and the reply becomes a GameEntryInfo carrying status
        // fields, as described at toInviteGameResult.
        return SocketRequests.request(connection, 12026, inviteGameReq, 12027, InviteGameRsp.class)
                .map((rsp) -> toInviteGameResult(rsp));
    }

    @Override
    public void removeSummary(String tableId) {
        LeaveTable leaveTable = new LeaveTable();
        leaveTable.setTableId(tableId);
        // Also sent one-way, like changeSummaryStatus.
        QgNetworkClientUtil.sendWebSocketMessage(12041, leaveTable);
    }

    @Override
    public void queryUserIds(Action1<String> callback) {
        this.rematchCallback = callback;

    }

    @Override
    public void queryGameSummaryState(Action1<GameSummaryState> callback) {
        this.summaryStatusCallback = callback;
    }

    @Override
    public Observable<Boolean> isPlayerReady(String tableId) {
        BattleAgainReq battleAgainReq = new BattleAgainReq();
        battleAgainReq.setTableId(tableId);
        Logger2.info("BUSINESS_MODULE", "playAgainInMultiPlayerMode:" + battleAgainReq);
        return SocketRequests.request(connection, 12034, battleAgainReq, 12035, BattleAgainRsp.class)
                .map((rsp) -> toBattleAgainResult(rsp));
    }

    @Override
    public void queryPlayerInfo(Action1<BattleSummary> callback) {
        this.inviteGameCallback = callback;
    }

    @Override
    public void queryPlayerNames(Action1<String> callback) {
        this.kickOffCallback = callback;
    }

    @Override
    public void attach(ComponentContext connection) {
        // Stores the connection, then registers one listener for each of eight push reply IDs.
        // Each listener is typed to its message class and routed to its on* method. Calling attach
        // again repeats these registrations.
        this.connection = connection;

        QgNetworkClientUtil.sendSimpleRequestAsync(
                11104,
                SummaryStatusRsp.class,
                (SummaryStatusRsp Rsp) -> onSummaryStatus(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                12037,
                KickOffTable.class,
                (KickOffTable Rsp) -> onKickOff(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                12028,
                InviteGameNotify.class,
                (InviteGameNotify Rsp) -> onInviteGame(Rsp));


        QgNetworkClientUtil.sendSimpleRequestAsync(
                12031,
                AcceptInviteNotify.class,
                (AcceptInviteNotify Rsp) -> onAcceptInvite(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                12042,
                LeaveTableNotify.class,
                (LeaveTableNotify Rsp) -> onLeaveTable(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                11059,
                StartMatchNotify.class,
                (StartMatchNotify Rsp) -> onStartMatch(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                12036,
                BattleAgainNotify.class,
                (BattleAgainNotify Rsp) -> onBattleAgain(Rsp));

        QgNetworkClientUtil.sendSimpleRequestAsync(
                12038,
                ReMatch.class,
                (ReMatch Rsp) -> onRematch(Rsp));

    }
}
