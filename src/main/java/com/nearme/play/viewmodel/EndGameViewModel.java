/*
 * Drives the end-of-game page. It forwards game summary, invitation, solo and team state events
 * from the event bus into LiveData, and turns page actions into calls on the session, game data
 * and invitation services. Rematch actions also report a stat event built from StatCache fields
 * and StatHelper source info. playAgain chooses which invitation id to send from rematchFlag and
 * the last invitation id, and chooses the service call from whether the opponent is a robot. The
 * instance registers on the bus in its constructor and unregisters in onCleared.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.common.model.data.entity.ScoreRecord;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.event.GameInvitationStateEvent;
import app.event.GameSummaryStateEvent;
import app.event.SoloModePlayersEvent;
import app.event.StateChangeEvent;

import game.view.GameDataSource;
import game.view.GameInstallChecker;
import game.view.GameInvitationView;

import game.contract.GameRecordPresenter;

import app.stat2.StatCache;
import app.stat2.StatManager;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameview.GameSessionView;

import app.stat3.GameClickStat;
import app.stat3.StatHelper;

import io.reactivex.Observable;

import log.Logger2;

import app.instant.CampPlayerUtil;

import account.UserService;

public class EndGameViewModel extends AndroidViewModel {
    private final MediatorLiveData<GameSummaryStateEvent> eventLiveData;
    private final MediatorLiveData<GameInvitationStateEvent> invitationLiveData;
    private final MediatorLiveData<SoloModePlayersEvent> soloStateLiveData;
    private final MediatorLiveData<StateChangeEvent> teamStateLiveData;
    /**
     * Looked up once in initServices; several methods still fetch their services from
     * ServiceLocator on each call.
     */
    private GameSessionView matchService;
    private GameDataSource teamService;
    private GameInvitationView roomService;

    private GameRecordPresenter friendService;

    //邀请标识
    private boolean rematchFlag = true;

    public EndGameViewModel(@NonNull Application application) {
        super(application);
        initServices();
        eventLiveData = new MediatorLiveData<>();
        invitationLiveData = new MediatorLiveData<>();
        soloStateLiveData = new MediatorLiveData<>();
        teamStateLiveData = new MediatorLiveData<>();
        // Registered after every LiveData is built, so a subscriber method never posts to a null
        // field.
        registerEventBus();
    }

    private void initServices() {
        matchService = ServiceLocator.getInstance(GameSessionView.class);
        roomService = ServiceLocator.getInstance(GameInvitationView.class);
        teamService = ServiceLocator.getInstance(GameDataSource.class);
        friendService = ServiceLocator.getInstance(GameRecordPresenter.class);
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Tells the invitation service the invitation was sent, then reports GAME_REMATCH_ACCEPT for
     * the game cached under pkgName.
     */
    public void acceptRematch(String invitationId, String pkgName) {
        roomService.onInviteSent(invitationId);
        GameInfo game = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
        // StatHelper returns the source key at index 0 and the ods id at index 1.
        String[] sourceInfo = StatHelper.getSourceInfo(game);
        String sourceKey = sourceInfo[0];
        String odsId = sourceInfo[1];
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_REMATCH_ACCEPT, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("uid2", StatCache.getInstance().getUid2())
                .put("source_key",sourceKey)
                .put("ods_id",odsId)
                .report();
    }

    public MediatorLiveData<GameInvitationStateEvent> getInvitationLiveData() {
        return invitationLiveData;
    }

    public MediatorLiveData<GameSummaryStateEvent> getEventLiveData() {
        return eventLiveData;
    }

    /**
     * Loads the game's info, from the cache or else from the server, which keeps it for the
     * page's later lookups by package.
     */
    @SuppressLint("CheckResult")
    public void loadGameInfo(String pkgName) {
        // The subscription is not stored. Success is only logged, and errors are printed.
        teamService.observeGames(pkgName).subscribe(
                game -> Logger2.debug("EndGameViewModel", "game info loaded: " + pkgName),
                Throwable::printStackTrace);
    }

    public void sendTeamInvite(String pkgName) {
        teamService.updateProgress(pkgName, 2);
    }

    public void leaveRoom() {
        matchService.refresh();
    }

    @SuppressLint("CheckResult")
    public void startGame(Activity context, String pkgName) {
        // Nothing is reported or launched when no game is cached for the package.
        GameInfo game = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
        if (game != null) {
            GameClickStat.reportGameClickFromPage(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), game);
            ServiceLocator.getInstance(GameInstallChecker.class).launchGame(context, game);
        }
    }

    public void playAgain(String pkgName, String mode) {
        String myOid = ServiceLocator.getInstance(UserService.class).getUser().getId();
        // The own id selects the other player among the session's camps. If no other player is
        // found, isRobot stays false and the human path is taken.
        GamePlayer enemy = CampPlayerUtil.findOtherPlayer(matchService.getCamps(), myOid);
        boolean isRobot = false;
        if (enemy != null) {
            isRobot = enemy.isRobot();
        }

        Logger2.debug("playAgain", "isRobot----------------->" + isRobot);

        // The cast means the registered GameInvitationView must be a GameInvitationBusiness to
        // read the last invitation id.
        String latestInviteId = ((GameInvitationBusiness)ServiceLocator.getInstance(GameInvitationView.class)).getLastInvitationId();


        // With rematchFlag false and a last id of "abc", "abc" is sent. With rematchFlag true, or
        // a null or empty last id, the id comes from the session's getStatusText instead.
        if (rematchFlag||latestInviteId==null||latestInviteId.equals("")){
            String invitationId = ServiceLocator.getInstance(GameSessionView.class).getStatusText();
            // Robot opponents go through onInviteUpdated, humans through onInviteReplaced; both
            // pass 0 as the third argument.
            if (isRobot) {
                roomService.onInviteUpdated(pkgName, mode, 0, invitationId);
            } else {
                roomService.onInviteReplaced(pkgName, mode, 0, invitationId);
            }
        }else{
            if (isRobot) {
                roomService.onInviteUpdated(pkgName, mode, 0, latestInviteId);
            } else {
                roomService.onInviteReplaced(pkgName, mode, 0, latestInviteId);
            }
        }
        GameInfo game = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mode);
        String[] sourceInfo = StatHelper.getSourceInfo(game);
        String sourceKey = sourceInfo[0];
        String odsId = sourceInfo[1];
        // Reports GAME_REMATCH_REQUEST with the same fields that acceptRematch reports.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_REMATCH_REQUEST, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("uid2", StatCache.getInstance().getUid2())
                .put("source_key",sourceKey)
                .put("ods_id",odsId)
                .report();
    }

    public Observable<ScoreRecord> fetchUserInfo(String uid) {
        // Returns the presenter's Observable as is; the caller subscribes to it and picks the
        // threads.
        return friendService.queryGameInfo(uid);
    }

    /**
     * The flag starts true, which makes playAgain ignore the last invitation id. Passing false
     * lets playAgain reuse the last id when it is non-empty.
     */
    public void setRematchFlag(boolean rematchFlag) {
        this.rematchFlag = rematchFlag;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters so the bus stops delivering events to this view model after it is cleared.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSummaryStateEvent event) {
        // The subscriber runs on main but uses postValue, so observers get the value on a later
        // main-loop pass. Events that arrive before then collapse to the last one.
        eventLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationEvent(GameInvitationStateEvent event) {
        invitationLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSoloStateEvent(SoloModePlayersEvent event) {
        soloStateLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiTeamStateEvent(StateChangeEvent event) {
        teamStateLiveData.postValue(event);
    }
}
