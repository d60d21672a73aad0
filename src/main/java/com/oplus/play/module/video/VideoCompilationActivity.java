/*
 * Shows one video collection, identified by the "content" extra, as a two-column staggered grid
 * under a header image that stretches when pulled and a title bar that fades in as the header
 * scrolls away. Pages of at most 10 items come from the VideoListManager singleton through
 * requestVideoList, and that singleton also holds the shared page counter and the currently
 * playing holder. Scrolling near the end appends the next page, while stopping a scroll or
 * resuming the screen runs the debounced scheduleAutoPlay, which leads to autoPlayVideo picking
 * one visible card to play. Tapping a card opens full-screen playback with request code 1000, and
 * the result scrolls the grid to the next item. onSafeCreate must call initViews before
 * initErrorView and initData, because initData uses errorView and the title bar views.
 */
package com.oplus.play.module.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import videodata.CardActionListener;
import videodata.LikeCountUpdateEvent;
import videodata.VideoListResponse;

import commonutils.DensityUtils;
import commonutils.NetworkUtils2;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.player.ui.view.VideoPlayerView;

import toast.ToastManager;

import display.DisplayUtils;

import videolist.VideoListManager;
import videolist.VideoPlaySource;

import videoplay.FullScreenVideoLauncher;
import videoplay.VideoEntryStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import statpage.StatPageInfo;

import commonview.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import commonview.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import videocard.VideoCardData;

/**
 * Implements View.OnClickListener only for the back button; grid items use the separate
 * itemClickListener field.
 */
public class VideoCompilationActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Page size passed as the limit to every requestVideoList call.
     */
    private static final int MAX_LIMIT = 10;
    /**
     * Log tag used by every Logger2 call in this class.
     */
    private static final String getString = "VideoLabelActivity";
    /**
     * Span count of the grid; the two-element arrays filled by findFirst/LastVisibleItemPositions
     * depend on it being 2.
     */
    private final int columnCount = 2;
    /**
     * Time in ms of the last click that isFastClick accepted.
     */
    long lastClickTime;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoZoneLabelAdapter adapter;
    private EmptyStateView errorView;
    /**
     * Finger Y at which a pull over the header began; distances in the touch listener are measured
     * from it.
     */
    private float touchStartY;
    /**
     * True while a drag starting with the header at the top is tracked; cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private Boolean pulling;
    /**
     * Set only in onHeaderImageReady, which installs the touch listener afterwards, so the touch
     * code and animateHeaderToDefault can rely on it.
     */
    private DisplayMetrics displayMetrics;
    private ImageView headerImage;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * loading and refreshing keep onScrolled from requesting another page while one is
     * outstanding; hideLoading clears both.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * Gates the one-time layout animation; whichever of startLayoutAnimationOnce or the first
     * successful page-0 response runs first clears it.
     */
    private boolean firstLoad = true;
    private String dataSource;
    /**
     * Adapter position chosen to play, or -1 for none; kept across autoPlayVideo calls so the same
     * card is preferred while it still qualifies.
     */
    private int playingPosition;
    private String title, content;
    private RelativeLayout titleBarLayout;
    private View commonTitleBar;
    private View barDivider;
    private View titleBarContainer;
    /**
     * Scroll distance in px, set from 73dp in initData, over which the title bar alpha goes from 0
     * to 1.
     */
    private int titleBarHeight;
    /**
     * Bound to the looper of the thread that constructs the activity; used only to delay
     * autoPlayRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * lastOpenedIndex is the index handed to the full-screen launcher; savedPosition is the list
     * size recorded at launch and compared in onActivityResult.
     */
    private int lastOpenedIndex;
    private int lastVisibleIndex;
    private int savedPosition;
    /**
     * Timestamp of the last autoPlayVideo run that passed the 200 ms throttle; 0 means it has
     * never run.
     */
    private long lastAutoPlayTime;
    private int lastPlayedPosition;
    /**
     * Posted one second after page 0 loads, so the first autoplay waits for the cards to be laid
     * out; onDestroy removes it.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleAutoPlay();
        }
    };
    /**
     * Created lazily by randomInt.
     */
    private Random random;

    /**
     * playingPosition starts at -1, so the first autoPlayVideo always makes a random pick.
     */
    public VideoCompilationActivity() {
        touchStartY = 0;
        pulling = false;
        playingPosition = -1;
    }

    /**
     * Fades the title bar in from how far the header has moved above the screen. Example: with a
     * 219 px titleBarHeight and the header top at -250 px, movePos is 250 and alpha is
     * (250-150)/219, about 0.46. The first 150 px keep the bar fully transparent.
     */
    private void updateTitleBarAlpha() {
        // The first attached child is the header only while layout position 0 is still on screen.
        View childAt = recyclerView.getChildAt(0);
        int pos = recyclerView.getChildLayoutPosition(childAt);
        if (pos == 0) {
            int[] local = new int[2];
            childAt.getLocationOnScreen(local);
            // The negated on-screen top is how many px of the header have scrolled above the
            // screen top.
            int movePos = -local[1];
            float alpha;
            if (movePos > 150) {
                alpha = Math.min(1f, (movePos - 150) * 1.0f / titleBarHeight);
                commonTitleBar.setAlpha(alpha);
                // Mutating the drawable before changing its alpha keeps the change from affecting
                // other drawables that share its state.
                titleBarContainer.getBackground().mutate().setAlpha((int) (alpha * 255));
                barDivider.setAlpha(alpha);
                if (alpha > 0.5f) {
                    // The status bar switches to the mode passed as false once the bar is more
                    // than half opaque; resetTitleBar switches it back with true.
                    DensityUtils.updateStatusBar(this, false);
                }
            } else {
                resetTitleBar();
            }
        } else {
            // Header is off screen, so the bar is forced fully opaque.
            barDivider.setAlpha(1);
            commonTitleBar.setAlpha(1);
            titleBarContainer.getBackground().mutate().setAlpha(255);
            DensityUtils.updateStatusBar(this, false);
        }
    }

    /**
     * Runs after both success and failure, so the loading and refreshing guards in onScrolled are
     * always released.
     */
    private void hideLoading() {
        Logger2.debug(getString, "hideLoading");
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
        refreshing = false;
    }

    /**
     * The empty-state view is placed in the parent of common_error_view. Its retry reloads the
     * manager's current page, but only when the network is available, and as a non-refresh
     * request.
     */
    private void initErrorView() {
        View rootView = findViewById(R.id.common_error_view);
        errorView = new EmptyStateView((ViewGroup) rootView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                    requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).page, MAX_LIMIT, false);
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.title_bar_container).setOnClickListener(this);
        findViewById(R.id.white_back_btn).setOnClickListener(this);

        commonTitleBar = findViewById(R.id.common_title_bar);
        titleBarContainer = findViewById(R.id.title_bar_container);
        barDivider = findViewById(R.id.bar_divider);
        titleBarLayout = findViewById(R.id.common_title_bar);

        // common_title_bar is fetched twice; clearing its background leaves titleBarContainer's
        // background as the only one whose alpha is changed.
        titleBarLayout.setBackground(null);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The pull-to-refresh gesture starts disabled; the offset and listener set below take
        // effect only while it is enabled.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = findViewById(R.id.recycler_view);
        // choose the StaggeredGridLayout
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoZoneLabelAdapter(getContext(), itemClickListener);
        // When the adapter binds the header image, it is sized to the screen width by 198dp, and
        // only then is the pull-to-stretch touch listener installed.
        adapter.setHeaderListener(true, new CardActionListener() {
            @Override
            public void onHeaderImageReady(ImageView imageView) {
                headerImage = imageView;
                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = DensityUtils.dpToPx(getResources(), 198);
                headerImage.setLayoutParams(layoutParams);

                initTouchListener();
            }
        });

        // The collection id goes to the adapter, to every request, to VideoPlaySource and to the
        // click statistics.
        content = getIntent().getStringExtra("content");
        adapter.setCollectId(content);
        recyclerView.setAdapter(adapter);

        //设置item 之间的间距
        recyclerView.addItemDecoration(new VideoZoneItemDecoration());
        // Lets the refresh spinner travel down to 60dp.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dpToPx(swipeRefreshLayout.getResources(), 60));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh advances the shared page counter and requests with isRefresh true, so
                // the response replaces the list instead of appending to it.
                refreshing = true;
                requestVideoList(++VideoListManager.getInstance(BaseApp.getInstance()).page, MAX_LIMIT, true);
                // Five-second watchdog: if the spinner is still showing, it is stopped and a
                // failure toast is shown, whatever the request does later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            Logger2.debug(getString, "onRefresh time out");
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtils.show(R.string.common_loading_tips_fail);
                        }
                    }
                }, 5 * 1000);
            }
        });

        // Returning false lets RecyclerView run the fling itself; the listener only updates the
        // title bar alpha.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.debug("onScrolled", "onFling");
                updateTitleBarAlpha();
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, autoplay is rescheduled and the six positions ending at
                // lastVisibleIndex are pre-cached. Example: lastVisibleIndex 12 pre-caches 7
                // through 12, and indices below 0 or past the list end are skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    int preCacheNum = 5;
                    for (int i = lastVisibleIndex - preCacheNum; i <= lastVisibleIndex; i++) {
                        int preCacheIndex;
                        preCacheIndex = i;
                        if (preCacheIndex < 0) {
                            continue;
                        }
                        if (preCacheIndex >= VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                                .size()) {
                            continue;
                        }
                        Logger2.debugFormat(getString, " preCacheVideo preCacheIndex: %d", preCacheIndex);
                        VideoCardData data = (VideoCardData) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(
                                preCacheIndex);
                        if (null != data) {
                            VideoListManager.getInstance(BaseApp.getInstance()).preCache(data);
                        }
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // The manager is told a drag has started.
                    VideoListManager.getInstance(BaseApp.getInstance()).onDragStart();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, final int dx, final int dy) {
                // Load-more trigger. When the higher last visible position of the two columns
                // passes list size minus 6, the footer is shown and the next page is requested.
                // Example: with 20 items, offset is 14, so position 15 triggers. showFooterLoading
                // sets loading, which blocks repeats until hideLoading.
                updateTitleBarAlpha();
                if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                        .size() > 0 && !refreshing && !loading) {
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                        int[] lastViewPosInArr = new int[2];
                        layoutManager.findLastVisibleItemPositions(lastViewPosInArr);
                        Logger2.debug(getString, "onScrolled itemIndex " + lastViewPosInArr[0] + ", " + lastViewPosInArr[1]);
                        // lastVisibleIndex is updated only here, and only while the list is
                        // non-empty and no request is running; the idle pre-cache reads it.
                        lastVisibleIndex = Math.max(lastViewPosInArr[0], lastViewPosInArr[1]);
                        int offset = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                                .size() - 6;
                        if (lastVisibleIndex > offset) {
                            showFooterLoading(recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal));
                            requestVideoList(++VideoListManager.getInstance(BaseApp.getInstance()).page, MAX_LIMIT, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pull-to-stretch of the header. A drag counts 0.6 of the finger movement once the list cannot
     * scroll up, and the header becomes screen width plus that amount wide at a 16:9 ratio.
     * Example: 1080 px wide and 100 px dragged gives distance 60, width 1140 and height 641.
     * Consuming the event stops the list from scrolling.
     */
    private void initTouchListener() {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        // 如果轮播图没有显示出来，不用处理触摸
                        if (!pulling) {
                            Logger2.info(getString, "getTop=" + headerImage.getTop());
                            // A header that is not at the top or not visible means the list has
                            // scrolled, so the drag is left to RecyclerView.
                            if (headerImage.getTop() != 0 || headerImage.getVisibility() != View.VISIBLE) {
                                return false;
                            }
                            touchStartY = event.getY();
                            pulling = true;
                        }
                        // 判断列表是否在顶部
                        boolean canScrollUp = recyclerView.canScrollVertically(-1);
                        if (!canScrollUp) {
                            // A non-positive distance, meaning an upward drag, falls through and
                            // returns false, so normal scrolling handles it.
                            int distance = (int) ((event.getY() - touchStartY) * 0.6);
                            if (distance > 0) {
                                Logger2.info(getString, "mFirstPosition=" + touchStartY + " distance=" + distance);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                                pulling = true;

                                layoutParams.width = displayMetrics.widthPixels + distance;
                                layoutParams.height = (displayMetrics.widthPixels + distance) * 9 / 16;
                                headerImage.setLayoutParams(layoutParams);
                                return true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing always animates back to the resting size, even when nothing
                        // was stretched.
                        pulling = false;
                        animateHeaderToDefault();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reads the "datasrc" and "name" extras, starts the title bar transparent, and resets the page
     * counter of the process-wide manager singleton to 0 before the first request. With no
     * network, the empty-state view is shown and no request is sent.
     */
    private void initData() {
        dataSource = getIntent().getStringExtra("datasrc");
        title = getIntent().getStringExtra("name");
        titleBarHeight = DisplayUtils.dpToPx(getResources(), 73);
        resetTitleBar();
        setBackBtn();
        setTitle(title);

        VideoListManager.getInstance(BaseApp.getInstance()).page = 0;
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            errorView.showNoNetwork();
        } else {
            requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).page, MAX_LIMIT, false);
        }
    }

    /**
     * Rejects a click that comes less than 1000 ms after the last accepted one. Rejected clicks do
     * not move lastClickTime, so the window is counted from the accepted click. A zero or negative
     * difference counts as not fast.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Consumer for the scheduleAutoPlay timer; the tick value is ignored.
     */
    private void onAutoPlayTick(Long number) throws Exception {
        autoPlayVideo();
    }

    /**
     * Runs at most once because firstLoad is cleared first; the adapter's count is updated before
     * the layout animation starts.
     */
    private void startLayoutAnimationOnce() {
        if (firstLoad) {
            firstLoad = false;
            adapter.updateCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    /**
     * Returns a value in min..max inclusive. Example: randomInt(0, 2) calls nextInt(3), giving 0,
     * 1 or 2.
     */
    private int randomInt(int min, int max) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Animates the header over 200 ms from its current size back to screen width by 198dp.
     * Example: a width of 1140 returning to 1080 is 1110 at the halfway value 0.5.
     */
    private void animateHeaderToDefault() {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        final float magTmpWidth = headerImage.getLayoutParams().width;
        final float magTmpHeight = headerImage.getLayoutParams().height;

        final float magWidth = displayMetrics.widthPixels;
        final float magHeight = DensityUtils.dpToPx(getResources(), 198);

        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                layoutParams.width = (int) (magTmpWidth - (magTmpWidth - magWidth) * value);
                layoutParams.height = (int) (magTmpHeight - (magTmpHeight - magHeight) * value);

                headerImage.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Fetches one page through the manager and routes the result. Refreshes and page 0 replace the
     * adapter items, and later pages append. The final argument to requestVideos tells whether
     * this is page 0.
     */
    private void requestVideoList(final int page, int limit, final boolean isRefresh) {
        Logger2.debug(getString, "do request " + page + ", " + limit);
        // On the first page-0 load, the layout animation is also scheduled 380 ms later, in case
        // the response is slow.
        if (0 == page && firstLoad) {
            recyclerView.postDelayed(() -> {
                startLayoutAnimationOnce();
            }, 380);
        }
        VideoListManager.getInstance(BaseApp.getInstance()).requestVideos(content, dataSource, page, limit,
                new FutureCallback<VideoListResponse>() {
                    @Override
                    public void onSuccess(VideoListResponse teamListResp) {
                        List<VideoCardData> items = teamListResp.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            Logger2.debug(getString, "request onSuccess" + items.get(i).toString());
                        }
                        hideLoading();
                        errorView.hide();
                        if (isRefresh || 0 == page) {
                            Logger2.debug(getString, "Refresh onSuccess");
                            adapter.setItems(items);
                            // A refresh restarts the layout animation each time, but page 0 does
                            // so only on the first load.
                            if ((0 == page && firstLoad) || isRefresh) {
                                firstLoad = false;
                                recyclerView.startLayoutAnimation();
                            }
                        } else {
                            Logger2.debug(getString, "load more onSuccess");
                            adapter.appendItems(items);
                        }
                        if (page == 0) {
                            // Autoplay starts one second after any page-0 success, so the new
                            // cards can be laid out first.
                            handler.postDelayed(autoPlayRunnable, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable thr) {
                        Logger2.debug(getString, "request onFailure " + thr.getMessage());
                        // A failed load-more rolls the shared counter back so the next scroll
                        // retries the same page. The counter is only rolled back if it still
                        // equals this page, so a newer increment is not undone. Refresh failures
                        // keep the advanced page.
                        if (!isRefresh && page > 0 && VideoListManager.getInstance(BaseApp.getInstance()).page == page) {
                            VideoListManager.getInstance(BaseApp.getInstance()).page--;
                        }
                        hideLoading();
                        showError(thr.getMessage());
                    }
                }, 0 == page);
    }

    /**
     * Makes the title bar fully transparent and sets the status bar mode with true, the state used
     * while the header is in view.
     */
    private void resetTitleBar() {
        barDivider.setAlpha(0);
        commonTitleBar.setAlpha(0);
        titleBarContainer.getBackground().mutate().setAlpha(0);
        DensityUtils.updateStatusBar(this, true);
    }

    /**
     * With an empty list, the full-screen empty state shows either no-network or a generic error
     * and nothing else happens. Otherwise the message is matched as a code string to set the
     * footer text. Any other code leaves the footer hidden, as hideLoading set it.
     */
    private void showError(String errorCode) {
        if (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList() == null
                || VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                .size() == 0) {
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                errorView.showNoNetwork();
            } else {
                errorView.showError("");
            }
            return;
        }
        if (errorCode == null) {
            return;
        }

        switch (errorCode) {
            case "4000":
            case "2000":
                if (null != adapter.getFooterView()) {
                    adapter.getFooterView().showFail(
                            adapter.getFooterView().getContext().getResources().getString(
                                    R.string.common_loading_tips_fail));
                    adapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            case "2001":
                if (null != adapter.getFooterView()) {
                    adapter.getFooterView().showNoMore(
                            adapter.getFooterView().getContext().getResources().getString(
                                    R.string.common_loading_tips_none));
                    adapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets loading even when there is no footer, so onScrolled stops requesting. A footer that is
     * already visible keeps its current text.
     */
    private void showFooterLoading(String text) {
        Logger2.debug(getString, "showFooterLoading");
        loading = true;
        if (adapter != null && adapter.getFooterView() != null) {
            if (adapter.getFooterView().getVisibility() != View.VISIBLE) {
                Logger2.debug(getString, "showFooterLoading " + text);
                adapter.getFooterView().showLoading(text);
                adapter.getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks one playable card and plays it. Runs are throttled to once per 200 ms and need a
     * connection. Every card that fails its visibility test is paused. A card already playing is
     * kept while it still qualifies, and otherwise one candidate is chosen at random. Any
     * exception only prints a stack trace.
     */
    public synchronized void autoPlayVideo() {
        if (!NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
            ToastManager.getInstance(getContext()).show(R.string.card_tips_no_network);
            return;
        }

        long curTime = System.currentTimeMillis();
        // Calls less than 200 ms after the last accepted run return at once; the 100 ms debounce
        // in scheduleAutoPlay alone does not guarantee this spacing.
        if (lastAutoPlayTime == 0 || (curTime - lastAutoPlayTime >= 200)) {
            lastAutoPlayTime = curTime;
        } else {
            Logger2.info(getString, " autoPlayVideo aborted by short dur time");
            return;
        }

        List<Integer> visibleIndexes = new ArrayList<>();
        try {
            int[] firstVisiblePosition = new int[2];
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisiblePosition);

            int[] lastVisibleChild = new int[2];
            lastVisibleChild = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleChild);
            Logger2.debug(getString, "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisibleChild[0] + "-" + lastVisibleChild[1]);

            if (lastPlayedPosition < firstVisiblePosition[0] || lastPlayedPosition > lastVisibleChild[1]) {
                Logger2.debug(getString, " video position is out of range");
            }

            // The loop runs from the lowest first visible position of either column to the highest
            // last visible position of either column, and each child view is looked up by its
            // adapter position. Positions without a laid-out view are skipped.
            int firstPos = Math.min(firstVisiblePosition[0], firstVisiblePosition[1]);
            int lastPos = Math.max(lastVisibleChild[0], lastVisibleChild[1]);
            for (int i = firstPos; i <= lastPos; i++) {
                View itemV = recyclerView.getLayoutManager().findViewByPosition(i);
                if (itemV == null) {
                    continue;
                }

                Object object = itemV.getTag();
                if (object instanceof VideoZoneLabelAdapter.Holder) {
                    VideoZoneLabelAdapter.Holder holder = (VideoZoneLabelAdapter.Holder) object;
                    // Only holders with viewType 2 are candidates; other card types are neither
                    // played nor paused here.
                    if (holder.viewType == 2) {
                        if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {
                            int previewHeight = holder.getPreviewView().getHeight();
                            Rect previewRect = getVisibleRect(holder.getPreviewView());
                            if (previewHeight != 0) {
                                // getLocalVisibleRect gives the visible part in the view's own
                                // coordinates, so a top greater than 0 means the upper part is
                                // clipped. Example: top 80 of a 500 px preview gives 0.16, which
                                // qualifies, while top 120 gives 0.24, which pauses the card.
                                double disP = previewRect.top * 1.0 / previewHeight;
                                //位置越往上越好 保证有80%的露出以上
                                if (disP < 0.20 && disP >= 0) {
                                    visibleIndexes.add(i);
                                    Logger2.debug(getString, "no." + i + " video card is in first position height = " + previewHeight + " disP = " + disP + " rect.top = " + previewRect.top);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.debug(getString, "no." + i + " video card is to out of first position = " + previewHeight + " disP = " + disP + " rect.top = " + previewRect.top);
                                }
                            }
                        } else if (i == lastVisibleChild[0] || i == lastVisibleChild[1]) {
                            // 最后一个：至少露出一半
                            int previewHeight = holder.getPreviewView().getHeight();
                            Rect previewRect = getVisibleRect(holder.getPreviewView());
                            if (previewHeight != 0) {
                                // For a card at the bottom edge, the visible bottom must be at
                                // least half the preview height. Example: bottom 260 of 500 gives
                                // 0.52, which qualifies.
                                double disP = previewRect.bottom * 1.0 / previewHeight;
                                if (disP >= 0.5 && disP <= 1) {
                                    visibleIndexes.add(i);
                                    Logger2.debug(getString, "no." + i + " video card is in last position height = " + previewHeight + " rect.bottom = " + previewRect.bottom);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.debug(getString, "no." + i + " video card is out of last position height = " + previewHeight + " rect.bottom = " + previewRect.bottom);
                                }
                            }
                        } else {
                            int previewHeight = holder.getPreviewView().getHeight();
                            Rect previewRect = getVisibleRect(holder.getPreviewView());
                            if (previewHeight != 0) {
                                double disP = previewRect.top * 1.0 / previewHeight;
                                //位置越往上越好 保证有80%的露出以上
                                if (disP < 0.2 && disP >= 0) {
                                    visibleIndexes.add(i);
                                    Logger2.debug(getString, "no." + i + " video card is in middle position height = " + previewHeight + " disP = " + disP + " rect.top = " + previewRect.top);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.debug(getString, "no." + i + " video card is to out of middle position = " + previewHeight + " disP = " + disP + " rect.top = " + previewRect.top);
                                }
                            }
                        }
                    }
                }
            }
            // With no qualifying card, the holder the manager reports as playing is paused and
            // stopped, and playingPosition is left unchanged.
            if (visibleIndexes.size() < 1) {
                if (VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                    VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().pause();
                    VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().stopPlayer();
                    Logger2.debug(getString, " there is no video");
                }
                return;
            }

            VideoZoneLabelAdapter.Holder curVideoCardItem = null;
            for (int m = 0; m < visibleIndexes.size(); m++) {
                Logger2.debug(getString, " 符合条件的视频: " + visibleIndexes.get(m));
            }
            int curPosition = -1;
            // A remembered position that still qualifies is kept, so playback does not jump
            // between cards on every scroll.
            if (playingPosition != -1 && visibleIndexes.contains(playingPosition)) {
                Logger2.debug(getString,
                        " 命中 : " + playingPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            } else {
                playingPosition = visibleIndexes.get(randomInt(0, visibleIndexes.size() - 1));
                Logger2.debug(getString,
                        " 随机选 : " + playingPosition + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }

            // The chosen position is resolved to a holder again; if no laid-out view exists,
            // curVideoCardItem stays null and the old player is only paused.
            if (recyclerView.getLayoutManager().findViewByPosition(playingPosition) != null) {
                Object object = recyclerView.getLayoutManager().findViewByPosition(playingPosition).getTag();
                if (object instanceof VideoZoneLabelAdapter.Holder) {
                    curVideoCardItem = (VideoZoneLabelAdapter.Holder) object;
                    curPosition = playingPosition;
                }
            }

            // 原视频播放实体
            VideoZoneLabelAdapter.Holder lastVideoCardItem = VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder();
            Logger2.debug(getString, " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);

            if (curVideoCardItem != null) {
                // The same holder is resumed rather than restarted; a different one stops the old
                // player first, so only one plays at a time.
                if (lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem) {
                    curVideoCardItem.resumeVideo();
                    Logger2.debug(getString, " video  is resume to start");
                } else {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getPlayer().pause();
                        lastVideoCardItem.getPlayer().stopPlayer();
                    }
                    curVideoCardItem.playVideo();
                    Logger2.debug(getString, " video  is new to start");
                }
                // The manager records the new holder, which the click handler and later autoplay
                // runs stop or compare against.
                VideoListManager.getInstance(BaseApp.getInstance()).setPlayingHolder(curVideoCardItem);
                lastPlayedPosition = curPosition;
            } else {
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getPlayer().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read and replaced only inside synchronized scheduleAutoPlay and the synchronized block in
     * onDestroy.
     */
    private Disposable autoPlayDisposable;

    /**
     * Each call replaces the pending 100 ms timer that ends in autoPlayVideo on the main thread;
     * onDestroy disposes it.
     */
    public synchronized void scheduleAutoPlay() {
        // Disposing the previous timer turns a burst of calls into a single autoPlayVideo run 100
        // ms after the last call.
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAutoPlayTick);
    }

    /**
     * Returns the part of the view that is visible, in the view's own coordinates, as filled by
     * getLocalVisibleRect.
     */
    public Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to FullScreenVideoLauncher.start in itemClickListener.
        if (requestCode == 1000) {
            // A list larger than it was at launch means more items were loaded meanwhile; the
            // count is refreshed and the opened item is redrawn.
            if (savedPosition < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                    .size()) {
                adapter.updateCount(false);
                adapter.notifyItemChanged(lastOpenedIndex);
            }
            //更新播放位置到下一个
            scrollToNextPosition();
        }
    }

    /**
     * Opens a tapped card in full screen. Fast clicks and header or compilation holders are
     * ignored, and any playing card is stopped first. The launch uses request code 1000 and a
     * scene transition on API 21 and above, and a browse-click statistic is reported.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.debug(getString, "onClick FAST");
                return;
            }
            // Position stays 0 when the tag is not a Holder, so the first list item is opened.
            int position = 0;
            if (v.getTag() instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
                return;
            } else if (v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                position = ((VideoZoneLabelAdapter.Holder) v.getTag()).position;
            }
            if (v.getTag() instanceof VideoZoneLabelAdapter.CompilationHolder) {
                return;
            }
            // Playback is stopped before launching so the grid and the full-screen player do not
            // play at the same time.
            if (VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null && VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer() != null) {
                VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().pause();
                VideoListManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayer().stopPlayer();
            }
            Logger2.debug(getString, "onClick  position = " + position + " size = " + VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            if (position < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList()
                    .size()) {
                VideoCardData data = (VideoCardData) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                VideoPlaySource.getInstance(BaseApp.getInstance()).setCollectId(content);
                VideoPlaySource.getInstance(BaseApp.getInstance()).setDataSource(dataSource);
                ActivityOptions activityOptions = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    activityOptions = ActivityOptions.makeSceneTransitionAnimation(VideoCompilationActivity.this);
                }
                String coverUrl = "";
                if (v.getTag() != null && v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                    VideoPlayerView playerView = ((VideoZoneLabelAdapter.Holder) v.getTag()).getPlayer();
                    if (playerView != null) {
                        coverUrl = playerView.getPreviewUrl();
                    }
                }
                // The index passed to the launcher, and redrawn later in onActivityResult, is the
                // position minus one. Example: tapping position 3 passes 2.
                lastOpenedIndex = position - 1;
                savedPosition = VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size();
                Logger2.debug(getString, "startFullScreenScrollVideoActivity case 2");
                FullScreenVideoLauncher.start(VideoCompilationActivity.this, lastOpenedIndex, coverUrl, 1000, data.getVideoUrl()
                        , data.getVideoExtra(), activityOptions != null ? activityOptions.toBundle() : null,
                        false, 2);
                //埋点
                StatReporter.getInstance()
                        .newEvent(StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatReporter.getBaseParams(true))
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("trace_id", data.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", data.getContentId())
                        .put("cont_pos", String.valueOf(position))
                        .put("alg_id", data.getAlgorithmId())
                        .put("like_cnt", String.valueOf(data.getLikeCount()))
                        .put("view_cnt", String.valueOf(data.getViewCount()))
                        .put("video_dur", String.valueOf(data.getDuration()))
                        .put("ver_id", String.valueOf(data.getGameInfo().getVersionId()))
                        .put("app_id", String.valueOf(data.getGameInfo().getAppId()))
                        .put("click_pattern", "click")
                        .put("video_collect_id", content)
                        .report();

                // The entry source is cleared and the collection id is recorded in VideoEntryStat.
                VideoEntryStat.setSource(null);
                VideoEntryStat.setCollectId(content);
            }
        }
    };

    /**
     * title_bar_container is also routed here, but only white_back_btn has an action, which is to
     * close the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.white_back_btn) {
            finish();
        }
    }

    /**
     * Unregisters from EventBus, releases the adapter's resources, and cancels both the pending
     * runnable and the timer, so no autoplay runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (null != adapter) {
            adapter.releaseAll();
        }
        //关闭自动播放
        handler.removeCallbacks(autoPlayRunnable);
        // Same lock as scheduleAutoPlay, so a timer created concurrently is not missed.
        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }
    }

    /**
     * adapter is non-null only after onSafeCreate, so autoplay is rescheduled only once the views
     * exist, for example when returning from full screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            scheduleAutoPlay();
            Logger2.debug(getString, "VideoCompilationActivity onResume");
        }
    }

    /**
     * Order matters: initViews creates the views and adapter, initErrorView creates errorView, and
     * initData uses both.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_compali_list);
        EventBusHelper.register(this);
        initViews();
        initErrorView();
        initData();
    }

    /**
     * Any like-count change redraws every card on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeCountUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the item after the manager's currentIndex. Example: currentIndex 4 scrolls to 5.
     * No scroll happens when that target equals lastOpenedIndex.
     */
    public void scrollToNextPosition() {
        if (recyclerView == null) {
            return;
        }
        int index = VideoListManager.getInstance(BaseApp.getInstance()).currentIndex + 1;
        if (lastOpenedIndex != index) {
            recyclerView.smoothScrollToPosition(index);
        }
        Logger2.debug(getString, "update position " + index);
    }

    /**
     * Returns null, so this screen supplies no page info to the base class.
     */
    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
