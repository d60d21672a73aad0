/*
 * Shows a game's detail page. It requests the detail through VoucherApi, formats the response into
 * list items for a ComponentListAdapter, binds a download bottom bar, and writes voucher grant
 * results back into the list. A preview video player is driven by PauseResumeHandler: onResume
 * sends message 1 (play or resume) and onPause sends message 2 (pause), each posted as a runnable,
 * and flags in the shared PlayState singleton decide whether a lifecycle event may touch playback.
 * Scrolling to the end of the list slides the bottom bar down by 68dp and reveals a footer, and
 * scrolling back slides the bar up. onDestroy releases the player, clears pending runnables and
 * resets shared stat and scene state.
 */
package com.nearme.play.module.gamedetail;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.module.collection.component.BaseComponentActivity;
import com.nearme.play.module.gamedetail.meldator.GameWelfareListActivity;
import com.nearme.play.module.gamedetail.more.IxdeDexActivity;
import com.nearme.play.module.gamedetail.preview.PicturePreviewActivity;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import app.voucher.GameDetailCallback;
import app.voucher.ListItemUpdater;
import app.voucher.StatReporter;
import app.voucher.VoucherApi;
import app.voucher.VoucherGrantCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import app.net.request.ErrorInfo;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;

import app.stat2.StatCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.bottom.BottomScrollListener;

import app.gamedetail.card.CardActionListener;
import app.gamedetail.card.SceneSession;

import app.list.ComponentListAdapter;

import log.Logger2;

import app.gamedetail.model.BottomComponentData;
import app.gamedetail.model.GameInfoData;

import app.player.FullScreenController;
import app.event.FlagEvent;
import app.util3.AppContext;
import game.detail.GameDetailFormatter;
import app.callback2.GameDownloadManager;
import videoplayer.VideoPlayController;
import app.player.playback.PlayState;

import theme.DarkModeHelper;

import app.snippet.item.ListItem;

public class GameDetailActivity extends BaseAppCompatActivity implements GameDetailCallback, CardActionListener, VoucherGrantCallback, AbsListView.OnScrollListener {
    private ComponentListAdapter detailAdapter;
    private LoadErrorViewHelper loadErrorHelper;
    private VoucherApi presenter;
    private ComponentRootLayout rootLayout;
    private LinearLayout bottomBar;
    private BottomScrollListener bottomPresenter;
    private View footerView;
    private String preModuleId;
    private String prePageId;
    private String appId;
    private String odsId;
    /**
     * Set when a slide-down starts and cleared only when a slide-up reaches 0. While it is true,
     * onScroll will not start another slide-down.
     */
    private boolean isBarAnimating = false;
    /**
     * Set when the slide-down reaches its 68dp end and cleared as soon as a slide-up starts.
     * onScroll uses it to decide when to bring the bar back.
     */
    private boolean isBarHidden = false;
    /**
     * Latched by onScroll once the last data items come into view, and cleared when the slide-down
     * finishes.
     */
    private boolean reachedListEnd = false;
    private String cardId = "";
    private BottomComponentData detailData;
    private Bottom bottom;
    private boolean isAutoPlay = false;
    private VideoPlayController gamePlayer;
    /**
     * Position captured by pauseRunnable and handed to playRunnable as the start position for the
     * next play.
     */
    private long playPosition = 0L;

    /**
     * Built while the activity is constructed, so it uses that thread's looper. onDestroy sets it
     * to null after removing its callbacks.
     */
    private PauseResumeHandler uiHandler = new PauseResumeHandler(this);
    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a finished activity reachable. Messages that arrive after it is collected are dropped.
     */
    static class PauseResumeHandler extends Handler {
        WeakReference<GameDetailActivity> activityRef;
        PauseResumeHandler(GameDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Message 1 comes from onResume and message 2 from onPause. Each is turned into a runnable
         * posted back to this same handler, so it runs after the current message finishes.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GameDetailActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    Logger2.debug("GameDetailActivity", "isHandPause = " + PlayState.getInstance().isHandPause);
                    // If pauseRunnable paused the player last (isHandPause), the player resumes in
                    // place. Otherwise playRunnable starts from playPosition. The flag is cleared
                    // first, so the following message 1 takes the play path unless another pause
                    // sets it again.
                    if (PlayState.getInstance().isHandPause) {
                        PlayState.getInstance().isHandPause = false;
                        this.post(activity.resumePlayRunnable);
                    } else {
                        this.post(activity.playRunnable);
                    }

                    break;
                case 2:
                    // The pause is skipped for an activity that is already destroyed.
                    if (!activity.isDestroyed()) {
                        this.post(activity.pauseRunnable);
                    }
                    break;
            }
        }
    }

    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            // Pausing before reading the position means playPosition holds the exact point where
            // playback stopped. If the player or its manager is missing, the position falls back
            // to 0.
            if (gamePlayer != null) {
                // Pauses before reading the position, so playPosition holds the position
                // where playback paused.
                gamePlayer.pause();

                Logger2.info("GameDetailActivity", "pause");
                PlayState.getInstance().isHandPause = true;
                if (gamePlayer.getPlayerManager() != null && gamePlayer.getPlayerManager().getPlayer() != null) {
                    playPosition = gamePlayer.getPlayerManager().getPlayer().getCurrentPosition();
                } else {
                    playPosition = 0;
                }
            }
        }
    };

    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (gamePlayer != null) {
                Logger2.info("GameDetailActivity", "play");
                // play and pausePlayer run back to back inside one posted runnable, so no other
                // handler work runs between them.
                gamePlayer.play(false, playPosition, true);

                gamePlayer.pausePlayer();
            }
        }
    };

    Runnable resumePlayRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info("GameDetailActivity", "resumePlay");
            if (gamePlayer != null) {
                // Leaves positioning to the player itself; playPosition is not used on this path.
                gamePlayer.onResume();
            }
        }
    };

    /**
     * The views and helpers must exist before onResume calls retryLoad, so initViews runs first.
     * The page-show report comes after initIntentData because it reads the ids set there. The
     * first detail request is made by onResume, not here.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        setBackBtn();
        setTitle(R.string.detail);
        initViews();
        initIntentData();
        StatReporter.reportPageShow(preModuleId, prePageId, cardId);
    }

    private void initIntentData() {
        appId = getIntent().getStringExtra("app_id");
        SceneSession.getInstance().setSceneName(appId);
        preModuleId = getIntent().getStringExtra("pre_module_id");
        prePageId = getIntent().getStringExtra("pre_page_id");
        odsId = getIntent().getStringExtra("ods_id");
        cardId = getIntent().getStringExtra("cardId");
        // When true, onGameDetail starts downloading the game package as soon as the detail
        // arrives.
        isAutoPlay = getIntent().getBooleanExtra("game_is_auto", false);

        SceneSession.getInstance().setModuleId(preModuleId);
        SceneSession.getInstance().setPageId(prePageId);
        SceneSession.getInstance().setCardId(cardId);
        // retryLoad uses this presenter, so no request can be made before onSafeCreate has run.
        presenter = new VoucherApi(this);
        // Makes the first onResume skip the play message. That onResume clears the flag, so later
        // resumes replay normally.
        skipNextResume = true;
        // Paired with the unregister in onDestroy. While registered, onAppPauseEvent receives
        // FlagEvent on the main thread.
        EventBusHelper.register(this);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.component_root_layout);
        bottomBar = findViewById(R.id.voucher_bottom_layout);
        // Inflated with the list as parent but not attached, then added as a list footer. It stays
        // hidden until the bottom bar slides down.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.game_detail_footer, this.rootLayout, false);
        footerView.setVisibility(View.GONE);
        rootLayout.addFooterView(this.footerView);
        gamePlayer = new VideoPlayController(this);
        // The adapter is given the same player and handler as this activity, so both work on a
        // single player instance.
        detailAdapter = new ComponentListAdapter(this, rootLayout, this, gamePlayer, uiHandler);
        rootLayout.setAdapter(detailAdapter);
        bottomPresenter = new BottomScrollListener(this);
        ViewGroup parent = findViewById(2131296821);
        // The error and loading view is placed in the parent of the view looked up above. Tapping
        // retry runs retryLoad again.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) parent.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        // The bar starts fully transparent; what it shows later is handled by bottomPresenter.
        bottomBar.setAlpha(0);
        rootLayout.addScrollListener(this);
        SceneSession.getInstance().createSceneSession();
    }

    /**
     * The parameter named cancelAnim is the running animator itself. At a density of 2.0, 68dp is
     * 136 px, so the frame whose value equals 136 marks the end: it sets isBarHidden, clears
     * reachedListEnd and cancels the animator. isBarAnimating stays true until the bar slides back
     * up.
     */
    private void onBarSlideUpdate(View view, ValueAnimator cancelAnim, ValueAnimator finalAnim) {
        int currentValue = (Integer) finalAnim.getAnimatedValue();
        view.setTranslationY(currentValue);
        if (currentValue == DisplayUtils.dpToPxByResources(getResources(), 68.0F)) {
            reachedListEnd = false;
            isBarHidden = true;
            cancelAnim.cancel();
        }
    }

    /**
     * The frame at 0 means the bar is fully back in place. Clearing isBarAnimating there allows
     * the next slide-down.
     */
    private void onBarSlideBackUpdate(View view, ValueAnimator cancelAnim, ValueAnimator finalAnim) {
        int currentValue = (Integer) finalAnim.getAnimatedValue();
        view.setTranslationY(currentValue);
        if (currentValue == 0) {
            isBarAnimating = false;
            cancelAnim.cancel();
        }
    }

    /**
     * Online, it shows loading and requests the detail, with this activity as the callback that
     * receives onGameDetail or onFailure. Offline, it shows the no-internet view, hides the bottom
     * bar, releases the player, resets the PlayState flags and drops pending runnables. gamePlayer
     * and uiHandler stay non-null, so later resumes can still post messages.
     */
    private void retryLoad() {
        if (NetworkMonitor.isNetworkAvailable(this)) {
            loadErrorHelper.showLoading();
            presenter.getGameDetail(appId, this);
        } else {
            loadErrorHelper.showNoInternet();
            if (bottomPresenter != null) {
                bottomPresenter.setBottomVisible(false);
                bottomPresenter.attachBottom();
            }
            if (gamePlayer != null) {
                PlayState.getInstance().isHandPause = false;
                PlayState.getInstance().blockPauseAndResume = false;
                PlayState.getInstance().blockResumePlay = false;
                gamePlayer.releasePlayer();
                SceneSession.getInstance().setTimestamp(0L);
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacks(pauseRunnable);
                uiHandler.removeCallbacks(playRunnable);
                uiHandler.removeCallbacks(resumePlayRunnable);
            }
        }
    }

    /**
     * Moves the bar's translationY from 0 to 68dp over 200 ms; onBarSlideUpdate handles the end
     * state.
     */
    private void slideBarDown(final View bottomBar) {
        if (bottomBar == null) {
            return;
        }
        isBarAnimating = true;
        final ValueAnimator cancelAnim = ValueAnimator.ofInt(0, DisplayUtils.dpToPxByResources(getResources(), 68.0F));
        cancelAnim.addUpdateListener(animation -> onBarSlideUpdate(bottomBar, cancelAnim, animation));
        cancelAnim.setDuration(200);
        cancelAnim.start();
    }

    /**
     * isBarHidden is cleared before the animation starts, so onScroll cannot start another
     * slide-up while this one runs.
     */
    private void slideBarUp(final View bottomBar) {
        if (bottomBar == null) {
            return;
        }
        isBarHidden = false;
        final ValueAnimator cancelAnim = ValueAnimator.ofInt(DisplayUtils.dpToPxByResources(getResources(), 68.0F), 0);
        cancelAnim.addUpdateListener(animation -> onBarSlideBackUpdate(bottomBar, cancelAnim, animation));
        cancelAnim.setDuration(200);
        cancelAnim.start();
    }

    @Override
    public void onSpanSelected(int actionType, long itemId) {
        // actionType 1 opens the welfare list and 2 opens more information; any other value is
        // ignored without a report.
        if (actionType == 1) {
            GameWelfareListActivity.start(this, appId, itemId);
            StatReporter.reportNormalJumpClick(appId, "more_welfare");
        } else if (actionType == 2) {
            IxdeDexActivity.start(this, appId, itemId);
            StatReporter.reportNormalJumpClick(appId, "more_information");
        }
    }

    /**
     * Does nothing without a scroll offset, when the bottom bar was dismissed or is fixed, or when
     * there is no data. That keeps fixed bars and pages without a bar from ever sliding.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != bottomPresenter && 0 != bottomPresenter.getScrollY(view)) {
            if (bottomPresenter.dismissed || bottomPresenter.isFixed(this.bottom)) {
                return;
            }
            if (null == detailData || null == detailData.getItems()) {
                return;
            }
            // The first test latches reachedListEnd and the second asks for one row beyond the
            // data items. With 10 items, first=5 and count=6: 5+6-2=9 ≥ 9 latches, and 11 ≥ 11
            // passes, so the bar slides down. With count=5, 8 < 9 and 10 < 11, so a hidden bar
            // slides back up.
            if (-1 != (detailData.getItems().size() + 1)  &&  ((detailData.getItems().size() - 1) <= ((firstVisibleItem + visibleItemCount - 2)))) {
                reachedListEnd = true;
            }
            if (-1 != (detailData.getItems().size() + 1) && ((detailData.getItems().size() + 1) <= (firstVisibleItem + visibleItemCount))
                    && reachedListEnd) {
                // Skipping while the bar is animating or already down stops the slide-down from
                // restarting on every scroll callback. The footer is shown together with the first
                // slide-down and is not hidden again on slide-up.
                if (!isBarAnimating) {
                    slideBarDown(this.bottomBar);
                    footerView.setVisibility(View.VISIBLE);
                }
            } else if (isBarHidden) {
                slideBarUp(this.bottomBar);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onTagsClicked(List<String> images, String name, View view, int position) {
        // A null or empty image list opens nothing.
        if (null != images && images.size() > 0) {
            PicturePreviewActivity.start(this, images, name, view, position);
        }    }

    @Override
    public void onRankingItemClicked(Integer rankType, Long from, Long to, Integer moduleId) {
        // Navigation happens only for a positive module id, but the click is reported in every
        // case.
        if (null != moduleId && moduleId > 0) {
            BaseComponentActivity.start(this, moduleId.toString());
        }
        StatReporter.reportHomeActivityClick(rankType, from, to, moduleId);
    }

    /**
     * A null formatted result, or a result with no items, shows NO_DATA. The list and the bottom
     * bar are filled only from a non-null result.
     */
    @Override
    public void onGameDetail(GameDetailRsp rsp, String pkgName) {
        detailData = GameDetailFormatter.formatGameDetail(rsp);
        if (detailData != null) {
            ItemBottom itemBottom = detailData.getBottomItem();
            bottom = itemBottom;
            boolean show = false;
            // The bar is bound only when the bottom item carries a game DTO. Otherwise it is
            // hidden and marked dismissed, which makes onScroll return early for the rest of the
            // page's life.
            if (null != itemBottom && null != itemBottom.getProps() && null != itemBottom.getProps().getGameDto()) {
                GameDto gameDto = GameDtoMapper.convertGameDtoWithoutCard(itemBottom.getProps().getGameDto());
                // The game is registered with GameDownloadManager before the optional auto-start,
                // so the download is started for a game the manager already holds.
                GameDownloadManager.getInstance().addOrUpdateGame(gameDto.getGameInfo());
                if (isAutoPlay) {
                    GameDownloadManager.getInstance().startDownload(itemBottom.getProps().getGameDto().getPkgName(), "", "");
                }
                bottomPresenter.bindBottom(bottomBar, bottom, null, pkgName, preModuleId, prePageId, odsId, cardId);
                // A fixed bar keeps the footer hidden, and onScroll's isFixed check stops it from
                // sliding.
                if (itemBottom.getProps().isFixed()) {
                    footerView.setVisibility(View.GONE);
                }
                show = true;
            }
            bottomPresenter.setBottomVisible(show);
            if (!show) {
                bottomPresenter.markDismissed();
            }
            if (null != detailData.getItems() && detailData.getItems().size() > 0) {
                this.detailAdapter.setItems(detailData.getItems());
                this.loadErrorHelper.clearStatus();
                // Only the first GameInfoData item sets the scene page name and sends the exposure
                // report; the loop stops there.
                for (ListItem item : detailData.getItems()) {
                    if (item instanceof GameInfoData) {
                        SceneSession.getInstance().setPageName(String.valueOf(((GameInfoData) item).getPlayCount()));
                        StatReporter.reportExpose(appId, preModuleId, prePageId, ((GameInfoData) item).getPlayCount(), pkgName, cardId);
                        break;
                    }
                }

            } else {
                loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            }
        } else {
            loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        }
    }

    @Override
    public void onFailure(ResponseError error) {
        // Only the status view changes; the bottom bar and the player are left as they were.
        loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
    }

    @Override
    public void onDateSelected(Long requestId) {
        // A grant is requested only when the presenter exists and the id is positive, yet the
        // click is reported even when no request is made.
        if (null != presenter && requestId > 0) {
            presenter.grantVoucher(requestId, this);
        }
        StatReporter.reportVoucherGetClick(appId, requestId, "5304");
    }

    @Override
    public void onGranted(Long requestId) {
        Toast.makeText(this, R.string.welfare_success, Toast.LENGTH_SHORT).show();
        if (detailData != null) {
            int code = 1;
            // Code 1 marks the voucher item as granted (VoucherCardRenderer's all-claimed button);
            // onGrantFailed uses it too when the stock is exhausted.
            detailData.setItems(ListItemUpdater.updateListItemValue(detailData.getItems(), requestId, code));
            // The adapter is handed the updated list so the changed voucher row redraws.
            detailAdapter.setItems(detailData.getItems());
        }
    }

    @Override
    public void onGrantFailed(ErrorInfo err, Long requestId) {
        // Code "5600" marks the item with the same code 1 used for a successful grant. "-2" and
        // any other code only show a toast and leave the list unchanged.
        if (err.getCode().equals("5600")) { // 已领光
            Toast.makeText(this, R.string.welfare_no_more, Toast.LENGTH_SHORT).show();
            int code = 1;
            if (detailData != null) {
                detailData.setItems(ListItemUpdater.updateListItemValue(detailData.getItems(), requestId, code));
                detailAdapter.setItems(detailData.getItems());
            }
        } else if (err.getCode().equals("-2")) { // 请登录后再领取
            Toast.makeText(this, R.string.welfare_login_first, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.welfare_receive_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared PlayState flags so another player starts unblocked, then nulls the
        // player and handler so later callbacks have nothing to work on.
        super.onDestroy();
        if (null != bottomPresenter) {
            bottomPresenter.attachBottom();
        }
        if (gamePlayer != null) {
            PlayState.getInstance().isHandPause = false;
            PlayState.getInstance().blockPauseAndResume = false;
            PlayState.getInstance().blockResumePlay = false;
            gamePlayer.releasePlayer();
            SceneSession.getInstance().setTimestamp(0L);
            gamePlayer = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacks(pauseRunnable);
            uiHandler.removeCallbacks(playRunnable);
            uiHandler.removeCallbacks(resumePlayRunnable);
            uiHandler = null;
        }
        // Empties the previous-page ids in the shared StatCache so later pages do not report this
        // page as their source.
        StatCache.getInstance().put("pre_module_id", "");
        StatCache.getInstance().put("pre_page_id", "");
        StatCache.getInstance().put("pre_card_id", "");
        EventBusHelper.unregister(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the bottomPresenter call and the footer drawable are chosen from DarkModeHelper's
        // answer at the moment the configuration changes.
        if (DarkModeHelper.isDarkMode(this)) {
            this.bottomPresenter.showBackgroundLight();
            footerView.setBackgroundResource(R.drawable.bg_gray50_card_12radius_dark);
        } else {
            this.bottomPresenter.showBackgroundDark();
            footerView.setBackgroundResource(R.drawable.bg_gray50_card_12radius_light);
        }
    }

    /**
     * Set at each onResume and passed to reportPageLeave in onPause as the start of the current
     * visible stretch.
     */
    private long resumeTimeMillis;
    private boolean skipNextResume = false;

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.debug("GameDetailActivity", "onPause");
        if (null != bottomPresenter) {
            bottomPresenter.detachBottom();
        }
        // Pending runnables are removed before the pause message is sent, so a queued play cannot
        // run after this pause. Nothing is paused during manual full screen or while
        // blockPauseAndResume is set.
        if (!PlayState.getInstance().isManualFullScreen && !PlayState.getInstance().blockPauseAndResume) {
            Logger2.debug("GameDetailActivity", "onPause 要暂停");
            uiHandler.removeCallbacks(pauseRunnable);
            uiHandler.removeCallbacks(playRunnable);
            uiHandler.removeCallbacks(resumePlayRunnable);
            Message msg = uiHandler.obtainMessage();
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }
        StatReporter.reportPageLeave(resumeTimeMillis, preModuleId, prePageId, cardId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug("GameDetailActivity", "onResume");
        // Runs on every resume, so the detail is fetched again each time the screen returns; an
        // offline resume also releases the player.
        retryLoad();
        if (null != bottomPresenter) {
            bottomPresenter.recycleBottom();
        }
        // Play is sent only when no PlayState block is set and this is not the first resume after
        // create. Clearing pending runnables first lets this request replace an earlier one.
        if (!PlayState.getInstance().isManualFullScreen && !PlayState.getInstance().blockPauseAndResume && !PlayState.getInstance().blockResumePlay
            && !skipNextResume) {
            Logger2.debug("GameDetailActivity", "onResume 需要重播");
            uiHandler.removeCallbacks(pauseRunnable);
            uiHandler.removeCallbacks(playRunnable);
            uiHandler.removeCallbacks(resumePlayRunnable);
            Message msg = uiHandler.obtainMessage();
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
        // The manual full-screen flag is consumed here: the resume that returns from full screen
        // skips the replay above and then clears the flag.
        if (PlayState.getInstance().isManualFullScreen) {
            Logger2.debug("GameDetailActivity", "onResume 手动全屏返回 不需要重播");
            PlayState.getInstance().isManualFullScreen = false;
        }
        if (skipNextResume) {
            skipNextResume = false;
        }
        resumeTimeMillis = System.currentTimeMillis();
        StatReporter.reportPageShowData(preModuleId, prePageId, cardId);
    }

    /**
     * EventBus delivers this on the main thread, and only between the register in initIntentData
     * and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        if (event != null && event.isPaused()) {
            // Pauses the video only when the app goes to background while the player
            // is full screen.
            boolean isFull = FullScreenController.getInstance(AppContext.get()).isFullScreen();
            Logger2.debug("GameDetailActivity", "onAppPauseEvent isFull = " + isFull);
            if (this.gamePlayer != null && isFull) {
                this.gamePlayer.pause();
            }
        }
    }

}
