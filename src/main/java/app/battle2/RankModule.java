/*
 * Sends leaderboard requests over the component session and turns decoded push replies into
 * JSON-ready DTOs for stored callbacks. The send methods build a proto and, only when a session is
 * present, pass it to the session config with a command id without waiting for an answer. attach
 * registers four reply ids, each with its proto class and a handler. Each handler decodes its
 * bytes with the id it was registered under, converts the result through ProtoConverter using the
 * GameDataSource, and invokes the callback stored by the matching query method. fetchRankInfo is
 * the exception: it returns an Observable over a single request and reply.
 */
package app.battle2;

import com.heytap.game.instant.platform.proto.rank.RankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UpdRankReq;
import com.heytap.game.instant.platform.proto.rank.UpdRankRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoReq;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoReq;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoRsp;
import com.heytap.game.instant.platform.proto.request.GetBattleInfoReq;
import com.heytap.game.instant.platform.proto.request.GetBattleInfoRsp;
import com.heytap.game.instant.platform.proto.request.RankInfoReq;
import com.nearme.play.common.model.data.entity.ScoreRecord;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;

import app.api.RankApi;

import app.convert.ProtoConverter;

import app.instance.ServiceLocator;

import core.ComponentContext;
import core.ComponentHost;

import game.view.GameDataSource;

import im.facade.MessageFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import functional.Action1;
import functional.Callbacks;

import log.Logger2;

import io.reactivex.Observable;

public class RankModule implements RankApi, ComponentHost {

    /**
     * Set by attach even when attach returns early. Each push handler and each send method except
     * fetchRankInfo checks it for null first.
     */
    private ComponentContext networkSession;
    /**
     * Receives rank info converted from 11201 pushes; set by queryRankInfo.
     */
    private Action1<JsonRankInfoDto> rankInfoCallback;
    /**
     * Receives one user's rank converted from 11200 pushes; set by queryUserRank.
     */
    private Action1<JsonUserInRankInfoDto> userRankCallback;
    /**
     * Receives the per-game rank list converted from 11206 pushes; set by queryGameRanks.
     */
    private Action1<List<JsonSingleGameRankDto>> rankListCallback;

    /**
     * The commandId argument is ignored. Decoding uses the fixed id 11201, the id under which
     * attach registered RankInfoRsp; the other three push methods follow the same pattern with
     * their own ids.
     */
    private void onRankInfoPush(int commandId, byte[] rankInfoRsp) {
        if (this.networkSession != null) {
            handleRankInfo((RankInfoRsp) this.networkSession.getNetwork().decode(11201, rankInfoRsp));
        }
    }

    private void onUserRankPush(int commandId, byte[] userInRankInfoRsp) {
        if (this.networkSession != null) {
            handleUserRankInfo((UserInRankInfoRsp)this.networkSession.getNetwork().decode(11200, userInRankInfoRsp));
        }
    }

    private void onRankListPush(int commandId, byte[] userInRanksInfoRsp) {
        if (this.networkSession != null) {
            handleUserRanksInfo((UserInRanksInfoRsp)this.networkSession.getNetwork().decode(11206, userInRanksInfoRsp));
        }
    }

    /**
     * Update replies are only logged by handleRankUpdate; no callback receives them.
     */
    private void onRankUpdatePush(int commandId, byte[] updRankRsp) {
        if (this.networkSession != null) {
            handleRankUpdate((UpdRankRsp)this.networkSession.getNetwork().decode(11202, updRankRsp));
        }
    }

    /**
     * Maps the battle info reply into a ScoreRecord, putting the ranking into the timestamp field
     * and the win count into the score. A null reply yields an empty record, not an error.
     */
    private static ScoreRecord toBattleInfo(GetBattleInfoRsp getBattleInfoRsp) throws Exception {
        ScoreRecord scoreRecord = new ScoreRecord();
        if (getBattleInfoRsp != null) {
            Logger2.info("getBattleInfoRsp", "rank:--" + getBattleInfoRsp.getRanking() + " win:--" + getBattleInfoRsp.getWinCount());
            scoreRecord.setTimestamp(getBattleInfoRsp.getRanking());
            scoreRecord.setScore(getBattleInfoRsp.getWinCount());
        }
        return scoreRecord;
    }

    /**
     * Before the DTO goes to the callback, the uids extracted from it are passed to
     * MessageFacade.removeFriends.
     */
    private void handleRankInfo(RankInfoRsp rankInfoRsp) {
        JsonRankInfoDto jsonRankInfoRsp = ProtoConverter.toRankInfoDto(rankInfoRsp, ServiceLocator.getInstance(GameDataSource.class));
        Logger2.info("RankModule", "onRankInfoRsp jsonRankInfoRsp=" + jsonRankInfoRsp);
        List<String> uids = ProtoConverter.extractUids(jsonRankInfoRsp);
        MessageFacade.removeFriends(uids);
        Callbacks.invokeWith1(this.rankInfoCallback, jsonRankInfoRsp);
    }

    /**
     * A null reply is ignored; otherwise the update flag only chooses between an info log and an
     * error log.
     */
    private void handleRankUpdate(UpdRankRsp updRankRsp) {
        if (updRankRsp != null) {
            if (updRankRsp.isUpdResult()) {
                Logger2.info("RankModule", "Upd result true");
            } else {
                Logger2.error("RankModule", "Upd result false");
            }
        }
    }

    private void handleUserRankInfo(UserInRankInfoRsp userInRankInfoRsp) {
        JsonUserInRankInfoDto userInRankInfo = ProtoConverter.toUserInRankInfoDto(userInRankInfoRsp, ServiceLocator.getInstance(GameDataSource.class));
        Logger2.info("RankModule", "onUserInRankInfoRsp userInRankInfo=" + userInRankInfo);
        Callbacks.invokeWith1(this.userRankCallback, userInRankInfo);
    }

    private void handleUserRanksInfo(UserInRanksInfoRsp userInRanksInfoRsp) {
        List<JsonSingleGameRankDto> singleGameRankDtoList = ProtoConverter.toSingleGameRankDtos(userInRanksInfoRsp, ServiceLocator.getInstance(GameDataSource.class));
        Logger2.info("RankModule", "onUserInRanksInfoRsp");
        Callbacks.invokeWith1(this.rankListCallback, singleGameRankDtoList);
    }

    /**
     * Sends a rank page request, with a start offset and a page size, on 10119. The result is
     * handled only if a RankInfoRsp push then arrives on 11201.
     */
    @Override
    public void reportRank(String gameId, String rankId, int start, int size, String region, long timeStamp, String extra) {
        Logger2.info("RankModule", "queryRankInfo id=" + rankId + ", start=" + start + ", size=" + size);
        RankInfoReq rankInfoReqProto = new RankInfoReq();
        rankInfoReqProto.setGameId(gameId);
        rankInfoReqProto.setRankId(rankId);
        rankInfoReqProto.setStart(start);
        rankInfoReqProto.setSize(size);
        rankInfoReqProto.setRegion(region);
        rankInfoReqProto.setTimeStamp(timeStamp);
        rankInfoReqProto.setExtra(extra);
        if (this.networkSession != null) {
            this.networkSession.getConfig().send(10119, rankInfoReqProto);
        }
    }

    /**
     * Unlike the other requests, this one waits for a reply. Command 10142 is sent through
     * SocketRequests with reply id 11208, and each GetBattleInfoRsp is mapped by toBattleInfo.
     */
    @Override
    public Observable<ScoreRecord> fetchRankInfo(String packageName) {
        GetBattleInfoReq h5ReqPackageProto = new GetBattleInfoReq();
        h5ReqPackageProto.setPkgName(packageName);
        return SocketRequests.request(
                networkSession,
                10142,
                h5ReqPackageProto,
                11208,
                GetBattleInfoRsp.class)
                .map(rsp -> toBattleInfo(rsp));
    }

    @Override
    public void queryUserRank(Action1<JsonUserInRankInfoDto> resolveUserRank) {
        this.userRankCallback = resolveUserRank;
    }

    @Override
    public void queryGameRanks(Action1<List<JsonSingleGameRankDto>> resolveRankList) {
        this.rankListCallback = resolveRankList;
    }

    /**
     * Requests the user's rank across several games on 10140; a UserInRanksInfoRsp arriving on
     * 11206 goes to rankListCallback.
     */
    @Override
    public void submitRank(String rankId, String uid, String region, long timeStamp, List<String> gameIds) {
        Logger2.info("RankModule", "queryRankNumberBatch id=" + rankId);
        UserInRanksInfoReq userInRanksInfoReqProto = new UserInRanksInfoReq();
        userInRanksInfoReqProto.setRankId(rankId);
        userInRanksInfoReqProto.setGameIds(gameIds);
        userInRanksInfoReqProto.setRegion(region);
        userInRanksInfoReqProto.setUid(uid);
        userInRanksInfoReqProto.setTimeStamp(timeStamp);
        if (this.networkSession != null) {
            this.networkSession.getConfig().send(10140, userInRanksInfoReqProto);
        }
    }

    /**
     * Uploads a score on 10117 with dataType 0 and no rank id. param holds the score followed by
     * the current time in whole seconds; for example, 5000 ms since the epoch gives 5.
     */
    @Override
    public void updateRank(String uid, String gameId, Integer score, String region) {
        Logger2.info("RankModule", "uploadRankInfo score=" + score);
        UpdRankReq updRankReqProto = new UpdRankReq();
        updRankReqProto.setUid(uid);
        updRankReqProto.setGameId(gameId);
        updRankReqProto.setDataType(0);
        updRankReqProto.setRegion(region);
        updRankReqProto.setRankId(null);
        List<Integer> param = new ArrayList<>();
        param.add(score);
        param.add((int) (new Date().getTime() / 1000));
        updRankReqProto.setParam(param);
        if (this.networkSession != null) {
            this.networkSession.getConfig().send(10117, updRankReqProto);
        }
    }

    /**
     * Requests one user's rank in one leaderboard on 10118; a UserInRankInfoRsp arriving on 11200
     * goes to userRankCallback.
     */
    @Override
    public void uploadRank(String gameId, String rankId, String uid, String region, long timeStamp, String extra) {
        Logger2.info("RankModule", "queryUserRankInfo id=" + rankId);
        UserInRankInfoReq userInRankInfoReqProto = new UserInRankInfoReq();
        userInRankInfoReqProto.setUid(uid);
        userInRankInfoReqProto.setGameId(gameId);
        userInRankInfoReqProto.setRankId(rankId);
        userInRankInfoReqProto.setRegion(region);
        userInRankInfoReqProto.setTimeStamp(timeStamp);
        userInRankInfoReqProto.setExtra(extra);
        if (this.networkSession != null) {
            this.networkSession.getConfig().send(10118, userInRankInfoReqProto);
        }
    }

    @Override
    public void queryRankInfo(Action1<JsonRankInfoDto> resolveRankInfo) {
        this.rankInfoCallback = resolveRankInfo;
    }

    /**
     * Stores the session first, then returns without registering anything if the session, its
     * network or its config is missing. Otherwise each of the four ids is registered with its
     * proto class on the network and with a handler on the config, and the handlers decode with
     * those same ids.
     */
    @Override
    public void attach(ComponentContext config) {
        this.networkSession = config;
        if (this.networkSession == null || this.networkSession.getNetwork() == null || this.networkSession.getConfig() == null) {
            return;
        }
        this.networkSession.getNetwork().register(11201, RankInfoRsp.class);
        this.networkSession.getConfig().registerHandler(11201, (commandId, rankInfoRsp) -> this.onRankInfoPush(commandId, rankInfoRsp));
        this.networkSession.getNetwork().register(11200, UserInRankInfoRsp.class);
        this.networkSession.getConfig().registerHandler(11200, (commandId, userInRankInfoRsp) -> this.onUserRankPush(commandId, userInRankInfoRsp));
        this.networkSession.getNetwork().register(11206, UserInRanksInfoRsp.class);
        this.networkSession.getConfig().registerHandler(11206, (commandId, userInRanksInfoRsp) -> this.onRankListPush(commandId, userInRanksInfoRsp));
        this.networkSession.getNetwork().register(11202, UpdRankRsp.class);
        this.networkSession.getConfig().registerHandler(11202, (commandId, updRankRsp) -> this.onRankUpdatePush(commandId, updRankRsp));
    }
}
