/*
 * Shows one video compilation as a two-column staggered grid, with a cover header that stretches
 * when pulled, a toolbar that fades in on scroll, and auto-play of one suitable visible card.
 * onSafeCreate runs initViews, initErrorView and initData in that order, because initData fades
 * the header views and may use the error helper. Scrolling fades the header, asks for the next
 * page near the list end, and when scrolling stops it pre-caches videos and schedules a debounced
 * auto-play pass. The page index, the video list and the playing holder all live in the
 * LabelVideoInfoManager singleton, which onScrolled, requestVideos, autoPlayVideo, the item click
 * handler and onActivityResult all read and update.
 */
package com.oplus.play.feature.video.internel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import log.Logger2;
import com.nearme.play.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.stat2.StatManager;
import app.webcache.key.CacheEntryKey;
import game.video.ImageCallback;
import game.video.PlaceholderModel;
import game.video.QgVideoListResult;
import app.video.FullscreenStatReporter;
import app.video.VideoActivityLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompilationActivity extends BaseStatActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private VideoZoneLabelAdapter adapter;

    private LoadErrorViewHelper errorViewHelper;

    /**
     * Paging guards: onScrolled asks for no further page while either flag is true, and
     * hideLoading clears both when a request succeeds or fails.
     */
    private boolean footerLoading = false;
    private boolean refreshing = false;
    /**
     * Stays true until the first layout animation runs. Both playLayoutAnimation and the
     * first-page success path clear it, so whichever runs first plays the animation and the other
     * skips it.
     */
    private boolean firstLoad = true;
    /**
     * Adapter position picked by the last auto-play pass, or -1 before any pick. It is kept while
     * it still qualifies, so the same card goes on playing instead of a new random pick.
     */
    private int autoPlayPosition = -1;
    /**
     * touchStartY and pullDragging track the cover-stretch gesture between the first ACTION_MOVE
     * and the following ACTION_UP or ACTION_CANCEL.
     */
    private float touchStartY = 0;
    private Boolean pullDragging = false;
    /**
     * Larger of the two spans' last visible positions. onScrolled sets it and the idle handler
     * reuses it as the end of the pre-cache window.
     */
    private int lastVisibleIndex;
    /**
     * Size of the manager's list when an item was clicked. onActivityResult compares it with the
     * current size to see whether more items were added while the fullscreen screen was open.
     */
    private int lastListSize;

    private View toolbarView;
    private View headerBackground;
    private View gradientView;
    /**
     * 73dp in pixels: the scroll distance, beyond the 150px threshold, over which the header goes
     * from clear to opaque.
     */
    private int scrollRange;
    /**
     * Two columns. The int[2] arrays passed to findFirst/LastVisibleItemPositions and the [0]/[1]
     * indexing elsewhere depend on this being 2.
     */
    private final int spanCount = 2;
    private ImageView coverImage;


    private Random random;
    private String title;
    private String dataSource;
    private String contentId;
    private DisplayMetrics displayMetrics;
    /**
     * Clicked position minus one. It is passed to the fullscreen launcher, used as the
     * notifyItemChanged target on return, and compared in scrollToNextPosition.
     */
    private int lastClickPosition;
    long lastClickTime; //快速点击按钮后间隔的时间

    private int currentPlayPosition;
    /**
     * Time of the last auto-play pass that was allowed to run. autoPlayVideo uses it to drop
     * passes that come less than 200 ms apart.
     */
    private long lastAutoPlayTime = 0;

    /**
     * While the header (adapter position 0) is the top child, its scroll-off distance is the
     * negative of its screen y. Above 150px the alpha is (top - 150) / scrollRange, capped at 1.
     * Example: top 260 with scrollRange 219 gives 110/219 ≈ 0.50. At or below 150 the header is
     * reset to transparent, and once the header has scrolled out everything is fully opaque.
     */
    private void updateHeaderAlpha() {
        View topChild = recyclerView.getChildAt(0);
        if (recyclerView.getChildLayoutPosition(topChild) == 0) {
            int top = 0;
            {
                int[] location = new int[2];
                topChild.getLocationOnScreen(location);
                // A header pushed above the screen has a negative y, so the negation gives the
                // distance scrolled past the top.
                top = -location[1];

            }

            if (top > 150) {
                float alpha = Math.min(1.0f, (top - 150) * 1.0f / (float) scrollRange);
                toolbarView.setAlpha(alpha);
                // mutate() gives this view its own drawable state, so changing the alpha does not
                // touch other views that share the same drawable resource.
                headerBackground.getBackground().mutate().setAlpha((int) (alpha * 255));
                gradientView.setAlpha(alpha);
                // The status bar is made opaque only once the header is more than half faded in.
                // Going back to a transparent status bar happens only through resetHeader.
                if (alpha > 0.5f) {
                    SystemBarUtil.setTransparentStatusBar(this, false);
                }
            } else {
                resetHeader();
            }
        } else {
            // The header is no longer the first laid-out child, so the toolbar, gradient and
            // background are forced fully opaque whatever the exact offset.
            gradientView.setAlpha(1);
            toolbarView.setAlpha(1);
            headerBackground.getBackground().mutate().setAlpha(255);
            SystemBarUtil.setTransparentStatusBar(this, false);
        }
    }


    /**
     * Runs after both success and failure. It hides the footer, stops the refresh spinner and
     * clears both paging guards, so the next scroll near the end can ask for more.
     */
    private void hideLoading() {
        Logger2.debug("VideoLabelActivity", "hideLoading");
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
     * Reads the "datasrc" and "name" extras and sets the manager's page index to 0, so the first
     * request is page 0. That page triggers the layout animation and the first auto-play. With no
     * network it shows the no-internet view and sends no request.
     */
    private void initData() {
        Intent intent = getIntent();
        dataSource = intent.getStringExtra("datasrc");
        title = intent.getStringExtra("name");
        scrollRange = DisplayUtils.dpToPxByResources(getResources(), 73f);
        resetHeader();
        setBackBtn();
        setTitle(title);
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition = 0;
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            errorViewHelper.showNoInternet();
        } else {
            requestVideos(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, false);
        }
    }

    private void initErrorView() {
        View noNetContainer = findViewById(R.id.video_zone_no_net_container);
        // The helper is attached to the parent of the no-net container, and its retry action calls
        // onRetryClick.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) noNetContainer.getParent(), this::onRetryClick);
    }

    /**
     * Builds the header, the grid and the scroll handling. headerBackground is the tv_action view
     * itself, and its background drawable alpha is what updateHeaderAlpha changes.
     */
    private void initViews() {
        findViewById(R.id.tv_action).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        toolbarView = findViewById(R.id.compilation_detail_toolbar);
        headerBackground = findViewById(R.id.tv_action);
        gradientView = findViewById(R.id.ll_gradient);
        ((RelativeLayout) findViewById(R.id.compilation_detail_toolbar)).setBackground(null);
        refreshLayout = findViewById(R.id.video_zone_refresh_layout);
        // Refresh is disabled here, so onRefresh runs from a pull gesture only if something turns
        // the layout back on.
        refreshLayout.setEnabled(false);
        recyclerView = findViewById(R.id.video_zone_recycler_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoZoneLabelAdapter(getContext(), itemClickListener);
        // Runs when the adapter binds the header image. It sizes the cover to full screen width by
        // 198dp, records the display metrics and only then installs the touch listener. coverImage
        // and displayMetrics stay null until this runs, and onCoverTouch and restoreCover depend
        // on both.
        adapter.setHeaderConfig(true, new ImageCallback() {
            @Override
            public void bindImage(ImageView imageView) {
                coverImage = imageView;
                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = DisplayUtils.dpToPxByResources(getResources(), 198f);
                coverImage.setLayoutParams(layoutParams);
                setupTouchListener();
            }
        });
        // The "content" extra identifies the compilation: it goes to the adapter, to every page
        // request, and to the click statistics.
        contentId = getIntent().getStringExtra("content");
        adapter.setCollectId(contentId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VideoZoneItemDecoration());
        refreshLayout.setProgressViewOffset(false, 0, DisplayUtils.dpToPxByResources(refreshLayout.getResources(), 60f));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Returns false so RecyclerView still performs the fling itself. The listener only
        // refreshes the header fade at fling start.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.debug("onScrolled", "onFling");
                updateHeaderAlpha();
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateHeaderAlpha();
                // Paging needs a non-empty list and no request in flight.
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > 0 && !refreshing && !footerLoading) {
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                        int[] itemIndex = layoutManager.findLastVisibleItemPositions(new int[2]);
                        Logger2.debug("VideoLabelActivity", "onScrolled itemIndex " + itemIndex[0] + ", " + itemIndex[1]);
                        lastVisibleIndex = Math.max(itemIndex[0], itemIndex[1]);
                        // Loads more when the last visible position is within about five of the
                        // end. Example: list size 20 and last visible 15 gives 15 > 14, so the
                        // next page is requested. The pre-increment moves the manager's page index
                        // before the request, and onFailure rolls it back.
                        if (lastVisibleIndex > LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6) {
                            showFooterLoading(recyclerView.getContext().getResources().getString(R.string.feature_video_footer_text_statue_loading));
                            requestVideos(++LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, false);
                        }
                    }
                }
            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Once scrolling stops, an auto-play pass is scheduled, and the six positions
                    // lastVisibleIndex-5 through lastVisibleIndex are pre-cached. Indices outside
                    // the list are skipped. Example: lastVisibleIndex 3 scans -2..3 but caches
                    // only 0..3.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scheduleAutoPlay();
                        //视频预缓存

                        int preIndex = lastVisibleIndex - 5;
                        while (preIndex <= lastVisibleIndex) {
                            if (preIndex >= 0 && preIndex < LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                                Logger2.debug("VideoLabelActivity", " preCacheVideo preCacheIndex:" + preIndex);
                                QgVideoInfo preVideo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(preIndex);
                                if (preVideo != null) {
                                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).preCacheVideo(preVideo);
                                }
                            }
                            preIndex++;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // A new drag cancels pre-caching, so a new idle window is cached when
                        // scrolling stops again.
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).stopAllPreCache();
                        break;
                }


            }
        });
    }

    /**
     * The listener is set on the whole list, not just the cover. It consumes events only while the
     * cover is being stretched, so normal scrolling is untouched otherwise.
     */
    private void setupTouchListener() {
        recyclerView.setOnTouchListener((v, event) -> {
            return onCoverTouch(v, event);
        });
    }

    /**
     * Returns true for a click within 1000 ms of the last accepted one. lastClickTime is updated
     * only on accepted clicks, so a burst is timed from its first click. Example: clicks at 0, 600
     * and 1200 ms: the one at 600 is rejected and the one at 1200 is accepted.
     */
    private boolean isFastClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Timer consumer for scheduleAutoPlay. The emitted value is ignored.
     */
    private void autoPlayTick(Long aLong) throws Exception {
        autoPlayVideo();
    }

    /**
     * A single Runnable instance is kept so onDestroy can remove exactly the callback that
     * requestVideos posted. A fresh method reference would not match it.
     */
    private final Runnable autoPlayRunnable = this::runAutoPlay;

    /**
     * Retry asks again for the current page index without changing it.
     */
    private void onRetryClick(View v) {
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            requestVideos(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, false);
        }
    }

    /**
     * Posted 5 s after onRefresh. If the spinner is still showing, it stops the spinner and shows
     * the network tip toast.
     */
    private void onRefreshTimeout() {
        if (refreshLayout.isRefreshing()) {
            Logger2.debug("VideoLabelActivity", "onRefresh time out");
            refreshLayout.setRefreshing(false);
            ToastHelper.show(R.string.feature_video_request_network_tips);
        }
    }

    /**
     * Asks for the next page with renew=true, so on success the adapter's list is replaced
     * (setVideos) and the layout animation replays.
     */
    private void onRefresh() {
        refreshing = true;
        requestVideos(++LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, true);
        ThreadUtils.postToMainThreadDelayed(this::onRefreshTimeout, 5000);

    }

    /**
     * The first ACTION_MOVE starts a stretch only when the cover sits at top 0 and is visible;
     * otherwise the event is passed on. While the list is at its top, 60% of the downward finger
     * travel widens the cover and keeps a 16:9 height. Example: 100px travel on a 1080px screen
     * gives 1140 by 641.
     */
    private boolean onCoverTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!pullDragging) {
                    if (coverImage.getTop() == 0 && coverImage.getVisibility() == View.VISIBLE) {
                        touchStartY = ev.getY();
                        pullDragging = true;
                    } else {
                        return false;
                    }
                }
                //列表已滚动到顶部时才放大封面
                if (!recyclerView.canScrollVertically(-1)) {
                    //向下滚动
                    int distance = (int) ((ev.getY() - touchStartY) * 0.6);
                    if (distance > 0) {
                        //修改图片的样式
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
                        pullDragging = true;
                        layoutParams.width = displayMetrics.widthPixels + distance;
                        layoutParams.height = (displayMetrics.widthPixels + distance) * 9 / 16;
                        coverImage.setLayoutParams(layoutParams);
                        // Consuming the move stops the list from scrolling while the cover is
                        // stretched.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel ends the gesture and animates the cover back.
                pullDragging = false;
                restoreCover();
                break;
        }
        return false;
    }

    private void runAutoPlay() {
        scheduleAutoPlay();
    }

    /**
     * Linear interpolation from the start size to the target size. Example: width 1140 towards
     * 1080 at fraction 0.5 gives 1110.
     */
    private void applyCoverSize(LinearLayout.LayoutParams layoutParams, float width, float newWidth, float height, float newHeight, ValueAnimator valueAnimator) {
        float fraction = (float) valueAnimator.getAnimatedValue();
        layoutParams.width = (int) (width - (width - newWidth) * fraction);
        layoutParams.height = (int) (height - (height - newHeight) * fraction);
        coverImage.setLayoutParams(layoutParams);
    }

    /**
     * Posted 380 ms after the first page request. It does nothing if the success callback has
     * already played the animation and cleared firstLoad.
     */
    private void playLayoutAnimation() {
        if (firstLoad) {
            firstLoad = false;
            adapter.refreshItemCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    /**
     * Returns a value in start..end with both ends included. Example: (0, 2) gives nextInt(3) + 0,
     * so 0, 1 or 2. The Random is created on first use.
     */
    private int randomInt(int start, int end) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(end - start + 1) + start;
    }

    /**
     * Captures the cover's current size, then animates it over 200 ms back to screen width by
     * 198dp.
     */
    private void restoreCover() {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        float width = coverImage.getLayoutParams().width;
        float height = coverImage.getLayoutParams().height;

        float displayWidth = displayMetrics.widthPixels;
        float normalHeight = DisplayUtils.dpToPxByResources(getResources(), 198f);
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener((valueAnimator) -> applyCoverSize(layoutParams, width, displayWidth, height, normalHeight, valueAnimator));
        animator.start();
    }

    /**
     * position is a page index and size the page length (always 10 here). The final argument
     * passed to the manager is true only for page 0.
     */
    private void requestVideos(int position, int size, boolean renew) {
        Logger2.debug("VideoLabelActivity", "do request " + position + ", " + size);
        // Only the very first page schedules the delayed layout animation.
        if (position == 0 && firstLoad) {
            recyclerView.postDelayed(this::playLayoutAnimation, 380);
        }

        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).queryComplicationVideos(contentId, dataSource, position, size, new FutureCallback<QgVideoListResult>() {
            @Override
            public void onSuccess(QgVideoListResult qgVideoListResult) {
                List<QgVideoInfo> data = qgVideoListResult.getQgVideoInfoList();
                for (int i = 0; i < data.size(); i++) {
                    QgVideoInfo qgVideoInfo = data.get(i);
                    Logger2.debug("VideoLabelActivity", "request onSuccess" + qgVideoInfo.toString());

                }
                hideLoading();
                errorViewHelper.clearStatus();
                List<QgVideoInfo> newItems = data;
                if (newItems.size() <= 0) {
                }
                // Load-more pages are appended. A renew or page 0 replaces the adapter's list.
                // Example: page 3 without renew is appended.
                if (!(renew || position == 0)) {
                    Logger2.debug("VideoLabelActivity", "load more onSuccess");
                    adapter.appendVideos(data);
                } else {
                    Logger2.debug("VideoLabelActivity", "Refresh onSuccess");
                    adapter.setVideos(data);
                    if ((position == 0 && firstLoad) || renew) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation();
                    }
                }
                // After page 0 is shown, auto-play is posted 1 s later so the cards have time to
                // be laid out.
                if (position == 0) {
                    ThreadUtils.postToMainThreadDelayed(autoPlayRunnable, 1000);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.debug("VideoLabelActivity", "request onFailure " + throwable.getMessage());
                // Rolls the page index back only for a load-more page whose index is still
                // current. That way the next scroll or retry asks for the same page again.
                // Example: the index goes 2→3 for the request, it fails, and the index returns to
                // 2.
                if (!renew && position > 0 && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition == position) {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition--;
                }
                hideLoading();
                showError(throwable.getMessage());
            }
        }, position == 0);
    }

    /**
     * Clears the toolbar, gradient and header background and makes the status bar transparent.
     * This is the state over an unscrolled cover.
     */
    private void resetHeader() {
        gradientView.setAlpha(0);
        toolbarView.setAlpha(0);
        headerBackground.getBackground().mutate().setAlpha(0);
        SystemBarUtil.setTransparentStatusBar(this, true);
    }

    /**
     * With an empty list a full-page no-internet or request-error view is shown. Otherwise the
     * message is matched: "2000" and "4000" show the network tip in the footer, and "2001" shows
     * the server tip. Any other message leaves the footer hidden by hideLoading.
     */
    private void showError(String message) {
        if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList() == null || LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showRequestError();
            }
        } else if (message != null) {
            switch (message) {
                case "2000":
                case "4000":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showRetryText(adapter.getFooterView().getContext().getResources().getString(R.string.feature_video_request_network_tips));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                case "2001":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showRetryText(adapter.getFooterView().getContext().getResources().getString(R.string.feature_video_request_server_tips));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * footerLoading is set even when there is no footer view, so the paging guard holds until
     * hideLoading. The text is written only if the footer is not already visible.
     */
    private void showFooterLoading(final String content) {
        Logger2.debug("VideoLabelActivity", "showFooterLoading");
        footerLoading = true;
        if (adapter != null && adapter.getFooterView() != null) {
            if (adapter.getFooterView().getVisibility() != View.VISIBLE) {
                Logger2.debug("VideoLabelActivity", "showFooterLoading " + content);
                adapter.getFooterView().showLoadingText(content);
                adapter.getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 每次触发滚动静止事件自动查找视频播放，判断可见的视频卡片是否处于合适的位置
     * 如果存在多个符合条件的视频，则随机选取一个视频
     * 滑动fling定时调用，要注意时间，因此加上了快速两次拉停的间隔时间，否则会多次调用autoPlay
     */
    public synchronized void autoPlayVideo() {
        // With no network a toast is shown and nothing else is done; the current player is left
        // alone.
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            app.util3.ToastHelper.getInstance(getContext()).showShortRes(R.string.no_wifi);
            return;
        }
        //autoPlay 周期代码控制
        long nowTime = System.currentTimeMillis();
        // Passes closer than 200 ms are dropped, so bursts of scheduling run at most one
        // selection.
        if ((nowTime - lastAutoPlayTime < 200)) {
            Logger2.info("VideoLabelActivity", " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = nowTime;

        List<Integer> autoPlayPositions = new ArrayList<>();
        try {
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
            Logger2.debug("VideoLabelActivity", "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);
            if (currentPlayPosition < firstVisiblePosition[0] || currentPlayPosition > lastVisiblePosition[1]) {
                Logger2.debug("VideoLabelActivity", " video position is out of range");
            }

            int paddingTop = recyclerView.getPaddingTop();
            int rvHeight = recyclerView.getHeight();
//            手机屏幕可见高度大致为 rvHeight-paddingTop,视频卡片在上半屏幕中间位置为0.2，倒数第二个位置为0.5-1之间

            int firstPos = Math.min(firstVisiblePosition[0], firstVisiblePosition[1]);
            int lastPos = Math.max(lastVisiblePosition[0], lastVisiblePosition[1]);
            for (int i = firstPos; i <= lastPos; i++) {
                // Child views are looked up by adapter position, as the spans may hold them in any
                // order; positions with no laid-out view are skipped.
                View rvViewItem = recyclerView.getLayoutManager().findViewByPosition(i);
                if (rvViewItem == null) {
                    continue;
                }
                int rvItemHeight = rvViewItem.getHeight();
                int childTop = 0;
                if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {

                    childTop = rvViewItem.getTop();
                }

                Object tag = rvViewItem.getTag();
                if (tag instanceof VideoZoneLabelAdapter.Holder) {
                    VideoZoneLabelAdapter.Holder videoCardItem = (VideoZoneLabelAdapter.Holder) tag;
                    if (videoCardItem.viewType == 2) {//只处理视频卡片
                        // For first-row cards, the visible rect's top divided by the cover height
                        // is the fraction clipped off the top. The card qualifies under 0.2.
                        // Example: cover 400px with 60px clipped gives 0.15 and qualifies, while
                        // 100px gives 0.25 and the card is paused.
                        if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {
                            int coverImageHeight = videoCardItem.getCoverImage().getHeight();
                            int coverImageTop = videoCardItem.getCoverImage().getTop();
                            Rect visibleRect = getVisibleRect(videoCardItem.getCoverImage());
                            if (coverImageHeight == 0) {
                                continue;
                            }
                            double pos = Double.valueOf(visibleRect.top) / coverImageHeight;
                            if (pos < 0.2 && pos >= 0) {
                                autoPlayPositions.add(i);
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is in first position height = " + coverImageHeight + " disP = " + pos + " rect.top = " + visibleRect.top);
                            } else {
                                ((VideoZoneLabelAdapter.Holder) tag).getPlayer().pause();
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is to out of first position = " + coverImageHeight + " disP = " + pos + " rect.top = " + visibleRect.top);
                            }
                        } else if (i == lastVisiblePosition[0] || i == lastVisiblePosition[1]) {
                            int coverImageHeight = videoCardItem.getCoverImage().getHeight();
                            Rect visibleRect = getVisibleRect(videoCardItem.getCoverImage());
                            if (coverImageHeight == 0) {
                                continue;
                            }
                            double pos = (double) visibleRect.bottom / coverImageHeight;
                            if (pos >= 0.5 && pos <= 1) {
                                autoPlayPositions.add(i);
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is in last position height = " + coverImageHeight + " rect.bottom = " + visibleRect.bottom);
                            } else {
                                ((VideoZoneLabelAdapter.Holder) tag).getPlayer().pause();
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is out of last position height = " + coverImageHeight + " rect.bottom = " + visibleRect.bottom);
                            }
                        } else {
                            int coverImageHeight = videoCardItem.getCoverImage().getHeight();
                            Rect visibleRect = getVisibleRect(videoCardItem.getCoverImage());
                            if (coverImageHeight == 0) {
                                continue;
                            }
                            double pos = Double.valueOf(visibleRect.top) / coverImageHeight;
                            if (pos < 0.2 && pos >= 0) {
                                autoPlayPositions.add(i);
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is in middle position height = " + coverImageHeight + " disP = " + pos + " rect.top = " + visibleRect.top);
                            } else {
                                ((VideoZoneLabelAdapter.Holder) tag).getPlayer().pause();
                                Logger2.debug("VideoLabelActivity", "no." + i + " video card is to out of middle position = " + coverImageHeight + " disP = " + pos + " rect.top = " + visibleRect.top);
                            }
                        }
                    }
                }
            }

            // With no candidate, the manager's current holder is paused and stopped, and the pass
            // ends.
            if (autoPlayPositions.size() < 1) {
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().pause();
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().stopPlayer();
                    Logger2.debug("VideoLabelActivity", " there is no video");
                }
                return;
            }


            //上次播放的位置仍符合条件时继续使用，否则随机选择
            for (int i = 0; i < autoPlayPositions.size(); i++) {
                Logger2.debug("VideoLabelActivity", " 符合条件的视频: " + autoPlayPositions.get(i));
            }

            VideoZoneLabelAdapter.Holder curVideoCardItem = null;//结果
            int result_position = -1; //结果
            // The previous pick is kept if it still qualifies. Otherwise one candidate is picked
            // at random.
            if (autoPlayPosition == -1 || !autoPlayPositions.contains(autoPlayPosition)) {
                //随机选一个
                autoPlayPosition = autoPlayPositions.get(randomInt(0, autoPlayPositions.size() - 1));
                Logger2.debug("VideoLabelActivity", " 随机选 : " + autoPlayPosition + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            } else {
                Logger2.debug("VideoLabelActivity", " 命中 : " + autoPlayPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            }

            // The chosen position may have no laid-out view. In that case no card is started and
            // the previous one is paused.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(autoPlayPosition);
            if (itemView != null) {
                Object tag = itemView.getTag();
                if (tag instanceof VideoZoneLabelAdapter.Holder) {
                    curVideoCardItem = (VideoZoneLabelAdapter.Holder) tag;
                    result_position = autoPlayPosition;
                }
            }

            VideoZoneLabelAdapter.Holder lastVideoCardItem = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder();
            Logger2.debug("VideoLabelActivity", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            if (curVideoCardItem != null) {
                // The same holder resumes, while a different one first stops the old player and
                // then starts. The manager records the new holder and currentPlayPosition records
                // where it sits.
                if (lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem) {
                    //继续
                    curVideoCardItem.resumePlayback();
                    Logger2.debug("VideoLabelActivity", " video  is resume to start");
                } else {
                    //开始
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getPlayer().pause();
                        lastVideoCardItem.getPlayer().stopPlayer();
                    }
                    curVideoCardItem.startPlayback();
                    Logger2.debug("VideoLabelActivity", " video  is new to start");
                }
                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).setHolder(curVideoCardItem);
                currentPlayPosition = result_position;
            } else {
                //暂停
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getPlayer().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int DEFAULT_INTERVAL = 100;

    private Disposable autoPlayDisposable;

    /**
     * Debounce: each call disposes the pending timer and starts a 100 ms one, so only the last
     * call in a burst runs autoPlayVideo on the main thread. Callers are scroll-idle, onResume and
     * autoPlayRunnable.
     */
    public synchronized void scheduleAutoPlay() {
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(DEFAULT_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::autoPlayTick);
    }

    /**
     * getLocalVisibleRect fills r in the view's own coordinates, so top and bottom give the
     * clipped and shown extents that autoPlayVideo divides by the cover height.
     */
    public Rect getVisibleRect(final View view) {
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        return r;
    }

    /**
     * Header and compilation holders are ignored. A video Holder supplies itemIndex, and any other
     * tag uses 0. The current player is stopped before the fullscreen screen opens with request
     * code 1000, which onActivityResult checks for.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isFastClick()) {
                Logger2.debug("VideoLabelActivity", "onClick FAST");
                return;
            }
            if (view.getTag() instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
                return;
            }
            int position = 0;
            if (view.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                position = ((VideoZoneLabelAdapter.Holder) view.getTag()).itemIndex;
            }
            if (view.getTag() instanceof VideoZoneLabelAdapter.CompilationHolder) {
                return;
            }

            if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null && LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer() != null) {
                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().pause();
                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().stopPlayer();

            }

            Logger2.debug("VideoLabelActivity", "onClick  position = " + position + " size = " + LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            // Positions past the end of the manager's list open nothing, but the player has
            // already been stopped.
            if (position < LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                final QgVideoInfo qgVideoInfo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);

                QgVideoInfoManager.getInstance(BaseApp.getInstance()).setTableContentKey(contentId);
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).setTableSrcKey(dataSource);
                ActivityOptions options = null;
                // Scene transition options exist only from API 21. Below that the launcher gets a
                // null bundle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(VideoCompilationActivity.this);
                }
                // Stays empty unless the clicked holder has a player to supply a preview URL.
                String previewUrl = "";
                if (view.getTag() != null && (view.getTag() instanceof VideoZoneLabelAdapter.Holder)) {
                    final BaseVideoPlayController player = ((VideoZoneLabelAdapter.Holder) view.getTag()).getPlayer();
                    if (player != null) {
                        previewUrl = player.getPreviewUrl();
                    }
                }
                // The launcher receives the position minus one. The list size is saved so a later
                // return can spot pages loaded meanwhile.
                lastClickPosition = position - 1;
                lastListSize = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size();
                Logger2.debug("VideoLabelActivity", "startFullScreenScrollVideoActivity case 2");
                VideoActivityLauncher.startFullScreenScrollVideoActivity(VideoCompilationActivity.this, lastClickPosition, previewUrl, 1000, qgVideoInfo.getWidth(), qgVideoInfo.getHeight(), options != null ? options.toBundle() : null, false, 2);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true)).
                        put("mod_id", "120").
                        put("page_id", "1202").
                        put("trace_id", qgVideoInfo.getTraceId()).
                        put("cont_type", "4").
                        put("cont_id", qgVideoInfo.getVideoId()).
                        put("cont_pos", String.valueOf(position)).
                        put("alg_id", qgVideoInfo.getSrcKey()).
                        put("like_cnt", String.valueOf(qgVideoInfo.getLikedTimes())).
                        put("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes())).
                        put("video_dur", String.valueOf(qgVideoInfo.getVideoDuration())).
                        put("ver_id", String.valueOf(qgVideoInfo.getGameInfo().getVid())).
                        put("app_id", String.valueOf(qgVideoInfo.getGameInfo().getAppid())).
                        put("click_pattern", "click").
                        put("video_collect_id", contentId).
                        report();

                // Fullscreen statistics are switched from a tag to this compilation id.
                FullscreenStatReporter.setTagId(null);
                FullscreenStatReporter.setCollectId(contentId);

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (lastListSize < LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                adapter.refreshItemCount(false);
                adapter.notifyItemChanged(lastClickPosition);
            }
            scrollToNextPosition();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * Cleanup after super.onDestroy. The timer is disposed under the same lock scheduleAutoPlay
     * uses, so a concurrent reschedule cannot leave a live timer. The delayed first-page runnable
     * is also removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }

        if (null != adapter) {
            adapter.releaseResources();
        }
        ThreadUtils.removeCallbacks(autoPlayRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            scheduleAutoPlay();
            Logger2.debug("VideoLabelActivity", "VideoCompilationActivity onResume");
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.feature_video_activity_compilation_detail);
        EventBusHelper.register(this);
        initViews();
        initErrorView();
        initData();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(PlaceholderModel placeholderModel) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //列表滚动到下一个位置
    public void scrollToNextPosition() {
        // Does nothing before the views exist.
        if (recyclerView == null) {
            return;
        }
        // The target is the manager's lastPosition plus one. Example: lastPosition 7 scrolls to 8,
        // unless lastClickPosition is already 8.
        int nextIndex = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).lastPosition + 1;
        if (lastClickPosition != nextIndex) {
            recyclerView.smoothScrollToPosition(nextIndex);
        }
        Logger2.debug("VideoLabelActivity", "update position " + nextIndex);

    }

}
