/*
 * Hosts a lightweight web game in a full-screen activity. On create it reads the game id, trace id
 * and token from the intent, mounts an EltaTixFragment web view and a loading panel, and asks
 * GameIpcUtil for the game info. EventBus callbacks then carry the flow: loaded info goes to
 * GameActionListener, download progress drives the panel, and a completed download binds the game
 * URL, toolbar and ZenvaRioManager. A second InteractiveWebView can be laid over the game through
 * loadUrl, and the back key removes it before offering the quit dialog. Start, load-finish, quit
 * and finish statistics go out through StatManager, and play time is computed on destroy.
 */
package com.nearme.play.module.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ability.AbilityUtil;

import account.AccountHelper;

import app.common.GameBridge;

import com.heytap.opnearmesdk.R;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.feature.zenvaRio.ZenvaRioManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.InteractiveWebView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;


import app.ui.AlertDialogFactory;

import app.event.FlagEvent;
import app.event.ForceOfflineEvent;

import game.view.GameActionListener;

import app.game.load.GameLoadCallback;

import gamestart.GameInfoLoader;

import gameview.GameSessionView;

import app.instant.GameDownloadUtil;
import app.instant.GameIpcUtil;

import java.util.Date;

import app.battle.bridge.StartGameHelper;

import log.Logger2;

import login.AccountCallback;

import app.stat5.GameOnlineStat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.panel.WidgetFactory;

import app.service.ServiceLocator;

import app.stat2.StatCache;
import app.stat2.StatManager;

import app.webcache.key.CacheEntryKey;

import app.util.ThreadUtils;

import toolbar.ToolbarActions;
import toolbar.GameToolbarManager;

import app.convert.TransferUtil;

import app.battle.WebViewHost;

public class RelaxationActivityV2 extends BaseStatActivity implements GameLoadCallback, WebViewHost, WidgetFactory.VisibilityListener {
    private static final String LOG_TAG = "RelaxationActivityV2";
    private FrameLayout container;
    private String gameId;
    /**
     * Overlay web view created by loadUrl on top of the game fragment; null whenever no overlay is
     * showing, which is how handleBack decides between closing it and asking to quit.
     */
    InteractiveWebView webView;
    private WidgetFactory.PanelView loadingController;
    private String traceId;
    /**
     * Epoch milliseconds set in onSafeCreate; stays null until then, and onDestroy only computes
     * play time when it is non-null.
     */
    private Long startTime = null;
    GameToolbarManager toolbar;
    private ZenvaRioManager zenvaRioManager;
    private EltaTixFragment webViewFragment;

    /**
     * Passed to the toolbar dialog in setVisible, so the dialog's release action goes through the
     * same handleBack path as the hardware back key.
     */
    GameBridge backListener = new ToolbarActions() {
        @Override
        public void release() {
            RelaxationActivityV2.this.handleBack();
        }
    };

    /**
     * Tears down an overlay view after it has been detached from the container in handleBack.
     */
    private void releaseWebView(InteractiveWebView interactiveWebView) {
        interactiveWebView.clearHistory();
        interactiveWebView.ondestroy();
        interactiveWebView.freeMemory();
    }

    /**
     * Closes the dialog and only records the cancel click; the game keeps running.
     */
    private void onCancelQuitClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The event is built and reported inside the Runnable handed to ThreadUtils.executeWork
        // rather than inline in the click handler.
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                StatManager.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .report();
            }
        });
    }

    /**
     * Records the confirm click, then opens the game hall and finishes this activity, which leads
     * to onDestroy and the finish report.
     */
    private void onConfirmQuitClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                StatManager.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .report();
            }
        });
        TransferUtil.openGameHall(RelaxationActivityV2.this.getContext());
        RelaxationActivityV2.this.finish();
    }

    /**
     * Receives the play time computed in onDestroy, or null when no start time was recorded, and
     * sends it as game_time along with the cached page, module and app fields. The online-time
     * stat is destroyed after the report is built.
     */
    private void reportGameFinish(String gameTime) {
        Logger2.debug("check_traceId", "Re_GAME_FINISH" + this.traceId);
        StatManager.getInstance().createEvent(StatConstant.StatEvent.GAME_FINISH, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("game_time", gameTime)
                .put("play_type", "1")
                .put("trace_id", this.traceId)
                .report();
        GameOnlineStat.getInstance().destroyGameStat();
    }

    private void setToolbarVisible(boolean visible) {
        if (visible) {
            this.toolbar.show();
        } else {
            this.toolbar.hide();
        }
    }

    /**
     * Reads its fields from the GameInfo itself rather than StatCache; the vid goes out as a
     * decimal string in opt_obj, and the package name fills both p_k and game_id.
     */
    private void reportGameStart(GameInfo gameInfo) {
        Logger2.debug("check_traceId", "Re_startGame" + this.traceId);
        StatManager.getInstance().createEvent(StatConstant.StatEvent.GAME_START, StatManager.getEventType(true))
                .put("p_k", gameInfo.getPkgName())
                .put("opt_obj", Long.toString(gameInfo.getVid().longValue()))
                .put("app_id", String.valueOf(gameInfo.getAppid()))
                .put("play_type", "1")
                .put("game_id", gameInfo.getPkgName())
                .put("source_key", gameInfo.getSrcKey())
                .put("ods_id", gameInfo.getOdsId())
                .put("trace_id", this.traceId)
                .report();
    }

    /**
     * Runs once a download completes and the account listener answers. It returns early if the
     * fragment has no web view yet; otherwise it clears the ZenvaRioManager play record, loads the
     * game URL, reports the start, and fills the toolbar and anti-control fields from the
     * GameInfo.
     */
    private void bindGameInfo(final GameInfo gameInfo) {
        if (getInteractiveWebView() == null) {
            return;
        }
        this.zenvaRioManager.clearPlayRecord();
        StartGameHelper.loadGameUrl(getInteractiveWebView(), gameInfo);
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                RelaxationActivityV2.this.reportGameStart(gameInfo);
            }
        });
        // The URL load and the start report above run before this null check, so only the toolbar
        // and ZenvaRioManager setup is skipped when gameInfo is null.
        if (gameInfo != null) {
            this.toolbar.setGameVid(String.valueOf(gameInfo.getVid()));
            this.toolbar.setAppId(String.valueOf(gameInfo.getAppid()));
            this.toolbar.setGameIcon(gameInfo.getIconUrl());
            this.toolbar.setGameName(gameInfo.getDisplayName());
            this.toolbar.setGamePkgName(gameInfo.getPkgName());
            this.zenvaRioManager.setContentId(String.valueOf(gameInfo.getVid()));
            this.zenvaRioManager.startAntiControl(gameInfo.getPkgName(), String.valueOf(gameInfo.getAppid()));
        }
    }

    @Override
    public void onLoadingProgress(int progress) {
        Logger2.debug(LOG_TAG, "onLoadingProgress " + progress);
        // Forwards the raw progress value; onLoadingComplete later sets the mode to 100.
        this.loadingController.setMode(progress);
    }

    @Override
    public IInteractiveWebView getInteractiveWebView() {
        // The fragment's own web view; loadUrl uses it only as a readiness check and never
        // replaces it.
        return this.webViewFragment.getWebView();
    }

    @Override
    public void onLoadingComplete() {
        this.loadingController.setMode(100);
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                StatManager.getInstance().createEvent(StatConstant.StatEvent.GAME_LOAD_FINISH, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("p_k", StatCache.getInstance().getPKey())
                        .put("opt_obj", StatCache.getInstance().getOptObj())
                        .put("app_id", StatCache.getInstance().getAppId())
                        .put("play_type", "1")
                        .report();
            }
        });
        Logger2.debug(LOG_TAG, "onLoadingComplete");
        this.loadingController.show();
    }

    /**
     * runOnUiThread makes the toolbar show or hide happen on the main thread whichever thread the
     * caller uses.
     */
    @Override
    public void setScrollEnabled(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelaxationActivityV2.this.setToolbarVisible(enable);
            }
        });
    }

    /**
     * Back handling in two stages. While an overlay exists, the first back press removes it from
     * the container, resumes the fragment's paused web view and releases the overlay. A later
     * press, with no overlay left, shows the quit dialog.
     */
    public void handleBack() {
        if (this.webView != null) {
            this.container.removeView(this.webView);
            this.webViewFragment.resumeWebView();
            releaseWebView(this.webView);
            this.webView = null;
            return;
        }
        showQuitDialog();
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            this.toolbar.showToolbarDialog(this, this.backListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        if (!flagEvent.isPaused()) {
            toolbar.setClientId(AccountHelper.getClientId());
            zenvaRioManager.onGameResume();
        } else {
            zenvaRioManager.onGamePause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAccountAuthEvent(CheckAccountAuthEvent checkAccountAuthEvent) {
        // Any non-null auth-check event closes the activity, whatever it contains.
        if (checkAccountAuthEvent == null) {
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.toolbar != null) {
            this.toolbar.onConfigurationChanged(configuration);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Fixed page and module keys used for this activity's statistics.
        return new CacheEntryKey("90", "901");
    }

    @Override
    public void onDestroy() {
        // The timer is stopped with true here, while onStop passes false.
        this.zenvaRioManager.stopTimer(true);
        this.zenvaRioManager = null;
        String playTime = null;
        StartGameHelper.setRelaxationLaunched(false);
        EventBusHelper.unregister(this);
        // Only an overlay still present at destroy time is destroyed here; the fragment's web view
        // is left to the fragment.
        if (this.webView != null) {
            this.webView.ondestroy();
            this.webView = null;
        }
        WebViewUtil.clearConfigCallback();
        if (this.startTime != null) {
            // Play time in seconds
            playTime = Integer.toString((int) ((new Date().getTime() - this.startTime.longValue()) / 1000));
            QuickGamePrefs.setProPatternPlayedLightGameName(this, this.gameId);
            QuickGamePrefs.setProPatternPlayedLightGameTime(this, playTime);
        }
        // Copied into a final local so the lambda can capture it; it stays null when startTime was
        // never set.
        final String gameTime = playTime;
        ThreadUtils.executeWork(() -> {
            RelaxationActivityV2.this.reportGameFinish(gameTime);
        });
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownload(GameDownloadUtil.OnGameDownloadEvent onGameDownloadEvent) {
        Logger2.debug(LOG_TAG, "OnGameDownloadEvent event=" + onGameDownloadEvent);
        // Four cases: -1 is a failure, 1 is progress, 2 is completion, and any other state is
        // ignored.
        final int state = onGameDownloadEvent.getState();
        if (state != -1) {
            if (state != 1) {
                if (state == 2) {
                    Logger2.debug(LOG_TAG, "onComplete:" + onGameDownloadEvent.getGameInfo().getPkgName());
                    // The panel offset jumps to 100 on completion, matching the top of the
                    // progress range used by the progress branch.
                    this.loadingController.setOffset(100);
                    // The game is bound from both onSuccess and onFailed, so it loads once the
                    // account state is known, whether or not sign-in succeeded.
                    AccountHelper.addStateListener(new AccountCallback() {
                        @Override
                        public void onSuccess(SignInAccount signInAccount) {
                            bindGameInfo(onGameDownloadEvent.getGameInfo());
                        }

                        @Override
                        public void onFailed(String message) {
                            bindGameInfo(onGameDownloadEvent.getGameInfo());
                        }
                    });
                    return;
                }
                return;
            }
            Logger2.debug(LOG_TAG, "onProgress:" + onGameDownloadEvent.getProgress());
            this.loadingController.setOffset(onGameDownloadEvent.getProgress());
            return;
        }
        // Failure path: the panel is shown and a toast is raised, but the activity stays open.
        this.loadingController.show();
        ToastHelper.show("游戏下载失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInfoLoaded(GameInfoLoader.GameInfoLoadedEvent event) {
        Logger2.debug(LOG_TAG, "onGameInfoLoaded event=" + event);
        // A null event, a non-zero code or missing GameInfo all count as failure; a status text is
        // set on the GameSessionView and the activity closes.
        if (event == null || event.getCode() != 0 || event.getGameInfo() == null) {
            Logger2.error(LOG_TAG, "onGameInfoLoaded failed");
            app.instance.ServiceLocator.getInstance(GameSessionView.class).setStatusText("load gameInfo error");
            finish();
            return;
        }
        GameInfo gameInfo = event.getGameInfo();
        Logger2.debug(LOG_TAG, "onGameInfoLoaded gameInfo=" + gameInfo);
        // On success the info is handed to the GameActionListener singleton; the game is not bound
        // here.
        ServiceLocator.getSingleton(GameActionListener.class).onGameSelected(gameInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorErrorCloseEvent(ForceOfflineEvent event) {
        // The finish call is wrapped so that an exception is only printed and the log line below
        // still runs.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug("qg_account_check_auth", "ForceOffLineEvent close relax ");
    }

    /**
     * Declared sticky, so an install event posted before registration is still delivered; removing
     * it afterwards stops it being delivered again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.GameInstalledEvent gameInstalledEvent) {
        Logger2.debug(LOG_TAG, "OnGameDownloadedEvent " + gameInstalledEvent.getGameInfo());
        EventBus.getDefault().removeStickyEvent(gameInstalledEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        handleBack();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the online-time stat that onStop pauses with stopGameStat.
        GameOnlineStat.getInstance().resumeGameStat();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onSafeCreate(@Nullable Bundle bundle) {
        // The x5 flag is only used for the debug info shown when debugging is enabled.
        boolean booleanExtra = getIntent().getBooleanExtra("x5", false);
        this.gameId = getIntent().getStringExtra("gameId");
        this.traceId = getIntent().getStringExtra("traceId");
        Logger2.debug("check_traceId", "onSafeCreate" + this.traceId);
        this.webViewFragment = new EltaTixFragment();
        // The game id is what the fragment receives as its game URL.
        this.webViewFragment.setGameUrl(this.gameId);
        this.toolbar = new GameToolbarManager();
        setFullScreen();
        setContentView(2131492946);
        // commitAllowingStateLoss lets the fragment be attached even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.webViewFragment).commitAllowingStateLoss();
        // Must follow setContentView; the loading panel and any later overlay both attach to this
        // container.
        this.container = (FrameLayout) findViewById(R.id.container);
        this.loadingController = WidgetFactory.createCompactPanel(this, this.container);
        this.loadingController.setListener(this);
        this.toolbar.setOnlineServiceUrl(getIntent().getStringExtra("onlineServiceUrl"));
        this.toolbar.setServicePhone(getIntent().getStringExtra("servicePhone"));
        if (AbilityUtil.isDebugEnabled()) {
            GameIpcUtil.showDebugInfo(this, booleanExtra);
        }
        // Registration comes before loadGameInfo so that the GameInfoLoadedEvent it leads to can
        // reach onGameInfoLoaded; onDestroy unregisters.
        EventBusHelper.register(this);
        GameIpcUtil.loadGameInfo(this, this.gameId, true);
        this.startTime = new Date().getTime();
        StartGameHelper.setRelaxationLaunched(true);
        GameOnlineStat.getInstance().startGameStat(this.gameId);
        // Created last but required by onStop, onDestroy, onAppPauseEvent and bindGameInfo; the
        // fragment gets the same instance so both share its token and timer.
        this.zenvaRioManager = new ZenvaRioManager(this);
        String stringExtra = getIntent().getStringExtra("platToken");
        this.zenvaRioManager.setToken(stringExtra);
        this.webViewFragment.setZenvaRioManager(this.zenvaRioManager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.zenvaRioManager.stopTimer(false);
        GameOnlineStat.getInstance().stopGameStat();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window attributes are rewritten on every focus change; on Android P and later this
        // includes the cutout mode.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            // Let content extend into the display cutout on short edges
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);
        // System UI flags are reapplied only when focus is gained, so immersive mode returns after
        // dialogs or system bars take focus away.
        if (!hasFocus || sdkInt < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Immersive sticky fullscreen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    public void showQuitDialog() {
        // The cancel button only records the click, while the confirm button records it, opens the
        // game hall and finishes.
        AlertDialogFactory.INSTANCE.showConfirmDialog(this, getString(2131821358), new AlertDialogFactory.ButtonSpec(getString(2131821289), (dialog, which) -> onCancelQuitClicked(dialog, which)),
                new AlertDialogFactory.ButtonSpec(getString(2131821290), (dialog, which) -> onConfirmQuitClicked(dialog, which)));
    }

    @Override
    public InteractiveWebView getWebView() {
        // Returns the overlay, not the game's web view; null when no overlay is open.
        return this.webView;
    }

    @Override
    public void loadUrl(String url) {
        // At most one overlay exists at a time, and none is created before the fragment's web view
        // is available; further calls while one is open are ignored.
        if (webView == null && getInteractiveWebView() != null) {
            Logger2.info("INTERACTIVE_WEBVIEW", "addAdWeb " + url);
            webView = new InteractiveWebView(this);
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The overlay is set up with the gameId re-read from the intent, the same value stored
            // in the gameId field at creation.
            webView.setup(this, getIntent().getStringExtra("gameId"));
            webView.loadurl(url);
            container.addView(webView);
            // The game's web view is paused while covered; handleBack resumes it when the overlay
            // is removed.
            webViewFragment.pauseWebView();
        }
    }
}
