/*
 * Tracks two-player game invitations in memory, persists them through the invitation store, and
 * reports each state change to the account bridge and the event bus. Server-side changes arrive
 * through the query callback registered in init. They pass through onInvitationChanged into
 * onInviteCreated, which creates or updates the entity, starts or stops its timer and broadcasts
 * the new state. User actions become status-change requests to the invite API, keyed by invitation
 * id. Timers held in timeoutTasks move pending invitations to a no-response or cancelled state
 * when they fire. init must run first, because it fills every service field used elsewhere.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import account.AccountBridge;
import account.UserService;
import app.api.GameInviteApi;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.heytap.game.instant.platform.proto.common.InviteUserInfoP;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.nearme.play.common.model.data.entity.GameInvitation;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import app.convert.ProtoConverter;

import core.MutableComponentContext;

import app.data.GameInvitationEntity;

import app.event.GameInvitationStateEvent;

import im.facade.MessageFacade;

import callback3.GameListCallback;

import app.instant.InstantUtils;

import game.view.GameDataSource;
import game.view.GameInvitationView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.instance.ServiceLocator;
import app.instance.ServiceRegistry;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import storage.InvitationStore;

public class GameInvitationBusiness implements GameInvitationView {

    /**
     * The four service fields and userManager stay null until init runs.
     */
    private InvitationStore invitationStore;
    private GameInviteApi inviteApi;
    /**
     * Receives an integer state code per invitation id, from onInviteCreated and
     * resumeInvitations.
     */
    private AccountBridge battleReporter;
    private MutableComponentContext serviceLocator;

    /**
     * Set only when situation is 0 and the new state is SELF_ACCEPTED or OPPONENT_ACCEPTED; later
     * terminal states do not clear it.
     */
    private String lastInvitationId;

    /**
     * Keyed by invitation (battle) id. Entries are added by onInviteCreated and resumeInvitations
     * and removed only when a timer fires. The maps have no locking; timer and store callbacks are
     * observed on the Android main thread.
     */
    private final Map<String, GameInvitationEntity> invitations = new HashMap<>();
    /**
     * At most one timer Disposable per invitation id. Entries are removed on fire, on error and by
     * stopTimer.
     */
    private final Map<String, Disposable> timeoutTasks = new HashMap<>();
    /**
     * Ids flagged by onInviteStatusChanged. Only onAcceptTimerFired reads them, to choose
     * OPPONENT_CANCELED over SELF_NOT_RESPONSE.
     */
    private final List<String> cancelledInvitationIds = new ArrayList<>();

    private UserService userManager;

    /**
     * Returns null for any non-OK code; a null code is treated as success. For GAME_NOT_EXSIT it
     * also deletes that game id from the game list, and any exception there is only printed.
     * Otherwise it builds an invitation whose id is the battle id and whose state is derived from
     * the per-user statuses.
     */
    public static GameInvitation convertMatchResponse(InviteMatchRspDtoP inviteAcceptRsp) {
        if (null != inviteAcceptRsp.getCode() && !inviteAcceptRsp.getCode().equals(InviteMatchRspCodeEnum.OK.getCode())) {
            if (inviteAcceptRsp.getCode().equals(InviteMatchRspCodeEnum.GAME_NOT_EXSIT.getCode())) {
                try {
                    String gameId = inviteAcceptRsp.getGameInfoDtoP().getGameID();
                    List<String> arr = new ArrayList<>();
                    arr.add(gameId);
                    ServiceLocator.getInstance(GameListCallback.class).deleteItems(arr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        String battleId = inviteAcceptRsp.getBattleID();
        GameInfoDtoP gameInfoModel = inviteAcceptRsp.getGameInfoDtoP();
        GameInfo gameInfo = null;
        if (gameInfoModel != null) {
            gameInfo = ProtoConverter.toGameInfo(gameInfoModel);
        }
        List<InviteUserInfoP> users = inviteAcceptRsp.getUserInfoList();
        String senderStatus = null;
        String receiverStatus = null;
        // Any user whose uid differs from the current user counts as the opponent; with several
        // such users, the last one wins.
        String selfId = ServiceLocator.getInstance(UserService.class).getUser().getId();
        String opponentId = "";
        // Stays true only if every user reports "2000". An empty list leaves it true, which is why
        // the size check below comes first.
        boolean bothAccepted = true;
        for (InviteUserInfoP user : users) {
            if (!user.getUid().equals(selfId)) {
                receiverStatus = user.getStatus();
                opponentId = user.getUid();
            } else {
                senderStatus = user.getStatus();
            }
            if (bothAccepted) {
                if (!user.getStatus().equals("2000")) {
                    bothAccepted = false;
                }
            }
        }

        // Status codes: "2000" accepted, "2002" rejected, "2003" cancelled
        GameInvitationState inviteStatus = null;
        // Checks run all-accepted, then rejection, then cancellation, then acceptance, each
        // testing self before opponent. Example: sender "2000" and receiver "2002" are not all
        // accepted, and the sender did not reject, so the receiver rejection gives
        // OPPONENT_REJECTED.
        if (users.size() == 0) {
            inviteStatus = GameInvitationState.ERROR;
        } else if (bothAccepted) {
            inviteStatus = GameInvitationState.BOTH_READY;
        } else if (senderStatus.equals("2002")) {
            inviteStatus = GameInvitationState.SELF_REJECTED;
        } else if (receiverStatus.equals("2002")) {
            inviteStatus = GameInvitationState.OPPONENT_REJECTED;
        } else if (senderStatus.equals("2003")) {
            inviteStatus = GameInvitationState.SELF_CANCELED;
        } else if (receiverStatus.equals("2003")) {
            inviteStatus = GameInvitationState.OPPONENT_CANCELED;
        } else if (senderStatus.equals("2000")) {
            inviteStatus = GameInvitationState.SELF_ACCEPTED;
        } else if (receiverStatus.equals("2000")) {
            inviteStatus = GameInvitationState.OPPONENT_ACCEPTED;
        } else {
            inviteStatus = GameInvitationState.ERROR;
        }

        GameInvitation gameInvitation = new GameInvitation();
        gameInvitation.setGameInfo(gameInfo);
        gameInvitation.setInviteId(battleId);
        // The opponent uid is carried in the invite message field.
        gameInvitation.setInviteMessage(opponentId);
        gameInvitation.setInviteState(inviteStatus);
        return gameInvitation;
    }

    /**
     * Updates without game info are dropped. If no local game has this package, or the local vid
     * differs, removeGame is called with the incoming info before the update is handed to
     * onInviteCreated without an expiry date.
     */
    private void onInvitationChanged(String battleId, GameInfo gameInfo, String opponentId, GameInvitationState status, Integer situation) {
        GameDataSource gameDataSource = ServiceLocator.getInstance(GameDataSource.class);
        if (gameInfo == null) {
            return;
        }
        GameInfo localDao = gameDataSource.getGameByPackage(gameInfo.getPkgName());
        if (localDao == null || !localDao.getVid().equals(gameInfo.getVid())) {
            gameDataSource.removeGame(gameInfo);
        }

        onInviteCreated(battleId, gameInfo, opponentId, status, situation, null, false);
    }

    /**
     * Splits the loaded entities by local expiry. Those strictly past now are removed from the
     * store, and the rest, including one expiring exactly now, are resumed. An empty list does
     * nothing.
     */
    private void onInvitationsLoaded(List<GameInvitationEntity> gameInvitations) throws Exception {
        if (gameInvitations.size() > 0) {
            long timeNow = new Date().getTime();
            List<GameInvitationEntity> validInvitations = new ArrayList<>();
            List<GameInvitationEntity> invalidInvitations = new ArrayList<>();

            for (GameInvitationEntity gameInvitation : gameInvitations) {
                if (timeNow > gameInvitation.getLocalExpireTime().getTime()) {
                    invalidInvitations.add(gameInvitation);
                } else {
                    validInvitations.add(gameInvitation);
                }
            }
            if (invalidInvitations.size() > 0) {
                invitationStore.removeAll(invalidInvitations);
            }
            resumeInvitations(validInvitations);
        }
    }

    /**
     * Only entities in OPPONENT_ACCEPTED are put back into memory and reported. Entities in other
     * states stay in the store but are not tracked.
     */
    private void resumeInvitations(List<GameInvitationEntity> invitations) {
        for (GameInvitationEntity invitation : invitations) {
            GameInvitationState status = invitation.getInventoryState();
            if (status == GameInvitationState.OPPONENT_ACCEPTED) {
                this.invitations.put(invitation.getInvitationId(), invitation);
                // Uses the stored local expiry, not the fixed 32-second accept timer, so a
                // restored invitation fires when its saved deadline passes.
                startExpiryTimer(invitation);
                int state = 0;
                switch (status) {
                    case BOTH_READY:
                        state = 20;
                        break;
                    case OPPONENT_ACCEPTED:
                        state = 8;
                        break;
                    case OPPONENT_REJECTED:
                        state = 5;
                        break;
                    case OPPONENT_NOT_RESPONSE:
                        state = 6;
                        break;
                    case OPPONENT_CANCELED:
                        state = 11;
                        break;
                    case SELF_ACCEPTED:
                        state = 4;
                        break;
                    case SELF_NOT_RESPONSE:
                        state = 10;
                        break;
                    case SELF_REJECTED:
                        state = 9;
                        break;
                    case SELF_CANCELED:
                        state = 7;
                        break;
                    default:
                        break;
                }
                // Uses the same state-to-code mapping as onInviteCreated.
                battleReporter.setAccountState(invitation.getInvitationId(), state);
            }
        }
    }

    /**
     * A failed store load is only logged; no invitations are restored.
     */
    private static void onLoadInvitationsError(Throwable e) throws Exception {
        Logger2.error("GameInvitationBusiness", "从数据库请求游戏邀约数据失败.");
    }

    /**
     * The timer entry is dropped first, so that the stopTimer call made by onInviteCreated finds
     * nothing to dispose. SELF_ACCEPTED becomes OPPONENT_NOT_RESPONSE and OPPONENT_ACCEPTED
     * becomes SELF_NOT_RESPONSE. Any other state produces no broadcast, but the entry is still
     * removed.
     */
    private void onExpiryTimerFired(String invitationId, Long aLong) throws Exception {
        Logger2.info("APP_PLAY", "邀约计时器到期 " + invitationId);

        timeoutTasks.remove(invitationId);
        if (invitations.containsKey(invitationId)) {
            GameInvitationEntity invitation = invitations.get(invitationId);
            GameInvitationState status = null;

            if (invitation.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                status = GameInvitationState.OPPONENT_NOT_RESPONSE;
            } else if (invitation.getInventoryState() == GameInvitationState.OPPONENT_ACCEPTED) {
                status = GameInvitationState.SELF_NOT_RESPONSE;
            }
            // The stored game id holds the package name set in onInviteCreated, so the lookup is
            // done by package.
            GameDataSource gameDataSource = ServiceLocator.getInstance(GameDataSource.class);
            if (status != null) {
                // This call runs while the entry is still in the map, so onInviteCreated updates
                // this entity rather than building a new one.
                onInviteCreated(invitationId, gameDataSource.getGameByPackage(invitation.getGameId()), invitation.getOpponentId(), status, invitation.getSituation(), null, false);
                Logger2.info("ccc", "邀约定时器到期");
            }
            invitations.remove(invitation.getInvitationId());
        } else {
            Logger2.error("APP_PLAY", "倒计时到期时找不到邀约Id" + invitationId);
        }
    }

    /**
     * Disposes and forgets the failed timer; the invitation itself stays in memory.
     */
    private void onExpiryTimerError(String invitationId, Throwable e) throws Exception {

        Logger2.error("APP_PLAY", e.toString());
        if (timeoutTasks.containsKey(invitationId)) {
            Disposable disposable = timeoutTasks.get(invitationId);
            disposable.dispose();
            timeoutTasks.remove(invitationId);
        }
    }

    /**
     * Same flow as onExpiryTimerFired, except that an OPPONENT_ACCEPTED invitation flagged in
     * cancelledInvitationIds becomes OPPONENT_CANCELED and its flag is cleared.
     */
    private void onAcceptTimerFired(String invitationId, Long aLong) throws Exception {
        Logger2.info("APP_PLAY", "邀约计时器到期 " + invitationId);

        timeoutTasks.remove(invitationId);
        if (invitations.containsKey(invitationId)) {
            GameInvitationEntity invitation = invitations.get(invitationId);
            GameInvitationState status = null;

            if (invitation.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                status = GameInvitationState.OPPONENT_NOT_RESPONSE;
            } else if (invitation.getInventoryState() == GameInvitationState.OPPONENT_ACCEPTED) {
                if (cancelledInvitationIds.contains(invitationId)) {
                    cancelledInvitationIds.remove(invitationId);
                    status = GameInvitationState.OPPONENT_CANCELED;
                } else {
                    status = GameInvitationState.SELF_NOT_RESPONSE;
                }
            }
            GameDataSource gameDataSource = ServiceLocator.getInstance(GameDataSource.class);
            if (status != null) {
                onInviteCreated(invitationId, gameDataSource.getGameByPackage(invitation.getGameId()), invitation.getOpponentId(), status, invitation.getSituation(), null, false);
            }
            invitations.remove(invitation.getInvitationId());
        } else {
            Logger2.error("APP_PLAY", "倒计时到期时找不到邀约Id" + invitationId);
        }
    }

    private void onAcceptTimerError(String invitationId, Throwable e) throws Exception {
        Logger2.error("APP_PLAY", e.toString());
        if (timeoutTasks.containsKey(invitationId)) {
            Disposable disposable = timeoutTasks.get(invitationId);
            disposable.dispose();
            timeoutTasks.remove(invitationId);
        }
    }

    /**
     * The delay is the local expiry minus now, in milliseconds. For example, an expiry 10 s ahead
     * gives 10000 ms. The timer is subscribed on the io scheduler and fires on the main thread.
     */
    private void startExpiryTimer(GameInvitationEntity gameInvite) {
        Logger2.info("APP_PLAY", "启动邀约计时器 " + gameInvite.getInvitationId());
        final String invitationId = gameInvite.getInvitationId();
        Disposable disposable = Observable.timer(gameInvite.getLocalExpireTime().getTime() - new Date().getTime(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        delayTime -> this.onExpiryTimerFired(invitationId, delayTime),
                        e -> this.onExpiryTimerError(invitationId, e));
        // Stored under the invitation id so that stopTimer and the error handler can find it.
        timeoutTasks.put(gameInvite.getInvitationId(), disposable);
    }

    /**
     * A fixed 32-second delay, matching the default local expiry of now plus 32000 ms set in
     * onInviteCreated.
     */
    private void startAcceptTimer(GameInvitationEntity gameInvite) {
        Logger2.info("APP_PLAY", "启动邀约计时器 " + gameInvite.getInvitationId());
        final String invitationId = gameInvite.getInvitationId();
        Disposable disposable = Observable.timer(32L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        delayTime -> this.onAcceptTimerFired(invitationId, delayTime),
                        e -> this.onAcceptTimerError(invitationId, e));
        timeoutTasks.put(gameInvite.getInvitationId(), disposable);
    }

    /**
     * Does nothing when the invitation has no running timer.
     */
    private void stopTimer(GameInvitationEntity gameInvite) {
        Logger2.info("APP_PLAY", "停止邀约计时器 " + gameInvite.getInvitationId());
        if (timeoutTasks.containsKey(gameInvite.getInvitationId())) {
            Disposable disposable = timeoutTasks.get(gameInvite.getInvitationId());
            disposable.dispose();
            timeoutTasks.remove(gameInvite.getInvitationId());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteSent(String invitationId) {
        // A locally SELF_REJECTED invitation is not re-accepted. Otherwise "2000" is sent, and
        // unknown ids are handled in onInviteAccepted.
        if (invitations.containsKey(invitationId)
                && invitations.get(invitationId).getInventoryState() ==
                GameInvitationState.SELF_REJECTED) {
            return;
        }
        onInviteAccepted(invitationId, "2000");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteAccepted(String invitationId, String status) {
        if (!invitations.containsKey(invitationId)) {
            Logger2.info("APP_PLAY", "邀约不存在:" + invitationId);
            return;
        }
        ChangeInviteStatusReq changeInviteStatusReq = new ChangeInviteStatusReq();
        changeInviteStatusReq.setInvitationId(invitationId);
        changeInviteStatusReq.setStatus(status);
        // The region is fixed, and the platform code comes from the engine version name.
        changeInviteStatusReq.setRegion("CN");
        changeInviteStatusReq.setPlatCode(InstantUtils.getOldEngineVersionName());
        inviteApi.changeInviteStatus(changeInviteStatusReq);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteDeclined(String invitationId) {
        // Sends the rejected code through the same request path.
        onInviteAccepted(invitationId, "2002");
    }

    public String getLastInvitationId() {
        return lastInvitationId;
    }

    @Override
    public void onInviteStatusChanged(String battleId, boolean cancelled) {
        if (cancelled) {
            cancelledInvitationIds.add(battleId);
        } else {
            cancelledInvitationIds.remove(battleId);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteCreated(String battleId, GameInfo gameInfo, String opponentId, GameInvitationState status, Integer situation, Date expiryDate, boolean expireImmediately) {
        String invitationId = battleId;
        Logger2.info("APP_PLAY", "GameInvitationBusiness.onInvitationUpdate");
        if (situation == 0 && (status == GameInvitationState.SELF_ACCEPTED || status == GameInvitationState.OPPONENT_ACCEPTED)) {
            lastInvitationId = invitationId;
        }

        // Null when the id is unknown; it stays null below if gameInfo is also null.
        GameInvitationEntity invitation = invitations.get(invitationId);

        if (invitations.containsKey(invitationId)) {
            invitation.setInventoryState(status);
            // Any state other than the two pending ones ends the countdown.
            if (status != GameInvitationState.SELF_ACCEPTED
                    && status != GameInvitationState.OPPONENT_ACCEPTED) {
                stopTimer(invitation);
            }
        } else if (gameInfo != null) {
            Date now = new Date();
            invitation = new GameInvitationEntity();
            invitation.setInvitationId(invitationId);
            invitation.setAuthorId("");
            invitation.setTime(now);
            // Given an expiry date and expireImmediately, the local expiry is the server expiry
            // plus 4000 ms, set only while that date is still ahead. Example: now 1000 and expiry
            // 6000 give 10000. Otherwise the local expiry is now plus 32000 ms.
            if (expiryDate != null && expireImmediately) {
                // 这里判断一下时间差
                if (expiryDate.getTime() - now.getTime() > 0) {
                    invitation.setLocalExpireTime(new Date(expiryDate.getTime() + 4000));
                }
            } else {
                invitation.setLocalExpireTime(new Date(now.getTime() + 32000));
            }
            invitation.setInventoryState(status);
            invitation.setGameId(gameInfo.getPkgName());
            invitation.setOpponentId(opponentId);
            invitation.setSituation(situation);
            invitation.setSelfId(userManager.getUser().getId());
            invitations.put(invitationId, invitation);
            // The accept timer always runs 32 s, whatever local expiry was computed above.
            if (status == GameInvitationState.SELF_ACCEPTED
                    || status == GameInvitationState.OPPONENT_ACCEPTED) {
                startAcceptTimer(invitation);
            }
        }

        // States not listed, such as ERROR, report code 0.
        int state = 0;
        switch (status) {
            case BOTH_READY:
                state = 20;
                break;
            case OPPONENT_ACCEPTED:
                state = 8;
                break;
            case OPPONENT_REJECTED:
                state = 5;
                break;
            case OPPONENT_NOT_RESPONSE:
                state = 6;
                break;
            case OPPONENT_CANCELED:
                state = 11;
                break;
            case SELF_ACCEPTED:
                state = 4;
                break;
            case SELF_NOT_RESPONSE:
                state = 10;
                break;
            case SELF_REJECTED:
                state = 9;
                break;
            case SELF_CANCELED:
                state = 7;
                break;
            default:
                break;
        }
        // Called even when gameInfo is null.
        MessageFacade.openGameInfo(gameInfo);
        battleReporter.setAccountState(battleId, state);
        invitationStore.save(invitation);
        if (gameInfo != null) {
            // The event is posted only with game info, because it carries the package name.
            com.oplus.play.middleware.comp.common.util.EventBusHelper.post(new GameInvitationStateEvent(invitationId, gameInfo.getPkgName(), opponentId, status, situation));
        }
    }

    @Override
    public void onInviteUpdated(String pkgName, String vid, int situation, String opponentId) {
        // The same replyInvite call as onInviteReplaced, with the flag TRUE.
        inviteApi.replyInvite(pkgName, vid, situation, opponentId, Boolean.TRUE);
    }

    @Override
    public void onInviteCancelled() {
        // Sends the cancelled code for every invitation still in SELF_ACCEPTED. onInviteRemoved
        // only issues a request and never edits the map, so iterating its values directly does not
        // conflict.
        for (GameInvitationEntity invitation : invitations.values()) {
            if (invitation.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                onInviteRemoved(invitation.getInvitationId());
            }
        }
    }

    @Override
    public void init(Context context) {
        invitationStore = ServiceRegistry.getInstance(InvitationStore.class);
        userManager = ServiceLocator.getInstance(UserService.class);
        serviceLocator = ServiceLocator.getInstance(MutableComponentContext.class);
        battleReporter = ServiceLocator.getInstance(AccountBridge.class);
        inviteApi = serviceLocator.getService(GameInviteApi.class);
        if (inviteApi != null) {
            inviteApi.queryInvitation((battleId, gameInfo, opponentId, status, situation) -> {
                onInvitationChanged(battleId, gameInfo, opponentId, status, situation);
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteListLoaded() {
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        if (user != null) {
            invitationStore.loadInvitations(user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(invitations -> this.onInvitationsLoaded(invitations), e -> onLoadInvitationsError(e));
        }
    }

    @Override
    public GameInvitationEntity getInviteInfo(String invitationId) {
        if (invitations.containsKey(invitationId)) {
            return invitations.get(invitationId);
        } else {
            return null;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteRemoved(String invitationId) {
        // Sends the cancelled code; the entity stays in memory until its timer fires.
        onInviteAccepted(invitationId, "2003");
    }

    @Override
    public void onInviteReplaced(String oldPkgName, String newPkgName, int situation, String opponentId) {
        // The flag FALSE distinguishes this reply from onInviteUpdated.
        inviteApi.replyInvite(oldPkgName, newPkgName, situation, opponentId, Boolean.FALSE);
    }

    @Override
    public boolean isInviteValid(String pkgName, String vid, int situation) {
        if (situation != 0) {
            for (GameInvitationEntity invitation : invitations.values()) {
                if (invitation.getGameId().equals(vid) && invitation.getOpponentId().equals(pkgName) && invitation.getSituation() == 1 && invitation.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void release2() {

    }
}
