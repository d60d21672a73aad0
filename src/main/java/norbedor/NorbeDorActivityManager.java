/*
 * Keeps one game-flow screen in front by reacting, on the main thread, to event-bus messages.
 * Match, preparation and game-end events become explicit intents, which are started through
 * startActivityAndFinishBefore after it finishes the tracked activity. The tracked activity is
 * held weakly and set by registerActivity. While the app reports being in the background, the
 * latest intent is parked and then replayed when a FlagEvent with a false value arrives, and an
 * error event discards it and passes the code to the tracked activity. init must run first: it
 * supplies the App used to start activities and registers the subscribers, the latter only in the
 * main process.
 */
package norbedor;

import android.content.Intent;
import android.os.Bundle;

import com.nearme.play.app.App;
import com.nearme.play.common.event.NorbeDorEndGameEvent;
import com.nearme.play.common.model.data.json.JsonGameData;
import com.nearme.play.common.model.data.json.JsonGameInfo;
import com.nearme.play.common.model.data.json.JsonGameResult;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.event.FlagEvent;
import app.event.ActivityStartedEvent;
import app.event.ExternalWebStartEvent;
import app.event.GameResultEvent;
import app.event.GameBattleInfoExt;
import app.event.NorbeDorEndGameMultiPlayerSoloEvent;
import app.event.NorbeDorEndGameMultiPlayerTeamBasedEvent;
import app.event.TextEvent;
import app.event.GameCampsEvent;
import app.event.MatchErrorEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.ProcessInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.convert.TransferUtil;
import app.instance.ServiceLocator;
import gameview.GameSessionView;
import log.Logger2;

/**
 * 游戏生命周期activity 管理器 负责处理{@link BaseNorbeDorActivity}生命周期;
 *
 */
public final class NorbeDorActivityManager {
    /**
     * Created eagerly when the class loads; all state lives in this single instance.
     */
    private static final NorbeDorActivityManager instance = new NorbeDorActivityManager();

    public static NorbeDorActivityManager getInstance() {
        return instance;
    }

    /**
     * Null until init, and while it is null startActivityAndFinishBefore only logs an error.
     */
    private App app;
    /**
     * Weak so the manager keeps no finished activity reachable; get() may return null at any time,
     * hence the checks before each use.
     */
    private WeakReference<BaseNorbeDorActivity> currentActivity;//当前正在处理的GameLifecycleActivity
    private String currentActivityClass;//最近启动的Activity类名
    /**
     * Only the latest intent is kept, and one parked later replaces it.
     */
    private Intent pendingIntent;//记录切应用时上一次要启动的activity;

    public void init(App app) {
        this.app = app;
        if (ProcessInfo.isMainProcess()) {
            EventBusHelper.register(this);
        }
    }

    public void registerActivity(BaseNorbeDorActivity activity) {
        // A null activity is ignored and leaves the tracked one in place.
        if (activity == null) {
            return;
        }

        // At most one live activity is tracked, because a live predecessor is finished before it
        // is replaced.
        if (this.currentActivity != null && this.currentActivity.get() != null) {
            Logger2.error("NorbeDorActivityManager", "registerNewNorbeDorActivity error: mCurrActivity != null");
            this.currentActivity.get().finish();
        }
        this.currentActivity = new WeakReference<>(activity);
        Logger2.info("NorbeDorActivityManager", "activity onCreate/onNewInstance:" + activity.getClass().getName());
    }

    /**
     * 结束传入的Activity，若其为{@link #currentActivity}则清除该引用
     */
    public void finishActivity(BaseNorbeDorActivity activity) {
        if (activity == null) {
            Logger2.error("NorbeDorActivityManager", "finish activity null");
        } else {
            Logger2.info("NorbeDorActivityManager", "finish activity:" + activity.getClass().getName());
            // The reference is cleared only for the tracked activity, but the activity is finished
            // either way.
            if (currentActivity != null && activity == currentActivity.get()) {
                currentActivity.clear();
            }
            activity.finish();
        }
    }

    /**
     * 仅当activity不可见（被切换到后台）时，我们仅保存Intent
     * 当前台activity可见时应立即启动该activity
     * 若当前activity != null, 需要close页面前的activity
     */
    private void startActivityAndFinishBefore(Intent intent) {
        if (app != null) {
            //app is background
            if (app.isInBackground()) {
                pendingIntent = intent;
                Logger2.info("NorbeDorActivityManager", "startActivityAndFinishBefore:" + intent.getComponent());
                return;
            }
            // The old screen is finished before the new one starts, so only one stays tracked.
            if (currentActivity != null && currentActivity.get() != null) {
                Logger2.info("NorbeDorActivityManager", "close activity" + currentActivity.get().getClass().getName());
                currentActivity.get().finish();
                currentActivity.clear();
            }
            app.startActivity(intent);
            // The intent must name an explicit component, since its class name is read here.
            currentActivityClass = intent.getComponent().getClassName();
            // Cleared only after a real start, so the same parked intent is not replayed twice.
            pendingIntent = null;
            EventBusHelper.post(new ActivityStartedEvent(), false, true);
            Logger2.info("NorbeDorActivityManager", "startActivityAndFinishBefore" + intent.getComponent());
        } else {
            Logger2.error("NorbeDorActivityManager", "NorbeDorActivityManager has not inited");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        // Only a false flag triggers a replay; if the app is still in the background, the intent
        // is simply parked again.
        if (!flagEvent.getValue()) {
            if (pendingIntent != null) {
                currentActivityClass = pendingIntent.getComponent().getClassName();
                startActivityAndFinishBefore(pendingIntent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorErrorEvent(MatchErrorEvent event) {
        Logger2.info("NorbeDorActivityManager", "onNorbeDorErrorEvent " + event.getCode());
        notifyErrorToActivity(event.getCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorEnterMatchEvent(TextEvent event) {
        Logger2.info("NorbeDorActivityManager", "onNorbeDorEnterMatchEvent");
        Intent homeIntent = TransferUtil.buildHomeIntent(app);
        if (homeIntent != null) {
            // setFlags replaces any flags the builder set with NEW_TASK alone; if the builder
            // returns null, nothing is started.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.putExtra("gameId", event.getText());
            startActivityAndFinishBefore(homeIntent);
        }
    }

    /**
     * 进入准备阶段时，启动对应的准备页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorEnterPreparationEvent(GameCampsEvent event) {
        Logger2.debug("Gamedebug", "onNorbeDorEnterPreparationEvent:" + System.currentTimeMillis());
        Logger2.info("NorbeDorActivityManager", "onNorbeDorEnterPreparationEvent");
        List<GameCamp> camps = event.getCamps();
        String tableId = event.getTableId();
        boolean ready = event.getReady();
        // The game screen looks the game up by its package, the battle's game (NorbeDorData's).
        String gamePkg = ServiceLocator.getInstance(GameSessionView.class).getTitle();
        Intent preparationIntent = TransferUtil.buildGameCampIntent(app, camps, gamePkg, ready);
        // The table id is stored before the start, even when the start is only parked.
        AppBusinessFacade.INSTANCE.getAccountService().updateTableId(tableId);
        startActivityAndFinishBefore(preparationIntent);
    }

    /**
     * 丢弃待启动的Intent，并将错误码通知给{@link #currentActivity}
     */
    private void notifyErrorToActivity(int errorCode) {
        // Dropping the parked intent keeps a screen from the aborted flow from appearing when the
        // app returns to the foreground.
        if (pendingIntent != null) {
            pendingIntent = null;
        }
        if (currentActivity != null && currentActivity.get() != null) {
            currentActivity.get().onGameEvent(errorCode);
        } else {
            Logger2.info("NorbeDorActivityManager", "onNorbeDorErrorEvent but not found mCurrActivity");
        }
    }


    /**
     * 接收到结束游戏的消息后，启动应用内结算页面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(NorbeDorEndGameEvent event) {
        Logger2.info("NorbeDorActivityManager", "startEndGameActivity");

        // Does nothing if ActivityTracker reports an EndGameActivity, so a repeated end event
        // opens no second result screen.
        if (ActivityTracker.hasActivity("EndGameActivity")) {
            return;
        }
        Intent endGameIntent = TransferUtil.buildSearchIntent(app);
        if (endGameIntent != null) {
            endGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The opponent's id, nickname, sex and avatar URL travel as one Bundle under
            // opponentPlayerBundle; the other result fields are plain extras.
            Bundle bundle = new Bundle();
            bundle.putString("id", event.getOneVsOneOpponentPlayer().getId());
            bundle.putString("nickName", event.getOneVsOneOpponentPlayer().getNickName());
            bundle.putString("sex", event.getOneVsOneOpponentPlayer().getSex());
            bundle.putString("avatarUrl", event.getOneVsOneOpponentPlayer().getAvatarUrl());
            endGameIntent.putExtra("opponentPlayerBundle", bundle);
            endGameIntent.putExtra("pkg_name", event.getPkgName());
            endGameIntent.putExtra("gameOverResult", event.getGameOverResult());
            endGameIntent.putExtra("gameOverReason", event.getGameOverReason());
            endGameIntent.putExtra("gameOverMsg", event.getGameOverMsg());
            endGameIntent.putExtra("totalScore", event.getTotalScore());
            endGameIntent.putExtra("gameIconUrl", event.getGameIconUrl());
            endGameIntent.putExtra("battleId", event.getBattleId());
            // needPreEndGame is always false on this one-against-one path.
            endGameIntent.putExtra("needPreEndGame", false);
            startActivityAndFinishBefore(endGameIntent);
        }
    }

    /**
     * 多人模式房间玩家模式结束游戏后，启动应用内结算页面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameMultiPlayerSoloActivity(NorbeDorEndGameMultiPlayerSoloEvent event) {
        // Only results with error code 0 open a screen, so the error_code extra put below is
        // always 0.
        if (event.getErrorCode() != 0) {
            return;
        }
        Intent endGameIntent = TransferUtil.buildSearchIntent(app);
        if (endGameIntent != null) {
            endGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            endGameIntent.putExtra("error_code", event.getErrorCode());
            endGameIntent.putExtra("pkg_name", event.getRoomName());
            endGameIntent.putExtra("game_result", event.getGameOverResult());
            endGameIntent.putExtra("result_type", event.getSettlementType());
            endGameIntent.putExtra("table_id", event.getTableId());
            endGameIntent.putExtra("solo_player_list", event.getPlayerWrapList());

            startActivityAndFinishBefore(endGameIntent);
        }
    }
    /**
     * 多人模式房间队伍模式结束游戏后，启动应用内结算页面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameMultiPlayerTeamBasedActivity(NorbeDorEndGameMultiPlayerTeamBasedEvent event) {
        // Same filter and extras as the solo case, except that players go under team_player_list
        // and the camp list is added.
        if (event.getErrorCode() != 0) {
            return;
        }
        Intent endGameIntent = TransferUtil.buildSearchIntent(app);
        if (endGameIntent != null) {
            endGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            endGameIntent.putExtra("error_code", event.getErrorCode());
            endGameIntent.putExtra("pkg_name", event.getRoomName());
            endGameIntent.putExtra("game_result", event.getGameOverResult());
            endGameIntent.putExtra("result_type", event.getSettlementType());
            endGameIntent.putExtra("table_id", event.getTableId());
            endGameIntent.putExtra("team_player_list", event.getPlayerWrapList());
            endGameIntent.putExtra("team_camp_list", event.getCampWrapList());

            startActivityAndFinishBefore(endGameIntent);
        }
    }

    /**
     * 外部对战结束后，发送外链页面启动事件，并发送组装好的游戏结果事件
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startExternalWebActivity(GameBattleInfoExt event) {
        Logger2.info("NorbeDorActivityManager", "startExternalWebActivity");
        // Starts no activity and leaves pendingIntent alone; it posts ExternalWebStartEvent first
        // and then a GameResultEvent built here.
        EventBusHelper.post(new ExternalWebStartEvent());
        JsonGameResult gameResult = new JsonGameResult();
        JsonGameData gameData = new JsonGameData();
        JsonGameInfo jsonGameInfo = new JsonGameInfo();
        // The result always has code 0 and lists the players as self first, then opponent, with
        // the reason and result copied from the event.
        gameResult.setCode(0);
        List<GamePlayer> players = new ArrayList<>();
        players.add(event.getOneVsOneSelfPlayer());
        players.add(event.getOneVsOneOpponentPlayer());
        gameData.setPlayer(players);
        jsonGameInfo.setGameOverReason(event.getGameOverReason());
        jsonGameInfo.setGameOverResult(event.getGameOverResult());
        gameData.setResult(jsonGameInfo);
        gameResult.setData(gameData);
        EventBusHelper.post(new GameResultEvent(gameResult));
    }
}
