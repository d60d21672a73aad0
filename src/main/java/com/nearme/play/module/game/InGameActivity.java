/*
 * Runs a game session screen: onSafeCreate reads the game id and camp list from the intent,
 * creates the audio, permission, voice and view-model helpers, inflates the layout, builds the
 * game web view, overlay and battle panel, then observes the view model and registers for bus
 * events. View-model emissions drive the flow: an enter-game emission subscribes to game info,
 * which fills the panel tags and loads the game URL; an error emission shows the panel; a start
 * emission syncs the mic and shows the panel. Mic state lives in micEnabled and the voice
 * controller and is pushed to the game view, with recording permission requested before it is
 * turned on. Back, close and navigate-up all open a quit confirmation dialog.
 */
package com.nearme.play.module.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ui.AlertDialogFactory;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.view.component.EltaTix;
import com.nearme.play.viewmodel.InGameViewModel;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.feature.game.internal.data.entity.PlaceholderEntity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PermissionResultListener;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.event.GameCampsInfo;
import app.event.MatchErrorEvent;
import app.event.MarkerEvent;
import app.event.ExternalWebStartEvent;

import java.util.Arrays;
import java.util.List;

import app.stat2.StatCache;
import app.stat2.StatManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameview.GameSessionView;
import gameview.GameControl;
import gameview.LoadingView;

import app.battle.bridge.StartGameHelper;

import app.convert.StringUtils;

import log.Logger2;

import battle.event.DoSendJsEvent;

import app.instant.GameIpcUtil;

import account.UserService;

import app.webcache.key.CacheEntryKey;

import ui.panel.WidgetFactory;

import info.BaseInfo;
import ability.AbilityUtil;

import app.viewmodel.ViewModelProviders;

import app.instance.ServiceLocator;

import game.view.GameDataSource;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import voice.VoiceController;

/**
 * Full-screen game activity. It hosts a EltaTix, the overlay with the close and mic buttons,
 * and the battle panel, and it reacts to view-model and event-bus updates.
 */
public class InGameActivity extends BaseNorbeDorActivity implements View.OnClickListener, LoadingView {

    private ViewGroup gameContainer;
    private View micButton;
    private InGameViewModel viewModel;
    private String gameId;
    private PermissionHelper permissionHelper;
    private GameCampList gameCamps;
    private AudioManager audioManager;
    private WidgetFactory.PanelView battleView;
    /**
     * Starts true; feeds the state field of chat statistics and the mic toggle, and changes only
     * through setMicEnabled.
     */
    private boolean micEnabled = true;
    private GameControl gameView;
    private RelativeLayout overlayLayout;
    private VoiceController voiceController;
    private Disposable gameInfoDisposable;

    /**
     * Ensures the session panel is shown only on the first granted mic permission in this
     * activity's life.
     */
    private boolean campPromptShown = false;

    /**
     * Must run after readIntentArgs, since it reads gameId and gameCamps, and after
     * initComponents, since it reads voiceController.
     */
    private void setupGameView(ViewGroup container) {
        ActivityStateUtil.setTransparentStatusBar(this);
        boolean useX5 = getIntent().getBooleanExtra("x5", false);
        Logger2.warn("WebKit", "InGame useX5=" + useX5);
        Logger2.info("WebKit", "WebView");
        EltaTix eltaTix = new EltaTix(this);

        eltaTix.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameView = eltaTix;
        container.addView(eltaTix);
        gameView.bindGame();
        gameView.setAbilityLevel(1);

        // Mic and speaker both start from the controller's mic state and are pushed with false as
        // the second argument, whereas toggles from setMicEnabled pass true.
        gameView.setMicStatus(voiceController.isMicOn() ? 1 : 0, false);
        gameView.setSpeakerStatus(voiceController.isMicOn() ? 1 : 0, false);
        overlayLayout = this.findViewById(R.id.overlay_layout);
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlayLayout.getLayoutParams();
        // Pushes the overlay down by the status bar height so the close and mic buttons sit below
        // the transparent status bar set above.
        params.setMargins(0, statusBarHeight, 0, 0);
        overlayLayout.setLayoutParams(params);
        View closeButton = overlayLayout.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        micButton = overlayLayout.findViewById(R.id.mic_button);
        micButton.setOnClickListener(this);

        // The game found by gameId is used directly, so it must be present in the data source
        // before this activity starts.
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class)
                .getGameByPackage(gameId);
        // A null battle mode is treated like mode 1 and gets the full panel with player info; any
        // other mode gets the compact panel.
        if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
            BaseInfo baseInfo = new BaseInfo();
            // Without a camp list the panel is built from an empty BaseInfo.
            if (gameCamps != null) {
                // Needs at least two camps with at least one player each; index 0 of each camp is
                // taken as its player.
                GameCamp camp1 = gameCamps.getGameCamps().get(0);
                GamePlayer camp1Player = camp1.getGamePlayers().get(0);
                GameCamp camp2 = gameCamps.getGameCamps().get(1);
                GamePlayer camp2Player = camp2.getGamePlayers().get(0);
                String myId = ServiceLocator.getInstance(UserService.class).getUser().getId();
                GamePlayer mine;
                GamePlayer other;
                // If the second camp's player is the current user the sides swap: myId equal to
                // camp2Player's id gives mine = camp2Player and rival = camp1Player; any other id
                // makes camp 1 the user's side.
                if (camp2Player.getId().equals(myId)) {
                    mine = camp2Player;
                    other = camp1Player;
                } else {
                    mine = camp1Player;
                    other = camp2Player;
                }
                baseInfo.setMineAvatarUrl(mine.getAvatarUrl());
                baseInfo.setMineNickName(mine.getNickName());
                baseInfo.setRivalAvatarUrl(other.getAvatarUrl());
                baseInfo.setRivalNickName(other.getNickName());
            }
            battleView = WidgetFactory.createPanel(this, baseInfo, container);
        } else {
            battleView = WidgetFactory.createCompactPanel(this, container);
        }
        // Starts hidden; an error or start emission from the view model shows it.
        battleView.hide();
        if (AbilityUtil.isDebugEnabled()) {
            GameIpcUtil.showDebugInfo(this, useX5);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            hide();
        } else if (v.getId() == R.id.mic_button) {
            // Requests the opposite of the current state. Turning off updates micEnabled before
            // the report below; turning on goes through the permission request first.
            setProgressVisible(!micEnabled);
            reportChatStart(true);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {

        // Fixed key under which this screen's page statistics are reported.
        return new CacheEntryKey("70", "701");
    }

    @Override
    protected void onDestroy() {
        // Disposed before the game view is torn down so no further game-info emission reaches
        // loadGameUrl.
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
            gameInfoDisposable = null;
        }
        if (gameView != null) {
            gameView.unbindGame();
            gameView.ondestroy();
            // gameContainer is set in onSafeCreate before gameView, so it is non-null here
            // whenever gameView is.
            gameContainer.removeAllViews();
        }
        gameView = null;
        WebViewUtil.clearConfigCallback();
        // Unregistration depends on the app reporting it is set up, while registration in
        // onSafeCreate does not check this.
        if (BaseApp.isSystemSetup()) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(ExternalWebStartEvent event) {
        // Any external web start restarts the lifecycle, the same path as onGameEvent.
        startLifecycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorPreparationUnfinishedEvent(MarkerEvent event) {
        ToastHelper.show(R.string.error_not_in_game);
        // After the not-in-game toast, the session view is sent this game's id.
        ServiceLocator.getInstance(GameSessionView.class).sendMessage(gameId);
    }

    private static void onCancelQuitClick(DialogInterface dialog, int which) {
        // Cancel only dismisses the dialog and reports the click; the game keeps running.
        dialog.dismiss();
        StatManager.getInstance().createTypedEvent(StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .report();
    }

    private static void onConfirmQuitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatManager.getInstance().createTypedEvent(StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .report();
        // After reporting, confirm dismisses the session view; the activity is not finished here.
        ServiceLocator.getInstance(GameSessionView.class).dismiss();
    }


    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the quit dialog instead of reaching super.onKeyDown.
            hide();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys change the music stream and return true so the event is consumed here.
            increaseVolume();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            decreaseVolume();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // gameView is used without a check; it is set in onSafeCreate and cleared only in
        // onDestroy.
        gameView.onpause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSendJsEvent(DoSendJsEvent doSendJsEvent) {
        Logger2.debug("InGameActivity", "onReceivedSendJsEvent " + doSendJsEvent);
        // Events without a message are dropped, as are any that arrive after onDestroy cleared
        // gameView.
        if (null != doSendJsEvent && null != doSendJsEvent.getJsMessage()) {
            if (gameView != null) {
                gameView.sendJs(doSendJsEvent.getJsMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gameView.onresume();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // An intent without extras is rejected before any view is built.
        if (extras == null) {
            throw new IllegalArgumentException("you should invoke the static method starter to start " +
                    "this activity!");
        }
        // parse args into variables
        readIntentArgs(extras);

        // Must come before setupGameView, which reads voiceController.
        initComponents();

        setContentView(R.layout.activity_in_game);

        gameContainer = findViewById(R.id.game_container);
        setupGameView(gameContainer);

        observeViewModel();
        // 屏蔽启动Activity动画效果
        overridePendingTransition(0, 0);
        // 上报开始聊天
        reportChatStart(false);

        // Registered last, so bus handlers run only after the game view, panel and observers
        // exist.
        EventBusHelper.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The dialog is shown and navigation still proceeds through super.
        hide();
        return super.onSupportNavigateUp();
    }

    private void initComponents() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        permissionHelper = new PermissionHelper(this, true);

        voiceController = new VoiceController();
        // create viewmodel
        viewModel = ViewModelProviders.getActivityViewModel(this, InGameViewModel.class);
    }

    private void readIntentArgs(Bundle extras) {
        // Either value may be absent from the bundle; a null camp list yields an empty battle
        // panel, while gameId drives the game lookup.
        gameCamps = (GameCampList) extras.getParcelable("key_game_camps");
        gameId = extras.getString("key_game_id");
    }

    @Override
    public void hide() {
        // Both buttons dismiss the dialog; only confirm also dismisses the session view.
        AlertDialogFactory.INSTANCE.showConfirmDialog(this, getString(R.string.game_quit_game_title),
                new AlertDialogFactory.ButtonSpec(getString(R.string.dialog_cancel),
                        (dialog, which) -> onCancelQuitClick(dialog, which)),
                new AlertDialogFactory.ButtonSpec(getString(R.string.dialog_confirm),
                        (dialog, which) -> onConfirmQuitClick(dialog, which)));
    }

    @Override
    public void setVisible2(boolean v) {
        // INVISIBLE keeps the overlay's layout space; a call before setupGameView does nothing.
        if (overlayLayout != null) {
            if (v) {
                overlayLayout.setVisibility(View.VISIBLE);
            } else {
                overlayLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @param active 是否显示麦克风UI
     */
    @Override
    public void setProgressVisible(boolean active) {
        // 如果是要打开麦克风，先检查权限
        if (active) {
            // Every outcome ends in setMicEnabled; a rationale result leaves the mic off without a
            // toast, a denial shows one.
            permissionHelper.requestPermission(new PermissionResultListener() {
                @Override
                public void onDenied(List<String> permissions) {
                    Toast.makeText(InGameActivity.this,
                            BrandUtil.getStringOrEmpty(R.string.error_microphone_permission_denied),
                            Toast.LENGTH_SHORT).show();
                    setMicEnabled(false);
                }

                @Override
                public void onRationale(List<String> permissions) {
                    setMicEnabled(false);
                }

                @Override
                public void onGranted() {
                    setMicEnabled(true);
                    if (!campPromptShown) {
                        campPromptShown = true;
                        ServiceLocator.getInstance(GameSessionView.class).show();
                    }
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else {
            // 关闭麦克风不需要检查权限
            setMicEnabled(false);
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        // Requires setupGameView to have run, since battleView is created there.
        battleView.setProgress(progress);
    }

    @Override
    public void onGameEvent(int code) {
        // The code value is ignored; every event restarts the lifecycle.
        startLifecycle();
    }

    private static void onPlayersChanged(NameCountLists players) {
        if (players == null
                || players.getCounts() == null
                || players.getCounts().size() < 1
                || players.getNames() == null
                || players.getNames().size() < 1) {
            return;
        }
    }

    private void decreaseVolume() {
        // Changes the music stream by one step and shows the system volume UI.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    private void increaseVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    private void onGameLoadFailed(MatchErrorEvent match) {
        // A null error maps to code -1 before the lifecycle restart, and the panel is shown
        // afterwards.
        onGameEvent(match == null ? -1 : match.getCode());
        Logger2.warn("GAME_LIFECYCLE", "游戏加载出错：" + match);
        battleView.show();
    }

    private void reportChatStart(boolean switchMic) {
        // At create micEnabled is true and switchMic false, giving type "1" and state "3"; a tap
        // that turns the mic off reports type "2" and state "4".
        String state = micEnabled ? "3" : "4";
        String type = switchMic ? "2" : "1";
        StatManager.getInstance().createTypedEvent(StatEvent.GAME_CHAT_START, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("opponent", StatCache.getInstance().getPkg())
                .put("uid2", StatCache.getInstance().getUid2())
                .put("type", type)
                .put("state", state)
                .report();
    }

    private void showGameTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }

        // split drops trailing empties but keeps inner ones: "a;;b" gives three items with an
        // empty middle, while ";;" gives length 0 and sets nothing.
        String[] tagArray = tags.split(";");
        if (tagArray.length > 0) {
            for (int i = 0; i < tagArray.length; i++) {
                // Each tag is passed through StringUtils.truncate with 15 before reaching the
                // panel.
                tagArray[i] = StringUtils.truncate(15, tagArray[i]);
            }
            battleView.setItems(Arrays.asList(tagArray));
        }
    }


    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so they stop receiving once it is
        // destroyed.
        viewModel.getGameInfoLiveData().observe(this, InGameActivity::onPlayersChanged);
        viewModel.getErrorLiveData().observe(this, this::onGameLoadFailed);
        viewModel.getEnterGameLiveData().observe(this, this::loadGameInfo);
        viewModel.getStartLiveData().observe(this, this::onMicStateChanged);
    }

    /**
     * Errors only log and set a status on the session view; the Rx subscription ends with the
     * error.
     */
    private static void onGameInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger2.error("APP_PLAY", "onCreate: " + throwable);
        ServiceLocator.getInstance(GameSessionView.class).setStatusText("load gameInfo error");
    }

    /**
     * Only the latest subscription is held, so earlier ones stay active until their source
     * completes or errors.
     */
    private void loadGameInfo(GameCampsInfo info) {
        // Subscribes on every enter-game emission. The latest subscription is kept so onDestroy
        // can dispose it.
        gameInfoDisposable = ServiceLocator.getInstance(GameDataSource.class)
                .observeGames(gameId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onGameInfoReceived, InGameActivity::onGameInfoError);
    }

    /**
     * Runs on the main thread because of observeOn in loadGameInfo; each emission loads the URL
     * again and reports another start event.
     */
    private void onGameInfoReceived(GameInfo info) throws Exception {
        Logger2.debug("APP_PLAY", "subscribeUi: ");
        showGameTags(info.getDescription());
        StartGameHelper.loadGameUrl(gameView, info);
        //上报游戏启动统计
        StatManager.getInstance().createTypedEvent(StatEvent.GAME_START, StatManager.getEventType(true))
                .put("p_k", info.getPkgName())
                .put("opt_obj", Long.toString(info.getVid()))
                .put("app_id", String.valueOf(info.getAppid()))
                .put("game_id", gameId)
                .put("play_type", "2")
                .report();
    }

    private void onMicStateChanged(PlaceholderEntity entity) {
        // Re-applies the controller's current mic state, which asks for permission again when the
        // mic is on.
        setProgressVisible(voiceController.isMicOn());
        battleView.show();
    }

    private void setMicEnabled(boolean enable) {
        micEnabled = enable;
        voiceController.setMicOn(enable);

        // The flag and controller update even before the buttons exist; the game view is updated
        // only once micButton is set, which happens in setupGameView after gameView.
        if (micButton == null) {
            return;
        }
        micButton.setSelected(enable);

        gameView.setMicStatus(enable ? 1 : 0, true);
        gameView.setSpeakerStatus(enable ? 1 : 0, true);
    }
}
