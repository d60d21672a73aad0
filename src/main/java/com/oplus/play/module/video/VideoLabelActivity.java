/*
 * Shows a two-column staggered grid of video cards for one tag and auto-plays one card's preview
 * after scrolling settles. initData resets the shared VideoListManager's pageIndex to 0 and
 * requests the first page of ten. Each success replaces or appends the adapter's items and stores
 * the loaded page as pageIndex; scrolling near the end requests the next page, and failures go to
 * showError. The footerLoading and refreshing flags block overlapping page requests until
 * hideLoading clears them. Scroll idle, onResume and the first page each lead to scheduleAutoPlay,
 * whose 100 ms timer runs autoPlayVideo to choose a visible card and record it as the manager's
 * playing holder.
 */
package com.oplus.play.module.video;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;

import common.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import common.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import statpage.StatPageInfo;

import tips.TipsHelper;

import utils.DensityUtils;
import utils.NetworkUtils2;

import videocard.VideoCardData;

import videodata.LikeCountUpdateEvent;
import videodata.VideoListResult;

import videolist.VideoListManager;
import videolist.VideoTagManager;

import videoplay.FullScreenVideoLauncher;
import videoplay.VideoStatHelper;

/**
 * Lists the videos of the tag id passed in the launching intent, opens a tapped card full screen,
 * and scrolls back to the returned index when that screen finishes.
 */
public class VideoLabelActivity extends BaseStatActivity {

    /**
     * Log tag for every Logger2 call in this class except the fling log.
     */
    private String TAG = "VideoLabelActivity";
    private SwipeRefreshLayout refreshLayout;

    private VideoZoneLabelAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private EmptyStateView errorView;

    private View titleBarContainer;
    private RelativeLayout titleBar;
    private View titleDivider;

    /**
     * Set by showFooterLoading and cleared by hideLoading; while true, onScrolled requests no
     * further page.
     */
    private boolean footerLoading = false;
    /**
     * Set by the refresh listener and cleared by hideLoading; like footerLoading, it blocks scroll
     * paging.
     */
    private boolean refreshing = false;
    /**
     * Set when a failed load reports code "2001" and cleared by a refresh or first-page success;
     * while true, scrolling near the end does not request more.
     */
    private boolean noMoreData = false;

    private final int spanCount = 1;
    private String dataSource;
    /**
     * Ensures the grid enter animation runs once, whether startEnterAnimation or the first page's
     * success gets to it first.
     */
    private boolean firstLoad = true;

    //自动播放相关
    private String tagId;
    /**
     * Highest last-visible adapter position seen in onScrolled; on scroll idle the six positions
     * ending here are pre-cached.
     */
    private int lastVisibleIndex;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * activity.
     */
    private final Handler handler = new Handler();
    /**
     * Posted one second after the first page loads and removed in onDestroy.
     */
    private final Runnable autoPlayRunnable = () -> runAutoPlayCheck();
    private final boolean unused = false;
    /**
     * Adapter position of the last auto-played card, or -1 before any pick; autoPlayVideo keeps it
     * while it is still a candidate, so playback does not jump between cards.
     */
    private int page = -1;
    private String tagName;
    /**
     * Time of the last click accepted by isFastClick; rejected clicks leave it unchanged.
     */
    long lastClickTime;

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because the request uses tagId and recyclerView.
        // initErrorView must also run before it, because the request callbacks call errorView.
        setContentView(R.layout.activity_video_label_list);
        EventBusHelper.register(this);
        initViews();
        initErrorView();
        initData();
    }

    private void initErrorView() {
        // The error view is built on the parent of the placeholder view rather than on the
        // placeholder itself.
        View errorViewContainer = findViewById(R.id.common_error_view);
        errorView = new EmptyStateView((ViewGroup) errorViewContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap while offline does nothing. Online, it asks again for the manager's
                // current pageIndex, so a retry at page 0 replaces the items and any other page
                // appends them.
                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                    requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
                }
            }
        });
    }

    private void initViews() {
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleDivider = findViewById(R.id.bar_divider);
        titleBar = findViewById(R.id.common_title_bar);

        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bg_page));
        titleBar.setBackground(null);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // A pull gesture cannot start a refresh while the layout is disabled, although the
        // listener below stays attached.
        refreshLayout.setEnabled(false);

        recyclerView = findViewById(R.id.recycler_view);
        // Two vertical spans; onScrolled and autoPlayVideo size their position arrays to 2 to
        // match.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoZoneLabelAdapter(getContext(), clickListener);
        // The tag id comes from the "content" extra and goes to the adapter, to every list request
        // and to the click stat event.
        tagId = getIntent().getStringExtra("content");
        adapter.setTagId(tagId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VideoZoneItemDecoration());

        refreshLayout.setProgressViewOffset(false, 0, DensityUtils.dpToPx(refreshLayout.getResources(), 60.0F));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // Pre-increments the shared pageIndex before requesting, with isRefresh true so
                // success replaces the items. For example, pageIndex 2 becomes 3 at once and page
                // 3 is requested; if that fails, pageIndex stays at 3.
                requestVideoList(++VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, true);
                // 超时时关闭刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            Logger2.debug(TAG, "onRefresh time out");
                            refreshLayout.setRefreshing(false);
                            // 给出提示
                            ToastUtils.show(R.string.common_loading_tips_fail);
                        }
                    }
                }, 5 * 1000);
            }
        });
        // Returning false lets RecyclerView run its normal fling; this listener only logs.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.debug("onScrolled", "onFling");
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging starts only after some items exist and while no refresh or footer load is
                // in flight.
                if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() > 0) {
                    if (!refreshing && !footerLoading) {
                        RecyclerView.LayoutManager layoutManager = VideoLabelActivity.this.recyclerView.getLayoutManager();
                        if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;
                            int[] lastPositions = new int[2];
                            lastPositions = lm.findLastVisibleItemPositions(lastPositions);
                            Logger2.debug(TAG, "onScrolled itemIndex " + lastPositions[0] + ", " + lastPositions[1]);
                            // The deeper of the two spans decides. For example, last positions 17
                            // and 18 give itemIndex 18.
                            int itemIndex = Math.max(lastPositions[0], lastPositions[1]);
                            lastVisibleIndex = itemIndex;
                            // With 20 items the threshold is 14, so a request starts once the last
                            // visible position reaches 15, one of the final five.
                            if (!noMoreData && itemIndex > VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6) { // last-5
                                // This sets footerLoading, which stops every later scroll event
                                // from sending a duplicate request until hideLoading runs.
                                showFooterLoading(recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal));
                                // pageIndex advances only when a page loads, so a failed page is
                                // asked for again.
                                requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).pageIndex + 1, 10, false);
                            }
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle schedules auto-play and pre-caches up to six cards ending at
                // lastVisibleIndex. For example, 8 covers positions 3 to 8; 2 gives -3 to 2, and
                // the negative ones are skipped by the bounds check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    for (int idx = lastVisibleIndex - 5; idx <= lastVisibleIndex; idx++) {
                        if (idx >= 0 && idx < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                            //cache data
                            int preCacheIndex = idx;
                            Logger2.debugFormat(TAG, " preCacheVideo preCacheIndex: %d", preCacheIndex);
                            // The cast assumes every list element is a VideoCardData; any other
                            // type would throw ClassCastException.
                            VideoCardData cardData = (VideoCardData) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(preCacheIndex);
                            if (cardData != null) {
                                VideoListManager.getInstance(BaseApp.getInstance()).preCacheVideo(cardData);
                            }
                        }
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    VideoListManager.getInstance(BaseApp.getInstance()).onScrollDragging();
                }
            }
        });
    }

    //判断当前是否为快速点击
    private boolean isFastClick() {
        // A click within 1000 ms of the last accepted click counts as fast. For example, after an
        // accepted click at 5000, a click at 5600 is rejected and one at 6000 is accepted. A zero
        // or negative gap also counts as a new click.
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    /**
     * Shared listener for card views; it reads the holder stored as the view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.debug(TAG, "onClick FAST");
                return;
            }

            // Position stays 0 when the tag is not a Holder. Compilation holders are ignored
            // entirely after this.
            int position = 0;
            if (v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                position = ((VideoZoneLabelAdapter.Holder) (v.getTag())).position;
            }

            if (v.getTag() instanceof VideoZoneLabelAdapter.CompilationHolder) {
                return;
            }

            // Any playing preview is paused and stopped before the full-screen screen opens, so
            // the two players do not run at once.
            if (VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null
                    && VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer() != null) {//进入全面屏前先停止预览
                VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().pause();
                VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().stopPlayer();
            }

            Logger2.debug(TAG, "onClick  position = " + position + " size = " + VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            // The bounds check skips the launch and stat event when the holder's position is
            // beyond the manager's list.
            if (position < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                VideoCardData cardData = (VideoCardData) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                // The tag id and data source are stored in VideoTagManager before launching the
                // full-screen screen.
                VideoTagManager.getInstance(BaseApp.getInstance()).setTagId(tagId);
                VideoTagManager.getInstance(BaseApp.getInstance()).setDataSource(dataSource);
                ActivityOptions options = null;
                // Scene transitions exist only from API 21, so below that null options give a null
                // bundle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(VideoLabelActivity.this);
                }
                Logger2.debug(TAG, "startFullScreenScrollVideoActivity case 3");
                // Stays empty when the tag is not a Holder.
                String previewUrl = "";
                if (v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                    previewUrl = ((VideoZoneLabelAdapter.Holder) (v.getTag())).getPlayer().getPreviewUrl();
                }
                // Request code 1000 is the value onActivityResult matches to scroll back to the
                // last full-screen index.
                FullScreenVideoLauncher.startFullScreenScrollVideoActivity(VideoLabelActivity.this, position, previewUrl, 1000, cardData.getVideoUrl(), cardData.getCoverUrl(), options != null ? options.toBundle() : null, false, 1);
                // Click stat event carrying the card's content, position and game ids together
                // with the tag id.
                StatReporter.getInstance().newEvent(StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatReporter.getCommonParams(true))
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("trace_id", cardData.getTraceId())
                        .put("cont_type", "4") // content type
                        .put("cont_id", cardData.getContentId()) // content id
                        .put("cont_pos", String.valueOf(position)) // content pos
                        .put("alg_id", cardData.getAlgId())
                        .put("like_cnt", String.valueOf(cardData.getLikeCount())) // like count
                        .put("view_cnt", String.valueOf(cardData.getViewCount())) // view count
                        .put("video_dur", String.valueOf(cardData.getDuration()))
                        .put("ver_id", String.valueOf(cardData.getGameInfo().getVersionId()))
                        .put("app_id", String.valueOf(cardData.getGameInfo().getAppId()))
                        .put("click_pattern", "click") // click pattern
                        .put("video_tag_id", tagId)
                        .report();
                VideoStatHelper.setTagId(tagId);
                VideoStatHelper.setContentInfo(null);
            }
        }
    };

    private void initData() {
        // Data source and title come from the "datasrc" and "name" extras.
        dataSource = getIntent().getStringExtra("datasrc");
        tagName = getIntent().getStringExtra("name");
        setBackBtn();
        setTitle(tagName);
        // Resets the singleton's page counter so the first request starts at page 0, whatever
        // value the shared manager still holds.
        VideoListManager.getInstance(BaseApp.getInstance()).pageIndex = 0;
        requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
    }

    /**
     * Runs after every success and failure; clearing both flags re-enables scroll paging.
     */
    private void hideLoading() {
        Logger2.debug(TAG, "hideLoading");
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        footerLoading = false;
        refreshing = false;
    }

    /**
     * With no items loaded, the full-screen error view shows no-network or no-data. Otherwise the
     * footer reports the outcome by error code: "2001" shows no more data; "2000" and "4000" show
     * a failure message. Any other code, or none, changes nothing.
     */
    private void showError(String code) {
        if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList() == null ||
                VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                errorView.showNoNetwork();
            } else {
                errorView.showNoData(getResources().getString(R.string.hint_no_data));
            }
        } else {
            // String.valueOf turns a null code into "null", so the switch does not throw on a null
            // message and matches no case.
            switch (String.valueOf(code)) {
                case "2001":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showNoMore(adapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_none));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    // Stops scroll paging until a refresh or first-page success clears the flag.
                    noMoreData = true;
                    break;
                case "2000":
                case "4000":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showFail(adapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_fail));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * The flag is set even without a footer view. The text changes only when the footer is hidden,
     * so a footer already showing a failure or no-more message keeps it.
     */
    private void showFooterLoading(String tips) {
        Logger2.debug(TAG, "showFooterLoading");
        footerLoading = true;
        if (adapter != null && adapter.getFooterView() != null) {
            if (adapter.getFooterView().getVisibility() != View.VISIBLE) {
                Logger2.debug(TAG, "showFooterLoading " + tips);
                adapter.getFooterView().showLoading(tips);
                adapter.getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Posted 380 ms after the first page request; if the success callback already cleared
     * firstLoad, this does nothing.
     */
    private void startEnterAnimation() {
        if (firstLoad) {
            firstLoad = false;
            adapter.updateCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    private Random random;
    private long lastAutoPlayTime = 0;
    private int currentVideoPosition = 0;
    /**
     * Both ends are inclusive. For example, randomInt(0, 2) calls nextInt(3) and returns 0, 1 or
     * 2. The Random is created on first use.
     */
    private int randomInt(int start, int end) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(end - start + 1) + start;
    }
    /**
     * Asks the shared manager for one page of the current tag. Success updates pageIndex and the
     * adapter; failure hides loading and maps the error message to a footer or error-view state.
     */
    private void requestVideoList(int index, int size, boolean isRefresh) {
        Logger2.debug(TAG, "do request " + index + ", " + size);
        // Only the very first page load schedules the delayed enter animation.
        if (index == 0 && firstLoad) {
            recyclerView.postDelayed(() -> startEnterAnimation(), 380L);
        }
        // The last argument tells the manager whether this is the first page.
        VideoListManager.getInstance(BaseApp.getInstance()).requestVideoList(tagId, dataSource, index, size, new FutureCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult object) {
                List<VideoCardData> videoCardDataList = object.getItems();
                for (int i=0;i<videoCardDataList.size();i++) {
                    Logger2.debug(TAG, "request onSuccess" + videoCardDataList.get(i).toString());
                }
                hideLoading();
                errorView.hide();
                // pageIndex advances only here, to the page just loaded, so scroll paging
                // continues from the last successful page.
                VideoListManager.getInstance(BaseApp.getInstance()).pageIndex = index;
                int cardSize = videoCardDataList.size();
                // A refresh or page 0 replaces all items and clears noMoreData; any other page is
                // appended.
                if (isRefresh || index == 0) { // For refresh and the first page
                    Logger2.debug(TAG, "Refresh onSuccess");
                    noMoreData = false;
                    adapter.setItems(videoCardDataList);
                    if ((index == 0 && firstLoad) || isRefresh) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation(); // Play enter animation
                    }
                } else { // For more data
                    Logger2.debug(TAG, "load more onSuccess");
                    adapter.appendItems(videoCardDataList);
                }
                // After the first page, the runnable fires one second later and schedules the
                // check, which itself waits another 100 ms.
                if (index == 0) {
                    handler.postDelayed(autoPlayRunnable, 1000);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger2.debug(TAG, "request onFailure " + e.getMessage());
                hideLoading();
                // The exception message serves as the error code; showError understands "2000",
                // "2001" and "4000".
                showError(e.getMessage());
            }
        }, index == 0);
    }

    /**
     * Timer callback from scheduleAutoPlay; the tick value is ignored.
     */
    private void onAutoPlayTick(Long l) throws Exception {
        autoPlayVideo();
    }
    private void runAutoPlayCheck() {
        scheduleAutoPlay();
    }
    /**
     * Synchronized on the activity, like scheduleAutoPlay and the dispose block in onDestroy. When
     * offline, it only shows a tip and keeps the current state.
     */
    public synchronized void autoPlayVideo() {
        if (!NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
            TipsHelper.getInstance(getContext()).showTips(R.string.card_tips_no_network);
            return;
        }
        long t = System.currentTimeMillis();
        // Calls closer than 200 ms are dropped. For example, a last run at 1000 and a call at 1150
        // give 150 and abort.
        if (t - lastAutoPlayTime < 200) {
            // Aborted by short interval.
            Logger2.warn(TAG, " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = t;
        List<Integer> videoCardLiets = new ArrayList<>();
        try {
            int[] firstVisiblePosition = new int[2];
            int[] lastVisiblePosition = new int[2];
            firstVisiblePosition = ((StaggeredGridLayoutManager)(recyclerView.getLayoutManager())).findFirstVisibleItemPositions(firstVisiblePosition);
            lastVisiblePosition = ((StaggeredGridLayoutManager)(recyclerView.getLayoutManager())).findLastVisibleItemPositions(lastVisiblePosition);
            Logger2.debug(TAG, "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);
            // Only logged; the position is not reset here.
            if (currentVideoPosition<firstVisiblePosition[0] || currentVideoPosition>lastVisiblePosition[1]) {
                Logger2.debug(TAG, " video position is out of range");
            }
            int recycleViewPaddingTop = recyclerView.getPaddingTop();
            int recycleViewHeight = recyclerView.getHeight();
            // Scans from the lowest first visible position to the highest last visible position of
            // both spans. Each view is looked up by adapter position, and positions with no view
            // are skipped.
            for(int i=Math.min(firstVisiblePosition[0], firstVisiblePosition[1]);i<=Math.max(lastVisiblePosition[0], lastVisiblePosition[1]);i++){
                View childView = recyclerView.getLayoutManager().findViewByPosition(i);
                if (childView == null) {
                    continue;
                }
                int height = childView.getHeight();
                if (i==firstVisiblePosition[0] || i==firstVisiblePosition[1]) {
                    int top = childView.getTop();
                }
                Object tag = childView.getTag();
                if (tag instanceof VideoZoneLabelAdapter.Holder) {
                    // Only holders of view type 2 take part in auto-play; other cards are skipped.
                    if (((VideoZoneLabelAdapter.Holder)tag).viewType == 2) {
                        // For a first-visible card, rect.top from getLocalVisibleRect is how much
                        // of the preview is clipped at the top. It qualifies when under 20% is
                        // hidden: for height 400, top 60 gives 0.15 and qualifies, while top 100
                        // gives 0.25 and pauses the player.
                        if (i==firstVisiblePosition[0] || i==firstVisiblePosition[1]) {
                            int height2 = ((VideoZoneLabelAdapter.Holder) tag).getPreviewView().getHeight();
                            int ptop = ((VideoZoneLabelAdapter.Holder) tag).getPreviewView().getTop();
                            Rect rect = getVisibleRect(((VideoZoneLabelAdapter.Holder) tag).getPreviewView());
                            // A zero height would make the ratio infinite or NaN, so such cards
                            // are skipped.
                            if (height2 == 0) continue;
                            double disP = 1.0*rect.top/height2;
                            if (disP < 0.2 && disP >= 0) {
                                videoCardLiets.add(i);
                                Logger2.debug(TAG, "no."+i+" video card is in first position height = " + height2+" disP = "+disP+" rect.top = "+rect.top);
                            } else {
                                ((VideoZoneLabelAdapter.Holder)tag).getPlayer().pause();
                                Logger2.debug(TAG, "no."+i+" video card is to out of first position = " + height2+" disP = "+disP+" rect.top = "+rect.top);
                            }
                        } else if (i==lastVisiblePosition[0] || i==lastVisiblePosition[1]) {
                            int height2 = ((VideoZoneLabelAdapter.Holder) tag).getPreviewView().getHeight();
                            Rect rect = getVisibleRect(((VideoZoneLabelAdapter.Holder) tag).getPreviewView());
                            if (height2 == 0) continue;
                            double disP = 1.0*rect.bottom/height2;
                            if (disP >= 0.5 && disP <= 1) {
                                videoCardLiets.add(i);
                                Logger2.debug(TAG, "no."+i+" video card is in last position height = " + height2+" rect.bottom = "+rect.bottom);
                            } else {
                                ((VideoZoneLabelAdapter.Holder)tag).getPlayer().pause();
                                Logger2.debug(TAG, "no."+i+" video card is out of last position height = " + height2+" rect.bottom = "+rect.bottom);
                            }
                        } else { //middle position
                            int height2 = ((VideoZoneLabelAdapter.Holder) tag).getPreviewView().getHeight();
                            Rect rect = getVisibleRect(((VideoZoneLabelAdapter.Holder) tag).getPreviewView());
                            if (height2 == 0) continue;
                            double disP = 1.0*rect.top/height2;
                            if (disP < 0.2 && disP >= 0) {
                                videoCardLiets.add(i);
                                Logger2.debug(TAG, "no."+i+" video card is in middle position height = " + height2+" disP = "+disP+" rect.top = "+rect.top);
                            } else {
                                ((VideoZoneLabelAdapter.Holder)tag).getPlayer().pause();
                                Logger2.debug(TAG, "no."+i+" video card is to out of middle position = " + height2+" disP = "+disP+" rect.top = "+rect.top);
                            }
                        }
                    }
                }
            }
            // With no candidate, any playing preview is paused and stopped and nothing new starts.
            if (videoCardLiets.size() < 1) {
                if (VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                    VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().pause();
                    VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().stopPlayer();
                    Logger2.debug(TAG, " there is no video");
                }
                return;
            }
            for (int i=0;i<videoCardLiets.size();i++) {
                Logger2.debug(TAG, " 符合条件的视频: " + videoCardLiets.get(i));
            }
            // The current card keeps playing while it is still a candidate; otherwise a random
            // candidate is chosen. For example, with candidates [3, 5], page 5 stays, while page 7
            // is replaced by 3 or 5.
            if (page != -1 && videoCardLiets.contains(page)) {
                Logger2.debug(TAG, " 命中 : " + page + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);

            } else {
                page = videoCardLiets.get(randomInt(0, videoCardLiets.size() - 1));
                Logger2.debug(TAG, " 随机选 : " + page + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }
            int curVideoPosition = page;
            VideoZoneLabelAdapter.Holder curVideoCardItem = null;
            // If the chosen position has no view now, curVideoCardItem stays null and only the
            // previous player is paused.
            if (recyclerView.getLayoutManager().findViewByPosition(page) != null) {
                Object tag = recyclerView.getLayoutManager().findViewByPosition(page).getTag();
                if (tag instanceof VideoZoneLabelAdapter.Holder) {
                    curVideoCardItem = (VideoZoneLabelAdapter.Holder) tag;
                }
            }
            VideoZoneLabelAdapter.Holder lastVideoCardItem = VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder();
            Logger2.debug(TAG, " auto play lastVideoCardItem = "+lastVideoCardItem+" curVideoCardItem = "+curVideoCardItem);
            if (curVideoCardItem != null) {
                // The same holder resumes, while a different one first stops the previous player
                // so that one preview plays at a time.
                if ((lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem)) {//resume
                    curVideoCardItem.resumeVideo();
                    Logger2.debug(TAG, " video  is resume to start");
                }
                else {//new
                    if(lastVideoCardItem!=null) {
                        lastVideoCardItem.getPlayer().pause();
                        lastVideoCardItem.getPlayer().stopPlayer();
                    }
                    curVideoCardItem.playVideo();//start curplay
                    Logger2.debug(TAG, " video  is new to start");
                }
                // The manager records the playing holder so clicks, later checks and the
                // empty-candidate path can stop it.
                VideoListManager.getInstance(BaseApp.getInstance()).setPlayingHolder(curVideoCardItem);
                currentVideoPosition = curVideoPosition;
            } else if(lastVideoCardItem!=null) {//stop lastplay
                lastVideoCardItem.getPlayer().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending auto-play timer; replaced by each scheduleAutoPlay call and disposed in onDestroy.
     */
    private Disposable autoPlayDisposable;

    public synchronized void scheduleAutoPlay() {
        // Auto-play runs 100 ms later on the main thread, after the scroll has settled. Each call
        // replaces the pending timer; onDestroy disposes it.
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onAutoPlayTick(l));
    }

    /**
     * Fills the rect with the view's visible part in its own coordinates, so top and bottom
     * measure clipping from the view's edges.
     */
    public Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    /**
     * Scrolls back to the index the full-screen screen left in the manager. Positions above 5 jump
     * directly, for example 12; nearer ones, for example 3, scroll smoothly.
     */
    public void updateScrollPosition() {
        int pos = VideoListManager.getInstance(BaseApp.getInstance()).fullScreenIndex;
        if (pos > 5) {
            recyclerView.scrollToPosition(pos);
        } else {
            recyclerView.smoothScrollToPosition(pos);
        }
        Logger2.debug(TAG, "update position " + pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when a card launches full screen.
        if (requestCode == 1000) {
            updateScrollPosition();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters events, releases the adapter's players and cancels both auto-play paths so
        // no check runs after destruction.
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (adapter != null) {
            adapter.releaseAll();
        }
        // stop the auto play check
        handler.removeCallbacks(autoPlayRunnable);
        // Locks the activity so disposal cannot interleave with scheduleAutoPlay replacing the
        // disposable.
        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Re-runs the auto-play check on return, for example from full screen where the
            // preview was stopped.
            scheduleAutoPlay();
            adapter.updateCount(false);
        }
    }

    /**
     * Delivered on the main thread; a like-count change rebinds every card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeCountUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
