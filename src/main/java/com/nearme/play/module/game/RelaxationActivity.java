/*
 * Hosts a web game full screen. onSafeCreate puts a main InteractiveWebView in a FrameLayout
 * container, sets it up with the Intent's game id and subscribes to GameDataSource for that id.
 * Success loads the game through StartGameHelper and reports a start event; failure finishes the
 * activity. Load progress drives a compact panel. loadUrl lays a second web view over the main
 * one, and back removes that overlay before offering to quit. onDestroy disposes the subscription
 * and, when BaseApp.isSystemSetup() is true, releases the views and reports play time.
 */
package com.nearme.play.module.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.battle.WebViewHost;
import app.battle.bridge.StartGameHelper;
import app.instance.ServiceLocator;
import app.instant.GameIpcUtil;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.webcache.key.CacheEntryKey;
import game.view.GameDataSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import gameview.GameSessionView;
import ability.AbilityUtil;
import app.game.load.GameLoadCallback;
import ui.panel.WidgetFactory;
import log.Logger2;

import com.heytap.nearx.theme1.com.color.support.dialog.app.NearSimpleAlertDialog;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.InteractiveWebView;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Date;

public class RelaxationActivity extends BaseStatActivity implements GameLoadCallback, WebViewHost {

    private FrameLayout container;
    private WidgetFactory.PanelView fullScreenHelper;
    /**
     * The game's view; paused and resumed with the activity and while an overlay covers it.
     */
    IInteractiveWebView mainWebView;
    /**
     * Overlay created by loadUrl; null when none is showing, and at most one exists at a time.
     */
    InteractiveWebView adWebView;
    /**
     * Set in onSafeCreate; stays null if the activity is destroyed before then, in which case
     * game_time is reported as null.
     */
    private Long startTime = null;
    private Disposable gameInfoDisposable;

    /**
     * Used for the overlay when back closes it, so its history and memory are freed right away
     * rather than at destroy.
     */
    private void releaseWebView(InteractiveWebView webView) {
        webView.clearHistory();
        webView.ondestroy();
        webView.freeMemory();
    }

    /**
     * With an overlay present, back removes it, resumes the paused main view and nulls the field.
     * The next back then reaches the quit dialog.
     */
    private void handleBackPress() {
        if (adWebView != null) {
            container.removeView(adWebView);
            mainWebView.onresume();
            releaseWebView(adWebView);
            adWebView = null;
            return;
        }
        showQuitDialog();
    }

    /**
     * Reports the confirm click with the current page and module, then finishes.
     */
    private void onConfirmQuit(DialogInterface dialog, int which) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatManager.getEventType(true)).put("page_id", StatCache.getInstance().getPage()).put("module_id", StatCache.getInstance().getModule()).report();
        finish();
    }

    /**
     * Static because it uses no instance state; it only reports, and the activity keeps running.
     */
    private static void onCancelQuit(DialogInterface dialog, int which) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatManager.getEventType(true)).put("page_id", StatCache.getInstance().getPage()).put("module_id", StatCache.getInstance().getModule()).report();
    }

    /**
     * Declared to throw Exception to fit the RxJava consumer it is called from. opt_obj carries
     * the game's vid as a decimal string.
     */
    private void onGameInfoLoaded(String gameId, GameInfo gameInfo) throws Exception {
        StartGameHelper.loadGame(mainWebView, gameInfo);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_START, StatManager.getEventType(true)).put("p_k", gameInfo.getPkgName()).put("opt_obj", Long.toString(gameInfo.getVid().longValue())).put("app_id", String.valueOf(gameInfo.getAppid())).put("play_type", "1").put("game_id", gameId).report();
    }

    /**
     * A game that cannot be resolved leaves nothing to show, so the error is logged, a status text
     * is set on GameSessionView and the activity finishes.
     */
    private void onGameInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger2.error("APP_PLAY", "onCreate: " + throwable);
        ServiceLocator.getInstance(GameSessionView.class).setStatusText("load gameInfo error");
        finish();
    }

    @Override
    public void onLoadingProgress(int pro) {
        fullScreenHelper.setProgress(pro);
    }

    @Override
    public void onLoadingComplete() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_LOAD_FINISH, StatManager.getEventType(true)).put("page_id", StatCache.getInstance().getPage()).put("module_id", StatCache.getInstance().getModule()).put("p_k", StatCache.getInstance().getPKey()).put("opt_obj", StatCache.getInstance().getOptObj()).put("app_id", StatCache.getInstance().getAppId()).put("play_type", "1").report();
        // The panel is shown only once loading finishes. Progress before that goes to it through
        // onLoadingProgress.
        fullScreenHelper.show();
    }

    /**
     * The listener passed to e calls onConfirmQuit and the one passed to d calls onCancelQuit.
     */
    public void showQuitDialog() {
        new NearSimpleAlertDialog.a_2(this, R.style.COUIAlertDialog_Bottom).c(2131821358).b(2).e(2131821290, (dialog, id) -> {
            this.onConfirmQuit(dialog, id);
        }).d(2131821289, (dialog, id) -> {
            onCancelQuit(dialog, id);
        }).a().show();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "901");
    }

    @Override
    public void onDestroy() {
        // Disposed first and unconditionally, so a late result cannot reach a web view that is
        // being torn down.
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
            gameInfoDisposable = null;
        }
        // Skips all cleanup and the finish report when the app is not set up.
        if (!BaseApp.isSystemSetup()) {
            super.onDestroy();
            return;
        }
        // Clears the flag set in onSafeCreate.
        StartGameHelper.setRelaxationLaunched(false);
        if (mainWebView != null) {
            // Removing all children detaches both the main view and any overlay before they are
            // destroyed.
            container.removeAllViews();
            mainWebView.ondestroy();
            mainWebView = null;
        }
        if (adWebView != null) {
            adWebView.ondestroy();
            adWebView = null;
        }
        WebViewUtil.clearConfigCallback();
        String gameTime = null;
        // Whole seconds since creation, truncated. Example: start at 1000 ms and destroy at 95500
        // ms gives (95500 - 1000) / 1000 = 94.
        if (startTime != null) {
            gameTime = Integer.toString((int) ((new Date().getTime() - startTime.longValue()) / 1000));
        }
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_FINISH, StatManager.getEventType(true)).put("page_id", StatCache.getInstance().getPage()).put("module_id", StatCache.getInstance().getModule()).put("opt_obj", StatCache.getInstance().getOptObj()).put("app_id", StatCache.getInstance().getAppId()).put("p_k", StatCache.getInstance().getPKey()).put("game_time", gameTime).put("play_type", "1").report();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; handleBackPress decides between closing the overlay and
        // asking to quit.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBackPress();
        return true;
    }

    /**
     * Only the main view follows the activity's pause and resume; an overlay does not.
     */
    @Override
    public void onPause() {
        super.onPause();
        mainWebView.onpause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainWebView.onresume();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // The container looked up next must exist in this layout, since every web view is added to
        // it.
        setContentView(2131493783);
        container = (FrameLayout) findViewById(R.id.layout_relaxation_activity_container);
        setFullScreen();
        fullScreenHelper = WidgetFactory.createCompactPanel(this, container);
        // The x5 extra is only logged and passed to the debug info; the same InteractiveWebView is
        // created either way.
        boolean useX5 = getIntent().getBooleanExtra("x5", false);
        Logger2.info("WebKit", "Relaxation useX5=" + useX5);
        Logger2.debug("WebKit", "WebView");
        InteractiveWebView webView = new InteractiveWebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainWebView = webView;
        container.addView(webView);
        StartGameHelper.setRelaxationLaunched(true);
        String gameId = getIntent().getStringExtra("gameId");
        mainWebView.setup(this, gameId);
        if (AbilityUtil.isDebugEnabled()) {
            GameIpcUtil.showDebugInfo(this, useX5);
        }
        // Taken before the game info request, so game_time includes loading time.
        startTime = new Date().getTime();
        // Results are observed on the main thread. Success loads the game; failure
        // finishes the activity.
        gameInfoDisposable = ServiceLocator.getInstance(GameDataSource.class).observeGames(gameId).observeOn(AndroidSchedulers.mainThread()).subscribe(gameInfo -> onGameInfoLoaded(gameId, gameInfo), e -> onGameInfoError(e));
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
    }

    /**
     * Returns the overlay, which is null when none is showing; getInteractiveWebView returns the
     * main view.
     */
    @Override
    public InteractiveWebView getWebView() {
        return adWebView;
    }

    @Override
    public IInteractiveWebView getInteractiveWebView() {
        return mainWebView;
    }

    /**
     * Ignored while an overlay already exists or after the main view is released. The overlay is
     * set up with the same game id and added last, so it draws over the main view. The main view
     * is then paused until back removes the overlay.
     */
    @Override
    public void loadUrl(String url) {
        if (adWebView == null && mainWebView != null) {
            Logger2.debug("INTERACTIVE_WEBVIEW", "addAdWeb " + url);
            adWebView = new InteractiveWebView(this);
            adWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            adWebView.setup(this, getIntent().getStringExtra("gameId"));
            adWebView.loadurl(url);
            container.addView(adWebView);
            mainWebView.onpause();
        }
    }
}
