/*
 * Shows a two-column staggered feed of video cards with a collapsing header, a horizontal label
 * strip and auto-play of one visible card. Pages come through the VideoZoneManager singleton,
 * which holds the video list, the page index, the playing holder and pre-caching. Requests start
 * in onSafeCreateView, on pull-to-refresh, near the list end, on bottom-tab taps and on reconnect,
 * and every success or failure passes through hideLoading, which clears the footer, the spinner,
 * the refresh timeout and the in-flight flags. Scroll callbacks drive the header interpolation and
 * the label-bar gates, and once scrolling settles a 100ms-delayed pass picks which visible card
 * plays.
 */
package com.oplus.play.module.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import videodata.LikeCountEvent;
import videodata.VideoListResult;

import utils.DensityUtils;
import utils.NetworkUtils;
import utils.NetworkUtils2;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.media.TagItem;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

import toast.ToastHelper;

import pagestat.PageStatConfig;

import image.ImageLoader2;

import videozone.VideoZoneManager;

import videoplay.VideoNavigator;
import videoplay.VideoPlayerUtils;

import netevent.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import stat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import common.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import log.Logger2;

import io.reactivex.schedulers.Schedulers;

import card.VideoCardData;

import anim.BezierInterpolator;

/**
 * Implements the bottom-navigation listener so that taps on this tab drive the reload and
 * scroll-to-top logic in onNavigationItemSelected.
 */
public class ListVideoZoneFragment extends BaseQgFragment implements NearBottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ListVideoZoneFragment";
    /**
     * Created lazily by randomInRange on the first random pick of a playable card.
     */
    private Random random;
    private ImageView pageBgView;
    private View titleBarBg;
    private View titleContainer;
    /**
     * Set to 0dp in initDimens, so the horizontal title shift computed in updateHeaderOnScroll and
     * showExpandedTitle is zero.
     */
    private int titleTranslationX;

    private TextView whiteTitleView;
    private TextView blackTitleView;
    private TextView subtitleView;

    //标题缩放区间
    private int startTop;//图标补间动画初始位置
    private int endTop;//图标补间动画最终位置
    /**
     * 65dp upward offset applied to the title container in the compact title state set by
     * showExpandedTitle.
     */
    private int titleContainerOffset;
    /**
     * startTop minus endTop, about 90.33dp; the card's top crosses this span while the large title
     * fades out.
     */
    private int collapseRange;

    //标题背景入场区间
    private int bgInTop;
    /**
     * bgInTop minus endTop, about 50.33dp; the span over which the title bar background fades in,
     * and its Y offset in the compact state.
     */
    private int bgInRange;


    //图片视差倍数
    private final float pageBgParallax = 1.700f;
    /**
     * Divisors rather than multipliers: for a 34px scroll offset the background moves up 34 / 1.7
     * = 20px and the title about 24.5px, so both lag behind the list.
     */
    private final float titleParallax = 1.38970f;

    //标题字号
    private final float largeTitleSize = 28;
    private final float smallTitleSize = 16;
    /**
     * largeTitleSize minus smallTitleSize, 12, added in proportion to alpha so the title shrinks
     * from 28 to 16 as the header collapses.
     */
    private float titleSizeRange;
    private View labelListView;
    /**
     * One-shot gate for hiding: set when the show animation ends and cleared by hideLabelBar
     * before it starts the hide animation.
     */
    private boolean labelShown = false;
    /**
     * One-shot gate for showing, starting true so the first upward scroll can reveal the strip;
     * the hide animation's end sets it again.
     */
    private boolean labelHidden = true;
    private final int animationDuration = 250;
    /**
     * True while the current touch has moved more than 100px vertically from its down point;
     * onScrolled ignores small drags for label toggling until it is set.
     */
    private boolean swipeGestureActive = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView videoRecyclerView;
    private VideoZoneAdapter videoAdapter;
    private RecyclerView labelRecyclerView;
    private VideoLabelAdapter labelAdapter;
    private final Handler handler = new Handler();
    private ViewGroup rootView;
    /**
     * Set by pull-to-refresh and cleared in hideLoading or by the 5s timeout; while set,
     * onScrolled does not request more pages.
     */
    private boolean refreshPending = false;
    /**
     * Set by showLoadingFooter and cleared in hideLoading; it keeps the scroll listener from
     * issuing a second load-more request while one is pending.
     */
    private boolean footerLoading = false;
    /**
     * Guards the one-time entry animation; whichever of runEntryAnimation or the first page-0
     * success runs first clears it so the animation is not started twice.
     */
    private boolean firstLoad = true;
    private LayoutAnimationController slideLayoutAnimation;
    private LayoutAnimationController headerLayoutAnimation;
    /**
     * Adapter position of the first attached child, updated when the scroll state changes;
     * label-bar logic in onScrolled acts only beyond position 2.
     */
    private int currentScrollPosition;
    /**
     * Highest last-visible position across both spans, taken in onScrolled and reused on idle to
     * choose which cards to pre-cache.
     */
    private int lastVisiblePosition;
    /**
     * Posted 5s after a pull-to-refresh; if the spinner is still showing it stops it, clears
     * refreshPending and shows a failure toast. hideLoading removes it when the request ends
     * first.
     */
    private final Runnable refreshTimeoutTask = new Runnable() {
        public void run() {
            if (swipeRefreshLayout.isRefreshing()) {
                Logger2.info(TAG, "onRefresh time out");
                swipeRefreshLayout.setRefreshing(false);
                refreshPending = false;
                ToastUtils.showToast(R.string.common_loading_tips_fail);
            }
        }
    };
    /**
     * Jumps to position 0 after starting a smooth scroll, and smooth-scrolls again while the large
     * white title is not yet fully opaque; onDestroy removes any pending post.
     */
    private final Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            ListVideoZoneFragment.this.videoRecyclerView.smoothScrollToPosition(0);
            ListVideoZoneFragment.this.videoRecyclerView.scrollToPosition(0);
            if (ListVideoZoneFragment.this.whiteTitleView.getAlpha() != 1.0f) {
                ListVideoZoneFragment.this.videoRecyclerView.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * Created once on first use and reused for later runs, both bound to the label strip view
     * passed in at creation.
     */
    private ObjectAnimator slideOutAnim;
    private ObjectAnimator slideInAnim;



    private View dividerLine;
    /**
     * Uses the second attached child, which is list item 1 (the first card after the header) while
     * the header is still on screen. If that child is any other item the header has scrolled away
     * and the compact title state is forced. Otherwise the card's screen Y decides whether the
     * header is fully large, fully compact or partway between, where values are interpolated.
     */
    private void updateHeaderOnScroll() {
        if (videoRecyclerView.getChildCount() == 0) {
            return;
        }
        View firstVisibleItemView;
        int currentTop;
        firstVisibleItemView = videoRecyclerView.getChildAt(1);
        if (videoRecyclerView.getChildLayoutPosition(firstVisibleItemView) != 1) {
            showExpandedTitle();
        } else {
            int[] location = new int[2];
            firstVisibleItemView.getLocationOnScreen(location);
            currentTop = location[1];
            Logger2.info("onScrolled", "currentTop::" + currentTop + "startTop::" + startTop + "endTop::" + endTop + "bgInTop" + bgInTop);

            // Worked case, in dp and ignoring rounding: currentTop 178.33 gives offset 20, alpha 1
            // - 20 / 90.33 ≈ 0.78, text size 16 + 12 × 0.78 ≈ 25.3, subtitle alpha 1 - 20 / 40 =
            // 0.5, background Y ≈ -11.8 and title Y ≈ -14.4.
            if (currentTop <= startTop && currentTop > endTop) {
                int offset = startTop - currentTop;
                float alpha = 1 - 1.0f * offset / collapseRange;
                float translateY = 1.0f * offset / (startTop - bgInTop);
                pageBgView.setAlpha(alpha);
                whiteTitleView.setAlpha(alpha);
                blackTitleView.setAlpha(1 - alpha);
                float textSize = smallTitleSize + titleSizeRange * alpha;
                whiteTitleView.setTextSize(textSize);
                blackTitleView.setTextSize(textSize);
                subtitleView.setAlpha(1 - translateY);

                pageBgView.setY(-offset / pageBgParallax);
                titleContainer.setY(-offset / titleParallax);
                titleContainer.setTranslationX(-titleTranslationX * (1 - alpha));

                // Below bgInTop the bar background slides in and fades up: currentTop 138.33dp
                // gives height 20 and alpha 20 / 50.33 ≈ 0.40; above it the background stays
                // transparent.
                if (currentTop < bgInTop) {
                    int height = bgInTop - currentTop;
                    titleBarBg.setY(-height);
                    titleBarBg.setAlpha(1.0f * height / bgInRange);
                } else {
                    titleBarBg.setAlpha(0f);
                }
            } else if (currentTop <= endTop) {
                showExpandedTitle();
                if (labelListView.getVisibility() == View.VISIBLE) {
                    setLabelListVisible(false);
                }
            } else {
                showCollapsedTitle();
            }
        }
        // Re-evaluated after every pass because the divider depends on both the black title's
        // alpha and the label strip's visibility.
        updateDividerAlpha(labelListView.getVisibility() == View.VISIBLE);
    }

    /**
     * Common end point of every video request: it hides the footer, stops the spinner, removes the
     * refresh timeout and clears both in-flight flags, so later scrolls and taps may request
     * again. Null checks allow a call before the views exist.
     */
    private void hideLoading() {
        Logger2.info(TAG, "hideLoading");
        if (videoAdapter != null && videoAdapter.getFooterView() != null) {
            videoAdapter.getFooterView().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        handler.removeCallbacks(refreshTimeoutTask);
        footerLoading = false;
        refreshPending = false;
    }

    /**
     * Converts the fixed dp anchors to pixels for this screen and derives the two ranges and the
     * size span from them; it must run before the first scroll callback reads these fields.
     */
    private void initDimens() {
        titleTranslationX = DensityUtils.dpToPx(getResources(), 0f);
        startTop = DensityUtils.dpToPx(getResources(), 198.33f);
        titleContainerOffset = DensityUtils.dpToPx(getResources(), 65f);
        endTop = DensityUtils.dpToPx(getResources(), 108f);
        bgInTop = DensityUtils.dpToPx(getResources(), 158.33f);
        collapseRange = startTop - endTop;
        bgInRange = bgInTop - endTop;
        titleSizeRange = largeTitleSize - smallTitleSize;
    }

    /**
     * Builds a per-child entry animation: each card rises 100dp over 460ms while fading in over
     * 280ms, with the two parts running on their own curves.
     */
    private void setupListAnimation() {
        if (headerLayoutAnimation == null || slideLayoutAnimation == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, DensityUtils.dpToPx(rootView.getResources(), 100f), 0f);
            BezierInterpolator slideInterpolator = new BezierInterpolator(0.22f, 0f, 0f, 1f, false);
            translateAnimation.setInterpolator(slideInterpolator);
            translateAnimation.setDuration(460);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            BezierInterpolator alphaInterpolator = new BezierInterpolator(0.33f, 0f, 0.67f, 1f, false);
            alphaAnimation.setInterpolator(alphaInterpolator);
            alphaAnimation.setDuration(280);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Keeps the final state so cards do not snap back to the offset position after the
            // animation ends.
            animationSet.setFillAfter(true);
            slideLayoutAnimation = new LayoutAnimationController(animationSet);
            // Each child starts a tenth of the animation's duration after the one before it, in
            // layout order.
            slideLayoutAnimation.setDelay(0.1f);
            slideLayoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        }
        // Auto-play is started only when the entry animation ends, so visibility is measured on
        // the settled layout.
        videoRecyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger2.debug(TAG, " autoPlayVideo onAnimationEnd");
                autoPlayVideo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        videoRecyclerView.setLayoutAnimation(slideLayoutAnimation);
    }

    /**
     * Wires every view, adapter and listener. rootView must already be inflated, and
     * setupListAnimation reads its resources.
     */
    private void initView() {
        Logger2.info(TAG, "ListVideoZoneFragment initView");
        pageBgView = rootView.findViewById(R.id.page_bg);
        titleContainer = rootView.findViewById(R.id.title_container);
        titleBarBg = rootView.findViewById(R.id.title_bar_bg);
        titleBarBg.setOnClickListener(this::onTitleBarClick);
        labelListView = rootView.findViewById(R.id.ll_label_list);
        whiteTitleView = rootView.findViewById(R.id.page_title_white);
        blackTitleView = rootView.findViewById(R.id.page_title_black);
        subtitleView = rootView.findViewById(R.id.page_subtitle);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        videoRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Two vertical spans; autoPlayVideo and the scroll listener read two-element position
        // arrays from this layout manager.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoZoneAdapter(getContext(), cardClickListener);
        // Adapter position 0 is the header, so the first card sits at position 1, which
        // updateHeaderOnScroll relies on.
        videoAdapter.setHasHeader(true);
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.addItemDecoration(new VideoZoneItemDecoration());

// 专辑瀑布流动画。
        setupListAnimation();
        SwipeRefreshLayout swipeRefreshLayout1 = swipeRefreshLayout;
        // Places the refresh spinner 60dp from the top so it appears below the overlaid title
        // area.
        swipeRefreshLayout1.setProgressViewOffset(false, 0, DensityUtils.dpToPx(swipeRefreshLayout1.getResources(), 60.0f));
        // Pull-to-refresh advances pageIndex before requesting and marks the result as a refresh,
        // so the next page replaces the current items: from page 2 it fetches page 3. Tags are
        // reloaded too, and the 5s timeout is armed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPending = true;
                requestVideoList(++VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, true, true);
                requestLabelTags(true);
                handler.postDelayed(refreshTimeoutTask, 5000);
                StatReporter.getReporter().event(StatEvent.MEDIA_VIDEO_BROWSE_REFRESH, StatReporter.createParams(true))
                        .param("module_id", StatManager.getConfig().getModuleId())
                        .param("page_id", "1200")
                        .param("refresh_type", "pull_down")
                        .report();
            }
        });
        // Returning false leaves fling handling to RecyclerView; the header is updated here so a
        // fast fling also moves it.
        videoRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.info("onScrolled", "onFling velocityY=" + velocityY);
                updateHeaderOnScroll();
                return false;
            }
        });
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int initialOffset = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getChildCount() == 0) {
                    return;
                }
                // Everything below runs only with a connection, including the update of
                // currentScrollPosition.
                if (NetworkUtils.isConnected(getActivity())) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleAutoPlay();
                        ImageLoader2.resumeLoading(getContext());
                        // Pre-caches the six cards ending at the last visible position, skipping
                        // indexes outside the list: with lastVisiblePosition 12 it caches items 7
                        // to 12, and with 3 only items 0 to 3.
                        for (int i = (lastVisiblePosition - 5); i <= lastVisiblePosition; i++) {
                            if (i >= 0 && i < VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                                Logger2.infoFormat(TAG, " preCacheVideo preCacheIndex: %d", i);
                                VideoCardData videoCardItem = VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().get(i);
                                if (videoCardItem != null) {
                                    VideoZoneManager.getInstance(BaseApp.getInstance()).preCacheVideo(videoCardItem);
                                }
                            }
                        }
                    } else {
                        // 滑动的时候停止下载
                        ImageLoader2.pauseLoading(getContext());
                        VideoZoneManager.getInstance(BaseApp.getInstance()).pausePreCache();
                    }
                    // Reads the adapter position of the first attached child; the label logic in
                    // onScrolled compares it against 2, 3 and 4.
                    currentScrollPosition = ((RecyclerView.LayoutParams) videoRecyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    Logger2.info("=====mCurrentScrollPosition", currentScrollPosition + "");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateHeaderOnScroll();
                if (VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() > 0) {
                    // Load-more and label toggling are skipped while a refresh or a footer load is
                    // pending, or while the list is empty.
                    if (!refreshPending && (!footerLoading)) {
                        boolean loadMore = false;
                        if (videoRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager();
                            int[] viewPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[2]);
                            Logger2.info(TAG, "onScrolled itemIndex " + viewPositions[0] + ", " + viewPositions[1]);

                            lastVisiblePosition = Math.max(viewPositions[0], viewPositions[1]);
                            // Loads more once the last visible position is within five of the end:
                            // with 20 items, position 15 triggers it. The footer is shown first,
                            // which sets footerLoading and blocks a repeat request.
                            if (lastVisiblePosition > VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6) {
                                showLoadingFooter(recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal));
                                loadMore = true;
                            }

                            if (loadMore) {
                                requestVideoList(++VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, false);
                            }
                        }

                        Logger2.info(TAG, "onScrolled dy " + dy);
                        boolean isScrolled = Math.abs(dy) > 0;
                        // Past the first few items, a deliberate drag toward the top (dy < 0)
                        // shows the strip and a drag down hides it; a drag under 100px changes
                        // nothing.
                        if (isScrolled && currentScrollPosition > 2) {
                            if (!swipeGestureActive) {
                                return;
                            }
                            if (dy < 0) {
                                showLabelBar();
                            } else {
                                hideLabelBar();
                            }
                        } else {
                            // At position 3 the hide gate is forced open so the strip closes even
                            // if its show animation had not finished; above that, the strip is
                            // closed whenever it is showing.
                            if (currentScrollPosition > 2 && currentScrollPosition < 4 && labelListView.getVisibility() == View.VISIBLE) {
                                labelShown = true;
                                hideLabelBar();
                            } else if (currentScrollPosition < 3 && labelListView.getVisibility() == View.VISIBLE) {
                                hideLabelBar();
                            }
                        }
                    }
                }
            }
        });
        // Tracks how far the finger has moved since it went down; a move of more than 100px in
        // either direction sets swipeGestureActive until the gesture ends.
        videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float downY;
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastY = event.getY();
                        if (downY - lastY > 100) {
                            //上滑
                            swipeGestureActive = true;
                        } else {
                            swipeGestureActive = lastY - downY > 100;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeGestureActive = false;
                        break;
                    default:
                        break;
                }
                // Returning false lets RecyclerView still receive and handle every touch.
                return false;
            }
        });


        labelRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_label_view);
        dividerLine = rootView.findViewById(R.id.v_line);
        // The label strip only lays out its tags in a row; horizontal scrolling is turned off.
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        labelRecyclerView.setLayoutManager(labelLayoutManager);
        labelRecyclerView.setItemAnimator(null);//禁用itemAnimator
        labelAdapter = new VideoLabelAdapter(getContext(), labelClickListener);
        labelRecyclerView.setAdapter(labelAdapter);

    }

    /**
     * Adapter for the RxJava timer subscriber: the timer's tick value is ignored and the throws
     * clause matches the consumer signature.
     */
    private void autoPlayAfterDelay(Long aLong) throws Exception {
        autoPlayVideo();
    }

    /**
     * 标题栏点击事件处理
     * 当点击标题栏区域时，滚动列表到顶部，并根据标签列表的可见性决定是否隐藏标签列表
     *
     * @param view 标题栏点击事件的View对象
     */
    private void onTitleBarClick(View view) {
        // 滚动列表到顶部
        scrollListToTop();
        // 如果标签列表可见，则设置标签列表不可见
        if (labelListView.getVisibility() == View.VISIBLE) {
            setLabelListVisible(false);
        }
    }

    /**
     * Runs once, 380ms after the first page-0 request, unless the first success already started
     * the entry animation.
     */
    private void runEntryAnimation() {
        if (firstLoad) {
            firstLoad = false;
            videoAdapter.refreshItemCount(true);
            videoRecyclerView.startLayoutAnimation();
        }
    }

    /**
     * Synchronized with hideLabelBar on the fragment, so the gate checks and flips happen as one
     * step.
     */
    private synchronized void showLabelBar() {
        // labelHidden and labelShown act as one-shot gates. Each animation's end re-arms the
        // opposite direction. The gate stays armed while no tags are loaded.
        if (labelHidden && labelAdapter != null && labelAdapter.getItemCount() > 0) {
            labelHidden = false;
            showLabelAnimated(labelListView);
        }
    }

    private synchronized void hideLabelBar() {
        if (labelShown) {
            labelShown = false;
            hideLabelAnimated(labelListView);
        }
    }


    /**
     * Time of the last accepted auto-play pass, used to drop passes that come within 200ms.
     */
    private long lastAutoPlayTime = 0L;

    /**
     * Adapter position of the card that autoPlayVideo last started or resumed.
     */
    private int currentVideoPosition = 0;

    /**
     * Shared by card clicks, label clicks and tab taps. A rejected click does not move
     * lastClickTime, so the window runs from the last accepted click: clicks at 0, 600 and 1200ms
     * give accepted, rejected, accepted.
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
     * Inclusive on both ends: (0, 2) yields 0, 1 or 2. Callers pass max ≥ min, since the candidate
     * list is checked to be non-empty first.
     */
    private int randomInRange(int min, int max) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Position picked for playback, -1 when none; kept while it stays among the candidates so the
     * same card keeps playing across passes.
     */
    private int playingVideoPosition = -1;
    long lastClickTime;
    /**
     * Taps on the compilation header do nothing; other taps read the position from the view's
     * holder tag and stop the current player before acting.
     */
    private final View.OnClickListener cardClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            if (isFastClick()) {
                Logger2.info(TAG, "onClick FAST");
            } else {
                int position = 0;
                if (view.getTag() instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
                    return;
                } else if (view.getTag() instanceof VideoZoneAdapter.Holder) {
                    position = ((VideoZoneAdapter.Holder) view.getTag()).position;
                }
                if (view.getTag() instanceof VideoZoneAdapter.CompilationHolder) {
                    position = ((VideoZoneAdapter.CompilationHolder) view.getTag()).getPosition();
                }
                VideoZoneManager videoZoneManager = VideoZoneManager.getInstance(BaseApp.getInstance());
                if (videoZoneManager.getCurrentHolder() != null) {
                    videoZoneManager.getCurrentHolder().getPlayController().pause();
                    videoZoneManager.getCurrentHolder().getPlayController().stopPlayer();
                }
                Logger2.info(TAG, "onClick  position = " + position + " size = " + VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size());
                // A position beyond the loaded list is not opened.
                if (position < VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    VideoCardData videoCardItem = VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                    // A compilation card opens its link instead of the player and reports a
                    // compilation click.
                    if (videoCardItem.getCompilation() != null) {
                        BaseApp.getInstance().checkAppInstalled(getContext(), videoCardItem.getCompilation().getUrl(), "");
                        StatReporter.getReporter().event(StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_CLICK, StatReporter.createParams(true))
                                .param("module_id", StatManager.getConfig().getModuleId())
                                .param("page_id", "1200")
                                .param("content_type", "video_collect")
                                .param("content_id", String.valueOf(videoCardItem.getCompilation().getId()))
                                .report();
                        return;
                    }
                    // 统计当前位置之前的合集卡片数量
                    int tagIndex = 0;
                    // Example: tapping position 7 with compilation cards at 2 and 5 gives tagIndex
                    // 2, so the full-screen player receives index 5, counted among plain videos
                    // only.
                    for (int index = 0; index < position; index++) {
                        VideoCardData videoCardItem1 = VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().get(index);
                        if (videoCardItem1.getCompilation() != null) {
                            tagIndex++;
                        }
                    }
                    VideoZoneManager.getInstance(BaseApp.getInstance()).setTagIndex(tagIndex);
                    ActivityOptions options = null;
                    // Shared-element transition options are built only on API 21 and above;
                    // otherwise null is passed.
                    if (Build.VERSION.SDK_INT >= 21) {
                        options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                    }

                    Logger2.info(TAG, "startFullScreenScrollVideoActivity case 1 ===> " + videoCardItem.toString());
                    // Request code 1000 is matched in onActivityResult, which scrolls back to the
                    // position saved in the manager.
                    VideoNavigator.openFullScreen(getActivity(), position - tagIndex, videoCardItem.getVideoId(), 1000, videoCardItem.getPlayUrl(), videoCardItem.getCardId(), options != null ? options.toBundle() : null, true, 0);
                    StatReporter.getReporter().event(StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatReporter.createParams(true))
                            .param("mod_id", StatManager.getConfig().getModuleId())
                            .param("page_id", "1200")
                            .param("trace_id", videoCardItem.getTraceId())
                            .param("cont_type", "4")
                            .param("cont_id", videoCardItem.getContentId())
                            .param("cont_pos", String.valueOf(position))
                            .param("alg_id", videoCardItem.getAlgId())
                            .param("like_cnt", String.valueOf(videoCardItem.getLikeCount()))
                            .param("view_cnt", String.valueOf(videoCardItem.getViewCount()))
                            .param("video_dur", String.valueOf(videoCardItem.getDuration()))
                            .param("ver_id", String.valueOf(videoCardItem.getAppInfo().getVersionId()))
                            .param("app_id", String.valueOf(videoCardItem.getAppInfo().getAppId()))
                            .param("click_pattern", "click")
                            .report();
                    VideoPlayerUtils.onVideoOpened();
                } else if (view.getTag() instanceof VideoZoneAdapter.Holder) {
                    VideoZoneAdapter.Holder holder = (VideoZoneAdapter.Holder) view.getTag();
                    if (holder.viewType == 3 && !footerLoading) {
                    }
                }
            }
        }
    };

    /**
     * Opens the tapped tag's link and reports a label click; position stays 0 when the tag is not
     * a label holder, so the first tag is used.
     */
    private final View.OnClickListener labelClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (isFastClick()) {
                Logger2.info(TAG, "onClick FAST");
            } else {
                int position = 0;
                if (view.getTag() instanceof VideoLabelAdapter.Holder) {
                    position = ((VideoLabelAdapter.Holder) view.getTag()).getPosition();
                }
                TagItem tagItem = labelAdapter.getTagItem(position);
                if (tagItem != null) {
                    BaseApp.getInstance().checkAppInstalled(getContext(), tagItem.getOapUrl(), "");
                    StatReporter.getReporter().event(StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatReporter.createParams(true))
                            .param("module_id", StatManager.getConfig().getModuleId())
                            .param("page_id", "1200")
                            .param("content_type", "video_tag")
                            .param("content_id", String.valueOf(tagItem.getId()))
                            .report();
                }
            }
        }
    };

    /**
     * pageIndex and pageSize go to the manager's loader; isRefresh chooses replace or append on
     * success, and isFirstPage is passed through with a flag for pageIndex == 0.
     */
    private void requestVideoList(int pageIndex, int pageSize, boolean isRefresh, boolean isFirstPage) {
        Logger2.info(TAG, "ListVideoZoneFragment do request " + pageIndex + ", " + pageSize);
        // Arms the delayed entry animation for the first page-0 load only.
        if (pageIndex == 0 && firstLoad) {
            videoRecyclerView.postDelayed(this::runEntryAnimation, 380);
        }
        VideoZoneManager.getInstance(BaseApp.getInstance()).loadVideoList(BaseApp.getInstance().getUserToken(), pageIndex, pageSize, new FutureCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult listResult) {
                List<VideoCardData> videoList = listResult.getVideos();
                for (int i = 0; i < videoList.size(); i++) {
                    Logger2.info(TAG, "request onSuccess" + videoList.get(i).toString());
                }
                hideLoading();
                // A refresh or page 0 is handed to setVideos, any other page to appendVideos; tab
                // taps therefore replace the list when on page 0.
                if (isRefresh || pageIndex == 0) {
                    Logger2.info(TAG, "Refresh onSuccess");
                    videoAdapter.setVideos(videoList);
                    // Starts the entry animation on the first page-0 result and on every refresh;
                    // its end triggers autoPlayVideo through the layout animation listener.
                    if (pageIndex == 0 && firstLoad || isRefresh) {
                        firstLoad = false;
                        videoRecyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger2.info(TAG, "load more onSuccess");
                    videoAdapter.appendVideos(videoList);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logger2.info(TAG, "request onFailure " + error.getMessage());
                hideLoading();
                showLoadError(error.getMessage());
            }
        }, pageIndex == 0, isFirstPage);
    }

    /**
     * Fetches up to 12 tags from offset 0. An empty, null or failed result hides the strip;
     * otherwise refresh replaces the tags and other loads append them.
     */
    private void requestLabelTags(boolean isRefresh) {
        Logger2.info(TAG, "requestTag isRefresh = " + isRefresh);
        VideoZoneManager.getInstance(BaseApp.getInstance()).loadTags(BaseApp.getInstance().getUserToken(), 0, 12, new FutureCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult listResult) {
                List<TagItem> tagList = listResult.getTags();
                if (tagList == null || tagList.size() == 0) {
                    setLabelListVisible(false);
                } else {
                    if (isRefresh) {
                        Logger2.info(TAG, "Refresh onSuccess");
                        labelAdapter.replaceItems(tagList);
                    } else {
                        Logger2.info(TAG, "load more onSuccess");
                        labelAdapter.appendItems(tagList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                setLabelListVisible(false);
                Logger2.info(TAG, "request onFailure " + error.getMessage());
            }
        });
    }

    /**
     * Sets the compact state: small black title, opaque clickable title bar raised by bgInRange,
     * hidden subtitle and background, title container raised by titleContainerOffset. The alpha
     * check skips the work when already in this state.
     */
    private void showExpandedTitle() {
        if (whiteTitleView.getAlpha() > 0) {
            pageBgView.setAlpha(0);
            titleBarBg.setClickable(true);
            titleBarBg.setY(-bgInRange);
            titleBarBg.setAlpha(1);
            subtitleView.setAlpha(0);
            titleContainer.setY(-titleContainerOffset);
            titleContainer.setTranslationX(-titleTranslationX);
            whiteTitleView.setAlpha(0);
            blackTitleView.setAlpha(1);
            whiteTitleView.setTextSize(smallTitleSize);
            blackTitleView.setTextSize(smallTitleSize);
        }
    }

    /**
     * Restores the large header state at rest positions and closes the label strip; the
     * black-title alpha check skips the work when already restored.
     */
    private void showCollapsedTitle() {
        if (blackTitleView.getAlpha() > 0) {
            pageBgView.setAlpha(1);
            pageBgView.setY(0);
            titleBarBg.setAlpha(0);
            titleBarBg.setClickable(false);
            subtitleView.setAlpha(1);
            titleContainer.setY(0);
            titleContainer.setTranslationX(0);
            whiteTitleView.setAlpha(1);
            blackTitleView.setAlpha(0);
            whiteTitleView.setTextSize(largeTitleSize);
            blackTitleView.setTextSize(largeTitleSize);
            if (labelListView.getVisibility()==View.VISIBLE){
                setLabelListVisible(false);
            }
        }
    }

    /**
     * When the first child is past position 8 the list jumps to 8 first, so the smooth scroll
     * covers at most eight items: from 40 it jumps to 8 and then animates to 0.
     */
    private void scrollListToTop() {
        RecyclerView recyclerView = videoRecyclerView;
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 8) {
            videoRecyclerView.scrollToPosition(8);
        }
        videoRecyclerView.smoothScrollToPosition(0);
        if (labelListView.getVisibility() == View.VISIBLE) {
            setLabelListVisible(false);
        }
    }

    /**
     * With nothing loaded the full-page network error is shown; otherwise the error message picks
     * the footer text.
     */
    private void showLoadError(String code) {
        if (VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList() == null || VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            NetworkUtils2.showNetworkError(rootView.getContext());
        } else {
            // Messages "2000" and "4000" show the failure text and "2001" the empty text in the
            // footer; other messages, or a null one, change nothing.
            switch (code == null ? "" : code) {
                case "2000":
                case "4000":
                    if (videoAdapter.getFooterView() != null) {
                        videoAdapter.getFooterView().showError(videoAdapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_fail));
                        videoAdapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    return;
                case "2001":
                    if (videoAdapter.getFooterView() != null) {
                        videoAdapter.getFooterView().showEmpty(videoAdapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_none));
                        videoAdapter.getFooterView().setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * footerLoading is set even when the footer is missing or already visible; the loading text is
     * shown only if the footer was hidden.
     */
    private void showLoadingFooter(String msg) {
        Logger2.info(TAG, "showFooterLoading");
        footerLoading = true;
        if (videoAdapter != null && videoAdapter.getFooterView() != null && videoAdapter.getFooterView().getVisibility() != View.VISIBLE) {
            Logger2.info(TAG, "showFooterLoading " + msg);
            videoAdapter.getFooterView().showLoading(msg);
            videoAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility and divider are updated together so the divider never shows over the strip.
     */
    private void setLabelListVisible(boolean isShow) {
        labelListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateDividerAlpha(isShow);
    }

    /**
     * The divider is opaque only when the strip is hidden and the black title is fully opaque,
     * meaning the compact title bar is in place.
     */
    private void updateDividerAlpha(boolean isShow) {
        Logger2.info("lxc", "showLabelList=" + isShow + " pageTitleBlack.getAlpha()=" + blackTitleView.getAlpha());
        float alpha = isShow || blackTitleView.getAlpha() < 1 ? 0 : 1;
        dividerLine.setAlpha(alpha);
    }

    /**
     * Does nothing without tags. Otherwise the strip is made visible and slides down by 40dp over
     * 250ms; earlier listeners are dropped so only the latest run sets labelShown.
     */
    private void showLabelAnimated(final View view) {
        if (labelAdapter != null && labelAdapter.getItemCount() > 0) {
            setLabelListVisible(true);
            view.setVisibility(View.VISIBLE);
            if (slideOutAnim == null) {
                slideOutAnim = ObjectAnimator.ofFloat(view, "translationY", 0f, DensityUtils.dpToPx(getResources(), 40f));
                slideOutAnim.setDuration(animationDuration);
            }

            slideOutAnim.removeAllListeners();
            slideOutAnim.start();
            slideOutAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    labelShown = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * Keeps the strip visible while it slides back up from 40dp to 0, then hides it when the
     * animation ends; without tags nothing happens.
     */
    private void hideLabelAnimated(final View view) {
        if (labelAdapter != null && labelAdapter.getItemCount() > 0) {
            setLabelListVisible(true);
            if (slideInAnim == null) {
                slideInAnim = ObjectAnimator.ofFloat(view, "translationY", DensityUtils.dpToPx(getResources(), 40f), 0f);
                slideInAnim.setDuration(animationDuration);
            }

            slideInAnim.removeAllListeners();
            slideInAnim.start();
            slideInAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding happens at the end so the slide is seen; the same end re-arms the
                    // show gate.
                    view.setVisibility(View.GONE);
                    labelHidden = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * 自动播放视频
     */
    public synchronized void autoPlayVideo() {
        // Requires a connection and at least 200ms since the last pass. It scans the visible range
        // across both spans, keeps video cards (viewType 2) whose preview is visible enough as
        // candidates and stops the others, then plays or resumes one candidate and records it as
        // the manager's current holder.
        Logger2.info(TAG, "autoPlayVideo");
        if (!NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
            ToastHelper.with(getContext()).show(R.string.card_tips_no_network);
            return;
        }
        long curTime = System.currentTimeMillis();
        // Drops passes closer than 200ms, for example when the layout animation end and the
        // idle-scroll timer both fire.
        if (curTime - lastAutoPlayTime < 200) {
            Logger2.debug(TAG, " autoPlayVideo aborted by short dur time");
            return;
        } else {
            lastAutoPlayTime = curTime;
        }
        List<Integer> inCenterVideoList = new ArrayList<>();
        try {
            int[] firstVisibleItemPosition = new int[2];
            int[] lastVisibleItemPosition = new int[2];
            ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItemPosition);
            ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleItemPosition);
            Logger2.info(TAG, "firstVisiblePos = " + firstVisibleItemPosition[0] + "-" + firstVisibleItemPosition[1] + " lastVisiblePos = " + lastVisibleItemPosition[0] + "-" + lastVisibleItemPosition[1]);
            //判断是否在可视区内
            int top = 0;
            int visibleHeight = 0;
            if (currentVideoPosition < firstVisibleItemPosition[0] || currentVideoPosition > lastVisibleItemPosition[1]) {
                Logger2.info(TAG, " video position is out of range");
            }
            top = videoRecyclerView.getPaddingTop();
            visibleHeight = videoRecyclerView.getHeight();
            //计算可视区偏移量
            for (int i = Math.min(firstVisibleItemPosition[0], firstVisibleItemPosition[1]); i <= Math.max(lastVisibleItemPosition[0], lastVisibleItemPosition[1]); i++) {
                // Children are looked up by adapter position, as the spans may hold them in any
                // order.
                View itemView = videoRecyclerView.getLayoutManager().findViewByPosition(i);
                // Positions without an attached view, such as -1 from an empty span, are skipped.
                if (itemView == null) {
                    continue;
                }
                int itemViewHeight = itemView.getHeight();
                int curViewPoint = 0;
                // Cards in the top row use the top test: the clipped part of the preview must be
                // under a fifth of its height.
                if (i == firstVisibleItemPosition[0] || i == firstVisibleItemPosition[1]) {
                    curViewPoint = itemView.getTop();
                }
                if (itemView.getTag() instanceof VideoZoneAdapter.Holder) {
                    VideoZoneAdapter.Holder videoCardItem = (VideoZoneAdapter.Holder) itemView.getTag();
                    if (videoCardItem.viewType == 2) {
                        //判断视频播放卡片距离顶部位置
                        //第一个卡片
                        if (i == firstVisibleItemPosition[0] || i == firstVisibleItemPosition[1]) {
                            int height = videoCardItem.getPreviewView().getHeight();
                            int top1 = videoCardItem.getPreviewView().getTop();
                            Rect rect = getLocalVisibleRect(videoCardItem.getPreviewView());
                            if (height != 0) {
                                // Example: a 400px preview with rect.top 60 gives 0.15 and becomes
                                // a candidate; rect.top 100 gives 0.25 and the card is stopped. A
                                // zero height skips the test.
                                double disP = rect.top / (double) height;
                                if (disP < 0.2 && disP >= 0) {
                                    inCenterVideoList.add(i);
                                    Logger2.info(TAG, "no." + i + " video card is in first position height = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    videoCardItem.getPlayController().pause();
                                    videoCardItem.getPlayController().stopPlayer();
                                    Logger2.info(TAG, "no." + i + " video card is to out of first position = " + height + " disP = " + disP + " rect.top = " + rect.top);

                                }
                            }
                            //最后一个卡片
                        } else if (i == lastVisibleItemPosition[0] || i == lastVisibleItemPosition[1]) {
                            int height = videoCardItem.getPreviewView().getHeight();
                            Rect rect = getLocalVisibleRect(videoCardItem.getPreviewView());
                            if (height != 0) {
                                // Bottom-row cards use the visible bottom instead: at least half
                                // the preview must show. rect.bottom 180 of 400 gives 0.45, so
                                // that card is stopped.
                                double disP = rect.bottom / (double) height;
                                if (disP >= 0.5 && disP <= 1.0) {
                                    inCenterVideoList.add(i);
                                    Logger2.info(TAG, "no." + i + " video card is in last position height = " + height + " rect.bottom = " + rect.bottom);
                                } else {
                                    videoCardItem.getPlayController().pause();
                                    videoCardItem.getPlayController().stopPlayer();
                                    Logger2.info(TAG, "no." + i + " video card is out of last position height = " + height + " rect.bottom = " + rect.bottom);
                                }
                            }
                            //中间的卡片
                        } else {
                            // Cards between the first and last rows use the same top test as the
                            // first row.
                            int height = videoCardItem.getPreviewView().getHeight();
                            Rect rect = getLocalVisibleRect(videoCardItem.getPreviewView());
                            if (height != 0) {
                                double disP = rect.top / (double) height;
                                if (disP < 0.2 && disP >= 0) {
                                    inCenterVideoList.add(i);
                                    Logger2.info(TAG, "no." + i + " video card is in middle position height = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    videoCardItem.getPlayController().pause();
                                    videoCardItem.getPlayController().stopPlayer();
                                    Logger2.info(TAG, "no." + i + " video card is to out of middle position = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        }
                    }
                }
            }
            if (inCenterVideoList.size() < 1) {
                //没有合适的视频播放
                if (VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder() != null) {
                    VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().pause();
                    VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().stopPlayer();
                    Logger2.info(TAG, " there is no video");
                }
                return;
            }

            VideoZoneAdapter.Holder curVideoCardItem = null;
            //先从候选集中找出
            for (int i = 0; i < inCenterVideoList.size(); i++) {
                Logger2.info(TAG, " 符合条件的视频: " + inCenterVideoList.get(i));
            }
            // The card already chosen keeps playing if still a candidate; otherwise one candidate
            // is drawn at random.
            if (playingVideoPosition != -1 && inCenterVideoList.contains(playingVideoPosition)) {
                Logger2.info(TAG, " 命中 : " + playingVideoPosition + " firstVisiblePosition[0] = " + firstVisibleItemPosition[0]);
            } else {
                playingVideoPosition = inCenterVideoList.get(randomInRange(0, inCenterVideoList.size() - 1));
                Logger2.info(TAG, " 随机选 : " + playingVideoPosition + " firstVisiblePosition[0] " + firstVisibleItemPosition[0]);
            }
            int selectedPosition = -1;
            // The chosen view is looked up again; if it is gone, curVideoCardItem stays null and
            // the previous player is stopped below.
            if (videoRecyclerView.getLayoutManager().findViewByPosition(playingVideoPosition) != null) {
                if (videoRecyclerView.getLayoutManager().findViewByPosition(playingVideoPosition).getTag() instanceof VideoZoneAdapter.Holder) {
                    curVideoCardItem = (VideoZoneAdapter.Holder) videoRecyclerView.getLayoutManager().findViewByPosition(playingVideoPosition).getTag();
                    selectedPosition = playingVideoPosition;
                }
            }
            VideoZoneAdapter.Holder lastVideoCardItem = VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder();
            Logger2.info(TAG, " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            // A different holder is played from the start after the old one is stopped; the same
            // holder is resumed.
            if (curVideoCardItem != null) {
                if (lastVideoCardItem == null || lastVideoCardItem != curVideoCardItem) {
                    if (lastVideoCardItem != null) {
                        //真正去暂停，播放其他视频
                        lastVideoCardItem.getPlayController().pause();
                        lastVideoCardItem.getPlayController().stopPlayer();
                    }
                    curVideoCardItem.playVideo();
                    Logger2.info(TAG, " video  is new to start");
                } else {
                    curVideoCardItem.resumePlayback();
                    Logger2.info(TAG, " video  is resume to start");
                }
                //记录当前正在播放的
                VideoZoneManager.getInstance(BaseApp.getInstance()).setCurrentHolder(curVideoCardItem);
                currentVideoPosition = selectedPosition;
            } else {
                if (lastVideoCardItem != null) {
                    //真正去暂停，播放其他视频
                    lastVideoCardItem.getPlayController().pause();
                    lastVideoCardItem.getPlayController().stopPlayer();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a layout manager that is not staggered, ends the pass without
            // changing playback further.
            e.printStackTrace();
        }
    }

    /**
     * Pending 100ms auto-play timer; replaced by each scheduleAutoPlay call and disposed in
     * onDestroy.
     */
    private Disposable autoPlayDisposable;

    public synchronized void scheduleAutoPlay() {
        // Waits 100ms after the trigger so the list has settled before visibility is measured.
        // autoPlayVideo then runs through autoPlayAfterDelay. Each call replaces the pending
        // timer; onDestroy disposes it.
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        // The timer runs on the io scheduler and its result is delivered on the main thread, where
        // views may be measured.
        autoPlayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::autoPlayAfterDelay);

    }

    /**
     * 获取view在自身坐标系中的可见区域
     */
    public Rect getLocalVisibleRect(View view) {
        // A fresh Rect per call; only the rect is returned and the boolean result of the view call
        // is not kept.
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        return r;
    }

    /**
     * Smooth-scrolls to the position stored in the manager's savedPosition.
     */
    public void scrollToSavedPosition() {
        int savePos = VideoZoneManager.getInstance(BaseApp.getInstance()).savedPosition;
        videoRecyclerView.smoothScrollToPosition(savePos);
        Logger2.info(TAG, "update position " + savePos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed when the full-screen player is opened from a card.
        if (requestCode == 1000) {
            scrollToSavedPosition();
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        //埋点
        int[] pageId = PageStatConfig.Companion.getInstance().getStatIds(102);
        // The first config id becomes the page id; the second is attached as extra only when it is
        // not negative.
        StatPageInfo pageInfo = new StatPageInfo(pageId[0] + "", "1200");
        pageInfo.setExtra(pageId[1] < 0 ? null : (pageId[1] + ""));
        return pageInfo;
    }

    @Override
    public void onDestroy() {
        // Tears down in turn: event bus registration, adapter players, posted runnables, the
        // pending auto-play timer and the manager's resources.
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (videoAdapter != null) {
            videoAdapter.releasePlayers();
        }
        if (handler != null) {
            handler.removeCallbacks(scrollToTopTask);
            handler.removeCallbacks(refreshTimeoutTask);
        }
        // Locks the fragment as scheduleAutoPlay does, so a timer cannot be set up in between the
        // check and the disposal.
        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }
        VideoZoneManager.getInstance(BaseApp.getInstance()).release();
    }


    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // Selecting the tab loads the current page only when nothing is loaded and no request is
        // in flight.
        if (VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0 && !footerLoading && !refreshPending) {
            requestVideoList(VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, false);
        }
    }


    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        PageStatTracker.trackVisible();
        // Becoming visible schedules auto-play and refreshes the adapter's item count.
        if (videoAdapter != null) {
            scheduleAutoPlay();
            videoAdapter.refreshItemCount(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info(TAG, "video zone fragment onHiddenChanged " + hidden);
        // Showing the fragment reports visibility and schedules auto-play; hiding it pauses the
        // current card without releasing its player.
        if (!hidden) {
            PageStatTracker.trackShown();
            scheduleAutoPlay();

        } else {
            if (VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder() != null) {
                VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().pause();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // A single tap reloads the current page when it would replace the list and no request is
        // in flight. A second tap within 1s closes labels, scrolls to the top and requests the
        // next page (or page 0 again if still on it).
        if (!isFastClick()) {
            if (getActivity() != null && NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
                int pageIndex=VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex;
                if (!footerLoading && !refreshPending && (pageIndex == 0 || VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0)) {
                    requestVideoList(pageIndex,10,false,pageIndex==0);
                }
            }
            return true;
        } else {
            // isScroll stays null when the list has no children, and then no double-tap event is
            // reported.
            String isScroll = null;
            String isRefresh = "1";
            if (labelListView.getVisibility() == View.VISIBLE) {
                setLabelListVisible(false);
            }
            //如果点击时为二次点击，则滚动回列表顶部
            if (videoRecyclerView != null && videoRecyclerView.getChildCount() > 0) {
                scrollListToTop();
                isScroll = "1";
            }
            //如果有网络，则进行刷新操作；无网络，则不刷新
            if (getActivity() != null && NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
                // Past page 0 the next page replaces the list, for example page 3 after page 2; on
                // page 0 it is requested again and replaces the list because page 0 always does.
                if (VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex != 0) {
                    requestVideoList(++VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, true, false);
                } else {
                    requestVideoList(VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, true);
                }
            } else {
                // Without a connection the double tap still scrolls, and the event reports that no
                // refresh happened.
                isRefresh = "0";
            }
            if (isScroll != null) {
                StatReporter.getReporter().event(StatEvent.MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER, StatReporter.createParams(true))
                        .param("module_id", StatManager.getConfig().getModuleId())
                        .param("page_id", "1200")
                        .param("is_refresh", isRefresh)
                        .param("is_to_top", isScroll)
                        .report();
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChangedEvent(NetworkChangeEvent event) {
        if (getActivity() != null && NetworkUtils2.isNetworkConnected(BaseApp.getInstance())) {
            int pageIndex=VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex;
            // Unlike tab taps, no check for a request in flight is made here.
            if (pageIndex == 0 || VideoZoneManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
                requestVideoList(pageIndex,10,false,pageIndex==0);
            }
            // Reconnecting reloads the current page when it would replace the list, and resets the
            // manager's networkResetFlag.
            VideoZoneManager.getInstance(BaseApp.getInstance()).networkResetFlag = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player is released later in onStop.
        if (VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder() != null) {
            VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().pause();
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent and not attached; the fragment host adds the returned view.
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_list_video_zone,null,false);
        Logger2.info(TAG, "ListVideoZoneFragment onSafeCreateView");
        EventBusHelper.register(this);
        initView();
        initDimens();
        // The page index is reset before the first request so a new view always starts from page
        // 0.
        VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex = 0;
        requestVideoList(VideoZoneManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, true);
        requestLabelTags(true);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses and releases the current player when the fragment stops, checking both holder and
        // controller for null first.
        if (VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder() != null && VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController() != null) {
            VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().pause();
            VideoZoneManager.getInstance(BaseApp.getInstance()).getCurrentHolder().getPlayController().releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
         public void onUpdateLikeCount(LikeCountEvent event){
        // Any like-count event rebinds every item so the new count shows.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }
}
