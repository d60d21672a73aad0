/*
 * Shows a two-column staggered grid of video cards under a collapsing title header, with a row of
 * tag labels, and auto-plays one card that is mostly in view. The shared QgVideoInfoManager
 * singleton supplies and holds the list, its sessionCount and the playing card. onSafeCreateView
 * builds the views in initView and then sets the pixel thresholds in initDimensions, which
 * updateTitleAnimation reads on every scroll and fling; it then resets sessionCount to 0 and
 * requests the first video page and the tag list. Each video response either replaces the
 * adapter's list (on refresh or session 0) or is appended to it, and the loading and refreshing
 * flags stop scroll-triggered load-more from starting while a request is pending. Lifecycle
 * callbacks pause, stop or release the player of the holder stored in the manager.
 */
package com.oplus.play.feature.video.internel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.media.TagItem;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.ui.BezierInterpolator;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import com.nearme.play.R;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import io.reactivex.Observable;

import app.image.ImageLoader;

import media.LikeUpdateEvent;
import game.video.QgVideoListResult;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import account.UserServiceHelper;

import app.webcache.key.CacheEntryKey;

import app.video.FullscreenStatReporter;
import app.video.VideoActivityLauncher;

public class ListVideoZoneFragment extends BaseQgFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Adapter position of the first attached child, recorded each time the scroll state changes;
     * onScrolled compares it with 2, 3 and 4 to decide whether the label row reacts to the scroll.
     */
    private int currentScrollPosition;
    /**
     * Distance in px over which the header moves from expanded to collapsed, 198.33 dp minus 108
     * dp = 90.33 dp; it is the divisor for expandFraction in updateTitleAnimation.
     */
    private int titleScrollRange;

    /**
     * bgInTop minus titleEndTop, 158.33 dp - 108 dp = 50.33 dp: the span over which backContainer
     * fades in, and its Y offset once collapsed.
     */
    private int titleBackRange;
    private int titleOffsetTop;
    private int titleOffsetX;

    private final int pageSize = 6;
    /**
     * Added to titleSmallSize with weight expandFraction, so the title text goes from 16 sp when
     * collapsed to 12 + 16 = 28 sp when fully expanded, matching titleBigSize.
     */
    private float titleFontScaleFactor;

    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoZoneAdapter videoZoneAdapter;

    /**
     * Set by showFooterLoading and cleared only by hideLoading. While it is true, onScrolled and
     * the tab handlers start no further page request.
     */
    private boolean loading = false;
    /**
     * Set when a pull-to-refresh starts; cleared by hideLoading or by refreshTimeoutTask.
     */
    private boolean refreshing = false;
    /**
     * Guards the one-time entrance layout animation. applyFirstLoadAnimation (posted 380 ms after
     * the first request) and the first successful session-0 response each clear it, and whichever
     * runs first starts the animation.
     */
    private boolean firstLoad = true;

    private ImageView backButton;
    private TextView titleBig, titleSmall;
    private TextView subtitle;
    private View labelLayout;
    /**
     * Sizes are in sp, because TextView.setTextSize(float) takes scaled pixels.
     */
    private final float titleBigSize = 28.f;
    private final float titleSmallSize = 16.f;
    private View labelContainer;
    private VideoLabelAdapter videoLabelAdapter;
    /**
     * Gate for showLabel, which runs only when this is true and then clears it. It is re-armed
     * when animateLabelHide's animator ends, or directly in onScrolled when the first visible
     * position is 3.
     */
    private boolean labelShownOnScroll = false;
    /**
     * Gate for hideLabel, which runs only when this is true and then clears it. animateLabelShow's
     * end callback sets it back, so the two label animations alternate rather than stack.
     */
    private boolean labelHiddenOnScroll = true;
    /**
     * 手指拖动距离超过阈值
     */
    private boolean scrollingUp = false;
    /**
     * Each animator is created lazily by the method that plays it (this one by animateLabelShow,
     * the other by animateLabelHide) and is cancelled and dropped in onDestroy.
     */
    private ObjectAnimator hideLabelAnimator;
    private ObjectAnimator showLabelAnimator;
    private final int labelAnimationDuration = 250;
    /**
     * Screen Y values in px of the second child's top: above titleStartTop the header starts to
     * collapse, and at titleEndTop or above it is fully collapsed.
     */
    private int titleStartTop, titleEndTop;
    private View titleBackground, backContainer;
    /**
     * Screen Y in px below which backContainer begins to slide and fade in during the collapse.
     */
    private int bgInTop;

    /**
     * Posted 5000 ms after a pull-to-refresh and removed by hideLoading. If no response arrives
     * first, it stops the spinner, clears refreshing so load-more can run again, and shows a
     * failure toast; loading is left as it is.
     */
    private final Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                Logger2.info("ListVideoZoneFragment", "onRefresh time out");
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
                ToastHelper.show(R.string.request_failed);
            }
        }
    };

    /**
     * A smooth scroll to 0 followed by an immediate jump to 0. When the big title is still not
     * fully opaque afterwards (the header is not at its expanded state), a second smooth scroll is
     * issued. onDestroy removes any pending run.
     */
    private final Runnable scrollTopTask = new Runnable() {
        @Override
        public void run() {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.scrollToPosition(0);
            if (titleBig.getAlpha() != 1) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * Created on first use by randomInRange.
     */
    private Random random;

    public ListVideoZoneFragment() {
        super();
    }

    /**
     * Time of the last accepted autoPlayVideo call; calls within 200 ms of it are dropped.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Adapter position of the card most recently started or resumed by autoPlayVideo.
     */
    private int lastPlayIndex = 0;
    /**
     * Position of the card picked to play, or -1 when none has been picked yet. autoPlayVideo
     * keeps it while that card stays eligible, so the same video keeps playing across scrolls
     * instead of a new random pick each time.
     */
    private int selectedPlayIndex = -1;

    /**
     * Turns a clicked card into a data position in the manager's current list and stops any
     * playing card. It then either opens the compilation link or launches the fullscreen player,
     * and reports the click through StatManager.
     */
    private final View.OnClickListener videoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.info("ListVideoZoneFragment", "onClick FAST");
                return;
            }

            if (v.getTag() instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
                return;
            }

            // When the tag is neither holder type, the index stays 0, so the click acts on the
            // first item of the list.
            int index = 0;
            if (v.getTag() instanceof VideoZoneAdapter.Holder) {
                VideoZoneAdapter.Holder holder = (VideoZoneAdapter.Holder) v.getTag();
                index = holder.position;
            }

            if (v.getTag() instanceof VideoZoneAdapter.CompilationHolder) {
                VideoZoneAdapter.CompilationHolder holder = (VideoZoneAdapter.CompilationHolder) v.getTag();
                index = holder.getDataPosition();
            }
            // The playing card is paused and stopped before navigating away, so the list's player
            // is not left running behind the next screen.
            QgVideoInfoManager manager = QgVideoInfoManager.getInstance(BaseApp.getInstance());
            if (manager.getHolder() != null) {
                manager.getHolder().getVideoController().pause();
                manager.getHolder().getVideoController().stopPlayer();
            }
            Logger2.info("ListVideoZoneFragment", "onClick  position = " + index + " size = " + manager.getCurrentVideoList().size());
            // An index at or past the end of the list (a footer, for example) skips navigation and
            // falls through to the else branch.
            if (index < manager.getCurrentVideoList().size()) {
                QgVideoInfo info = manager.getCurrentVideoList().get(index);
                // 合辑卡片直接跳转
                if (info.getQgVideoCompilationInfo() != null) {
                    JumpRouter.jumpWithTrace(getContext(), info.getQgVideoCompilationInfo().getJumpUrl(), "");
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_CLICK, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", "1200")
                            .put("content_type", "video_collect")
                            .put("content_id", String.valueOf(info.getQgVideoCompilationInfo().getId()))
                            .upload();
                    return;
                }
                //剔除合辑加载视频
                int count = 0;
                for (int i = 0; i < index; i++) {
                    if (manager.getCurrentVideoList().get(i).getQgVideoCompilationInfo() != null) {
                        count++;
                    }
                }
                manager.setCompilationOffset(count);
                // A scene-transition bundle is built only on API 21 and later; on older versions
                // null is passed and the activity opens without the shared transition.
                int version = Build.VERSION.SDK_INT;
                ActivityOptions options = null;
                // 只有在android5.0以上，才有形变动画
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                }
                Logger2.info("ListVideoZoneFragment", "startFullScreenScrollVideoActivity case 1 ===> " + info);
                // Request code 1000 is the one onActivityResult checks before restoring the list
                // position.
                VideoActivityLauncher.startFullScreenScrollVideoActivity(getActivity(),
                        index - count,
                        info.getVideoPreviewPicture(), 1000,
                        info.getWidth(), info.getHeight(),
                        options != null ? options.toBundle() : null, true, 0);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("trace_id", info.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", info.getVideoId())
                        .put("cont_pos", String.valueOf(index))
                        .put("alg_id", info.getSrcKey())
                        .put("like_cnt", String.valueOf(info.getLikedTimes()))
                        .put("view_cnt", String.valueOf(info.getPlayTimes()))
                        .put("video_dur", String.valueOf(info.getVideoDuration()))
                        .put("ver_id", String.valueOf(info.getGameInfo().getVid()))
                        .put("app_id", String.valueOf(info.getGameInfo().getAppid()))
                        .put("click_pattern", "click")
                        .upload();
                FullscreenStatReporter.clearIds();
            } else if (v.getTag() instanceof VideoZoneAdapter.Holder) {
                VideoZoneAdapter.Holder holder = (VideoZoneAdapter.Holder) v.getTag();
                if (holder.viewType == 3) {
                    boolean isLoading = loading;
                }
            }
        }
    };

    long lastClickTime;

    /**
     * Returns true when the previous accepted click was less than 1000 ms ago. Only accepted
     * clicks update lastClickTime, so a burst of taps does not extend the window. The one
     * timestamp is shared by video clicks, label clicks and tab selections. Example: with
     * lastClickTime at 0 the first click is accepted; a click 500 ms later is fast; a click 1200
     * ms after the first is accepted. An elapsed time of 0 or less also counts as not fast.
     */
    private boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if(1000 > elapsedTime && elapsedTime > 0L){
            return true;
        }else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    /**
     * Opens the tag's link and reports it. The label's position is taken from the holder's
     * getViewType() value, with 0 as the default when the tag is of another type.
     */
    private final View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.info("ListVideoZoneFragment", "onClick FAST");
                return;
            }
            int position = 0;
            if (v.getTag() instanceof VideoLabelAdapter.Holder) {
                VideoLabelAdapter.Holder holder = (VideoLabelAdapter.Holder) v.getTag();
                position = holder.getViewType();
            }
            // When getItem returns null, nothing is opened or reported.
            TagItem item = videoLabelAdapter.getItem(position);
            if (item == null) {
                return;
            }
            JumpRouter.jumpWithTrace(getContext(), item.getOapUrl(), "");
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatManager.getEventType(true))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("page_id", "1200")
                    .put("content_type", "video_tag")
                    .put("content_id", String.valueOf(item.getId()))
                    .upload();
        }
    };
    private int lastVisibleIndex;
    private LayoutAnimationController layoutAnimationController;

    /**
     * 初始化
     */
    private void initDimensions() {
        // The 0 dp offset makes every translationX term in applyCollapsedTitle and
        // updateTitleAnimation work out to 0.
        titleOffsetX = DisplayUtils.dpToPxByResources(getResources(), 0.f);//our title translationX offset value
        titleStartTop = DisplayUtils.dpToPxByResources(getResources(), 198.33f);
        titleOffsetTop = DisplayUtils.dpToPxByResources(getResources(), 65.f); //our background translationY offset value
        titleEndTop = DisplayUtils.dpToPxByResources(getResources(), 108.f);
        bgInTop = DisplayUtils.dpToPxByResources(getResources(), 158.33f);
        // Both ranges depend on the dp values above being converted first, so initDimensions must
        // run before any scroll calls updateTitleAnimation; otherwise titleScrollRange is 0 and
        // expandFraction divides by zero.
        titleScrollRange = titleStartTop - titleEndTop;
        titleBackRange = bgInTop - titleEndTop;
        titleFontScaleFactor = 12.0f;
    }

    /**
     * Builds the entrance animation once and reuses it. Each child slides up from 100 dp below
     * over 460 ms while fading in over 280 ms. Children start in order, each delayed by 0.1 of the
     * animation's duration, and the listener is set again on every call.
     */
    private void initAutoPlayAnimation() {

        if (layoutAnimationController == null) {
            BezierInterpolator translationInterpolator = new BezierInterpolator(0.22f, 0.0, 0.0, 1.0f, false);
            TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, DisplayUtils.dpToPxByResources(rootView.getResources(), 100f), 0);
            translationAnimation.setInterpolator(translationInterpolator);
            translationAnimation.setDuration(460);

            BezierInterpolator alphaInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f, false);
            Animation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setInterpolator(alphaInterpolator);
            alphaAnimation.setDuration(280);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(translationAnimation);
            set.addAnimation(alphaAnimation);
            // Fill-after keeps each child at its final position and full opacity once its
            // animation ends.
            set.setFillAfter(true);

            layoutAnimationController = new LayoutAnimationController(set);
            layoutAnimationController.setDelay(0.1f);
            layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        }
        // autoPlayVideo runs when the whole layout animation ends, so playback starts only after
        // the cards have settled in place.
        recyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束的时候，就进行播放操作
                Logger2.info("ListVideoZoneFragment", " autoPlayVideo onAnimationEnd");
                autoPlayVideo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setLayoutAnimation(layoutAnimationController);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        Logger2.info("ListVideoZoneFragment", "ListVideoZoneFragment initView");

        backButton = rootView.findViewById(R.id.back_icon);
        titleBackground = rootView.findViewById(R.id.title_background);
        backContainer = rootView.findViewById(R.id.back_container);
        backContainer.setOnClickListener(v -> onBackClick(v));
        labelLayout = rootView.findViewById(R.id.label_layout);
        titleBig = rootView.findViewById(R.id.title_big);
        titleSmall = rootView.findViewById(R.id.title_small);
        subtitle = rootView.findViewById(R.id.page_subtitle);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);

        recyclerView = rootView.findViewById(R.id.video_list);

        // The two spans are why autoPlayVideo and onScrolled read two-element position arrays, one
        // entry per span.
        StaggeredGridLayoutManager layoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        videoZoneAdapter = new VideoZoneAdapter(getContext(), videoItemClickListener);
        videoZoneAdapter.setHeaderVisible(true);
        recyclerView.setAdapter(videoZoneAdapter);
        recyclerView.addItemDecoration(new VideoZoneItemDecoration());

        // 加载动画播放后，才触发播放逻辑
        initAutoPlayAnimation();

        swipeRefreshLayout.setProgressViewOffset(false, 0, DisplayUtils.dpToPxByResources(swipeRefreshLayout.getResources(), 60F));
        // A pull-down increments the manager's sessionCount before requesting, so the request uses
        // a fresh session with the refresh flag, which replaces the list. Tags are reloaded too,
        // and the 5 s timeout is armed in case no response arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                int session = ++QgVideoInfoManager
                        .getInstance(BaseApp.getInstance())
                        .sessionCount;
                requestVideoList(session, 10, true, true);
                requestTagList(true);

                ThreadUtils.postToMainThreadDelayed(refreshTimeoutTask, 5000L);

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("refresh_type", "pull_down")
                        .upload();
            }
        });

        // Returning false leaves fling handling to RecyclerView; the header is only updated at the
        // start of the fling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.info("onScrolled", "onFling velocityY=" + velocityY);
                updateTitleAnimation();
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int initialOffset = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 添加非空保护
                if (recyclerView.getChildCount() == 0
                        || !ActivityStateUtil.isActivityAlive(getActivity())) {
                    return;
                }
                // 当不滚动时,恢复加载网络图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startAutoPlayDelayed();
                    ImageLoader.resumeLoading(getContext());
                    for (int i = lastVisibleIndex - 5; i <= lastVisibleIndex; i++) {
                        if (i >= 0 && i < QgVideoInfoManager
                                .getInstance(BaseApp.getInstance())
                                .getCurrentVideoList().size()) {
                            Logger2.info("ListVideoZoneFragment", " preCacheVideo preCacheIndex:" + i);
                            QgVideoInfo info = QgVideoInfoManager
                                    .getInstance(BaseApp.getInstance())
                                    .getCurrentVideoList().get(i);
                            if (info != null) {
                                QgVideoInfoManager.getInstance(BaseApp.getInstance()).preCacheVideo(info);
                            }
                        }
                    }
                } else {
                    ImageLoader.pauseLoading(getContext());
                    // 当有滚动时,停止预缓存
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).stopAllPreCache();
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ListVideoZoneFragment.this.recyclerView.getChildAt(0).getLayoutParams();
                currentScrollPosition = layoutParams.getViewAdapterPosition();
                Logger2.info("=====mCurrentScrollPosition", String.valueOf(currentScrollPosition));
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTitleAnimation();

                // check load more
                if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() > 0
                        && !refreshing && !loading) {

                    if (ListVideoZoneFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) ListVideoZoneFragment.this.recyclerView.getLayoutManager();
                        int[] itemIndex = new int[2];
                        layoutManager.findLastVisibleItemPositions(itemIndex);

                        Logger2.info("ListVideoZoneFragment", "onScrolled itemIndex " + itemIndex[0] + ", " + itemIndex[1]);
                        lastVisibleIndex = Math.max(itemIndex[0], itemIndex[1]);
                        // Loads the next page once the furthest visible position passes size - 6.
                        // Example: with 20 items, a last visible index of 15 is greater than 14
                        // and triggers it. showFooterLoading sets loading at once, so later scroll
                        // steps skip this until the response arrives.
                        if (lastVisibleIndex > QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() - 6) {
                            showFooterLoading(recyclerView.getContext().getResources().getString(R.string.footer_loading));
                            requestVideoList(++QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount, 10, false, false);
                        }
                    }

                    Logger2.info("ListVideoZoneFragment", "onScrolled dy " + dy);
                    // While moving with the first visible position past 2, the label reacts only
                    // after a drag has crossed the 100 px touch threshold. dy < 0 calls hideLabel
                    // and any other dy calls showLabel. The else branches handle dy == 0 near the
                    // top of the list.
                    if (Math.abs(dy) > 0 && currentScrollPosition > 2) {
                        if (!scrollingUp) {
                            return;
                        }
                        if (dy < 0) {
                            hideLabel();
                        } else {
                            showLabel();
                        }
                    } else if (currentScrollPosition > 2 && currentScrollPosition < 4 && labelLayout.getVisibility() == View.VISIBLE) {
                        labelShownOnScroll = true;
                        showLabel();
                    } else if (currentScrollPosition < 3 && labelLayout.getVisibility() == View.VISIBLE) {
                        showLabel();
                    }
                }
            }
        });

        // Records the finger's start Y and flags a drag of more than 100 px in either direction.
        // Example: a press at 800 px moved to 650 px gives 150 px and sets the flag. Lifting or
        // cancelling clears it, and each branch returns false, so RecyclerView still receives the
        // events.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scrollingUp = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getY();
                        if (downY - moveY > 100f) {
                            scrollingUp = true;
                            return false;
                        } else if (moveY - downY > 100f) {
                            scrollingUp = true;
                        } else {
                            scrollingUp = false;
                        }
                        break;
                }
                return false;
            }

            // Fields of the anonymous listener, so the press position survives between ACTION_DOWN
            // and later ACTION_MOVE events.
            float downY;
            float moveY;
        });

        RecyclerView labelRecyclerView = rootView.findViewById(R.id.label_list);
        labelContainer = rootView.findViewById(R.id.label_container);
        // Horizontal scrolling is disabled, so the tag row shows only what fits.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // No item animator, so setItems and addItems redraw the tags without change animations.
        labelRecyclerView.setItemAnimator(null);
        videoLabelAdapter = new VideoLabelAdapter(getContext(), labelClickListener);
        labelRecyclerView.setAdapter(videoLabelAdapter);

    }

    private void onBackClick(View view) {
        scrollToTop();
        if (labelLayout.getVisibility() == View.VISIBLE) {
            setLabelVisible(false);
        }
    }

    /**
     * Synchronized together with showLabel, so the check and clear of each gate happen as one
     * step.
     */
    private synchronized void hideLabel() {
        if (labelHiddenOnScroll && videoLabelAdapter != null && videoLabelAdapter.getItemCount() > 0) {
            labelHiddenOnScroll = false;
            animateLabelHide(labelLayout);
        }
    }

    private synchronized void showLabel() {
        if (labelShownOnScroll) {
            labelShownOnScroll = false;
            animateLabelShow(labelLayout);
        }
    }

    /**
     * The tick value is ignored; the throws clause matches RxJava's Consumer, which lets the
     * method be passed as the subscriber.
     */
    private void onAutoPlayTick(Long tick) throws Exception {

        autoPlayVideo();
    }

    /**
     * Both ends are inclusive: (0, 2) gives nextInt(3) + 0, so 0, 1 or 2. autoPlayVideo calls it
     * only after checking that its list is non-empty, so max - min + 1 is at least 1.
     */
    private int randomInRange(int min, int max) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * session is the page session passed to the manager, and requests is the count asked for.
     * session == 0 and rawData are passed through unchanged as the last two arguments. On the
     * first load the entrance animation is also posted for 380 ms later, so it runs even when the
     * response is slow.
     */
    private void requestVideoList(int session, int requests, boolean isRefresh, boolean rawData) {

        Logger2.info("ListVideoZoneFragment", "ListVideoZoneFragment do request " + session + ", " + requests);
        if (session == 0 && firstLoad) {
            // 设置延时
            recyclerView.postDelayed(() -> {
                applyFirstLoadAnimation();
            }, 380);
        }
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).queryVideoPage(UserServiceHelper.platformToken(), session, requests, new FutureCallback<QgVideoListResult>() {
            @Override
            public void onSuccess(QgVideoListResult result) {
                // hideLoading runs first on success, so the flags and the timeout are cleared
                // before the adapter changes.
                List<QgVideoInfo> videoList = result.getQgVideoInfoList();
                for (int i = 0; i < videoList.size(); i++) {
                    Logger2.info("ListVideoZoneFragment", "request onSuccess" + videoList.get(i).toString());
                }
                hideLoading();
                // A refresh or session 0 replaces the list and restarts the layout animation,
                // whose end triggers autoPlayVideo. Any other session appends without animation.
                if (isRefresh || session == 0) {
                    Logger2.info("ListVideoZoneFragment", "Refresh onSuccess");
                    videoZoneAdapter.setVideos(videoList);
                    if ((session == 0 && firstLoad) || isRefresh) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger2.info("ListVideoZoneFragment", "load more onSuccess");
                    videoZoneAdapter.appendVideos(videoList);
                }
            }

            // The failure message is treated as an error code by showFooterError. hideLoading has
            // already hidden the footer, so a message it does not match leaves the footer hidden.
            @Override
            public void onFailure(Throwable t) {
                Logger2.info("ListVideoZoneFragment", "request onFailure " + t.getMessage());
                hideLoading();
                showFooterError(t.getMessage());
            }
        }, session == 0, rawData);

    }

    /**
     * Asks for 12 tags from offset 0. An empty or missing list, or a failure, hides the label
     * layout. Otherwise the tags replace the row when isRefresh is true and are appended when it
     * is false.
     */
    private void requestTagList(boolean isRefresh) {
        Logger2.info("ListVideoZoneFragment", "requestTag isRefresh = " + isRefresh);
        int start = 0;
        int requestsCount = 12;
        QgVideoInfoManager.getInstance(BaseApp.getInstance())
                .queryTagList(UserServiceHelper.platformToken(), start, requestsCount, new FutureCallback<QgVideoListResult>() {
                    @Override
                    public void onSuccess(QgVideoListResult result) {

                        List<TagItem> tagList = result.getExtraList();
                        if (tagList == null || tagList.size() == 0) {
                            setLabelVisible(false);
                            return;
                        }
                        if (isRefresh) {
                            Logger2.info("ListVideoZoneFragment", "Refresh onSuccess");
                            videoLabelAdapter.setItems(tagList);
                        } else {
                            Logger2.info("ListVideoZoneFragment", "load more onSuccess");
                            videoLabelAdapter.addItems(tagList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        setLabelVisible(false);
                        Logger2.info("ListVideoZoneFragment", "request onFailure " + t.getMessage());

                    }
                });
    }

    /**
     * Jumps straight to the fully collapsed header: big title hidden, small title shown, both at
     * 16 sp, background raised by titleOffsetTop, and backContainer raised by titleBackRange and
     * made clickable. The alpha check makes repeat calls do nothing once collapsed.
     */
    private void applyCollapsedTitle() {
        if (titleBig.getAlpha() > 0) {
            backButton.setAlpha(0.f);
            backContainer.setClickable(true);
            backContainer.setY(-titleBackRange);

            backContainer.setAlpha(1.f);
            subtitle.setAlpha(0);
            titleBackground.setY(-titleOffsetTop);
            titleBackground.setTranslationX(-titleOffsetX);
            titleBig.setAlpha(0);
            titleSmall.setAlpha(1);
            titleBig.setTextSize(titleSmallSize);
            titleSmall.setTextSize(titleSmallSize);
        }
    }

    /**
     * Mirror of applyCollapsedTitle for the fully expanded state, at 28 sp with the back container
     * hidden and not clickable. It also hides the label layout, and it does nothing once
     * titleSmall is already transparent.
     */
    private void applyExpandedTitle() {
        if (titleSmall.getAlpha() > 0) {
            backButton.setAlpha(1.f);
            backButton.setY(0.f);

            backContainer.setAlpha(0.f);
            backContainer.setClickable(false);

            subtitle.setAlpha(1);
            titleBackground.setY(0);
            titleBackground.setTranslationX(0);
            titleBig.setAlpha(1);
            titleSmall.setAlpha(0);
            titleBig.setTextSize(titleBigSize);
            titleSmall.setTextSize(titleBigSize);
            if (labelLayout.getVisibility() == View.VISIBLE) {
                setLabelVisible(false);
            }
        }
    }

    /**
     * When the first child is past position 8, the list jumps to 8 first, so the smooth scroll
     * covers at most 8 items. Example: from position 40 it jumps to 8 and then glides to 0.
     */
    private void scrollToTop() {
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 8) {
            recyclerView.scrollToPosition(8);
        }
        recyclerView.smoothScrollToPosition(0);
        if (labelLayout.getVisibility() == View.VISIBLE) {
            setLabelVisible(false);
        }

    }

    /**
     * With no items loaded there is no footer row to show, so nothing happens. Codes "2000" and
     * "4000" show the retry text, "2001" shows the finished text, and any other code leaves the
     * footer as it is.
     */
    private void showFooterError(String errCode) {
        if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList() == null
                || QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() == 0) {
            return;
        }
        switch (errCode) {
            case "2000":
            case "4000":
                if (videoZoneAdapter.getFooterView() != null) {
                    videoZoneAdapter.getFooterView().showRetryText(videoZoneAdapter.getFooterView().getContext().getResources().getString(R.string.request_failed));
                    videoZoneAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            case "2001":
                if (videoZoneAdapter.getFooterView() != null) {
                    videoZoneAdapter.getFooterView().showMoreText(videoZoneAdapter.getFooterView().getContext().getResources().getString(R.string.footer_finished));
                    videoZoneAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * loading is set before any checks, so the load-more gate closes even when the footer is
     * missing or already shown; an already visible footer keeps its current text.
     */
    private void showFooterLoading(String message) {
        Logger2.info("ListVideoZoneFragment", "showFooterLoading");
        loading = true;
        if (videoZoneAdapter != null && videoZoneAdapter.getFooterView() != null) {
            if (videoZoneAdapter.getFooterView().getVisibility() == View.VISIBLE) {
                return;
            }
            Logger2.info("ListVideoZoneFragment", "showFooterLoading " + message);
            videoZoneAdapter.getFooterView().showLoadingText(message);
            videoZoneAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the entrance animation only if the first response has not already done so.
     */
    private void applyFirstLoadAnimation() {
        if (firstLoad) {
            firstLoad = false;
            videoZoneAdapter.updateItemCount(true);
            recyclerView.startLayoutAnimation();

        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label layout takes no space.
     */
    private void setLabelVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        labelLayout.setVisibility(visibility);
        updateLabelContainerAlpha(visible);
    }

    /**
     * The container is opaque only when visible is false and the small title is fully opaque, that
     * is, when the label layout is hidden and the header is fully collapsed. In every other case
     * its alpha is 0. Example: visible false with titleSmall alpha 0.6 gives 0.
     */
    private void updateLabelContainerAlpha(boolean visible) {
        Logger2.info("labelDebug", "showLabelList=" + visible + " pageTitleBlack.getAlpha()=" + titleSmall.getAlpha());
        boolean showLabelList = visible || titleSmall.getAlpha() < 1 ? false : true;
        float targetAlpha = showLabelList ? 1.0f : 0.0f;
        labelContainer.setAlpha(targetAlpha);
    }

    /**
     * Despite its name, this plays the 0→40 dp slide-down animator. The end listener is replaced on
     * each call, so only one stays on the cached animator.
     */
    private void animateLabelHide(View labelLayout) {
        // Without tags there is nothing to animate, so nothing is shown.
        if (videoLabelAdapter == null
                || videoLabelAdapter.getItemCount() <= 0) {
            return;
        }

        // setLabelVisible(true) makes the layout visible and sets the container alpha to 0 before
        // the slide starts. The end callback re-arms showLabel, so the next opposite scroll can
        // play the return slide.
        setLabelVisible(true);
        labelLayout.setVisibility(View.VISIBLE);
        if (showLabelAnimator == null) {
            showLabelAnimator = ObjectAnimator.ofFloat(labelLayout,
                    "translationY", 0, DisplayUtils.dpToPxByResources(getResources(), 40));
            showLabelAnimator.setDuration(labelAnimationDuration);
        }
        showLabelAnimator.removeAllListeners();
        showLabelAnimator.start();
        showLabelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                labelShownOnScroll = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Slides the label from 40 dp back to 0, then sets it GONE when done; the listener is replaced
     * here too.
     */
    private void animateLabelShow(View labelLayout) {
        if (videoLabelAdapter == null
                || videoLabelAdapter.getItemCount() <= 0) {
            return;
        }
        setLabelVisible(true);
        // The animator is built once with the view passed on that first call and is reused
        // afterwards.
        if (hideLabelAnimator == null) {
            hideLabelAnimator = ObjectAnimator.ofFloat(labelLayout,
                    "translationY", DisplayUtils.dpToPxByResources(getResources(), 40), 0);
            hideLabelAnimator.setDuration(labelAnimationDuration);
        }
        hideLabelAnimator.removeAllListeners();
        hideLabelAnimator.start();
        hideLabelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout ends GONE even though setLabelVisible(true) ran at the start, and
                // hideLabel is re-armed for the next scroll.
                labelLayout.setVisibility(View.GONE);
                labelHiddenOnScroll = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // new title translationY for background
    private void updateTitleAnimation() {
        if (recyclerView.getChildCount() == 0) {
            return;
        }

        View view = recyclerView.getChildAt(1);
        int position = recyclerView.getChildLayoutPosition(view);
        if (position != 1) {
            applyCollapsedTitle();
        } else {
            int currentTop[] = new int[2];

            view.getLocationOnScreen(currentTop);
            Logger2.info("onScrolled", "currentTop::" + currentTop[1] + "startTop::" + titleStartTop + "endTop::" + titleEndTop + "bgInTop" + bgInTop);

            // Between titleStartTop and titleEndTop the header is interpolated. Example: a top
            // 45.17 dp above titleStartTop gives expandFraction 1 - 45.17/90.33 = 0.5, so the big
            // title is at half alpha and the text is 12 * 0.5 + 16 = 22 sp. The subtitle fades
            // over the first 40 dp (198.33 - 158.33), and the back button and background rise at
            // different rates (scrolled/1.7 and scrolled/1.3897).
            if (currentTop[1] <= titleStartTop && currentTop[1] > titleEndTop) {
                int scrolled = titleStartTop - currentTop[1];
                float expandFraction = 1.0f - scrolled * 1.0f / titleScrollRange;
                float collapseFraction = 1.0f - expandFraction;
                backButton.setAlpha(expandFraction);//back button
                titleBig.setAlpha(expandFraction);//titleBig
                titleSmall.setAlpha(collapseFraction);//titleSmall
                float textFontScaleSize = titleFontScaleFactor * expandFraction + titleSmallSize;
                titleBig.setTextSize(textFontScaleSize);
                titleSmall.setTextSize(textFontScaleSize);
                subtitle.setAlpha(1 - scrolled * 1.0f / (titleStartTop - bgInTop));
                backButton.setY(-scrolled / 1.7f);
                titleBackground.setY(-scrolled / 1.3897f);

                titleBackground.setTranslationX(-titleOffsetX * collapseFraction);
                // Below bgInTop the back container follows the card upward and fades in. A top at
                // titleEndTop is 50.33 dp past bgInTop, which gives alpha 1.
                if (currentTop[1] < bgInTop) {
                    backContainer.setY(-(bgInTop - currentTop[1]));
                    backContainer.setAlpha((bgInTop - currentTop[1]) * 1.0f / titleBackRange);
                } else {
                    backContainer.setAlpha(0);
                }
            } else if (currentTop[1] <= titleEndTop) {
                applyCollapsedTitle();
                if (labelLayout.getVisibility() == View.VISIBLE) {
                    setLabelVisible(false);
                }
            } else {
                applyExpandedTitle();
            }
        }

        // The container alpha is recomputed after every header update, since it depends on the
        // small title's alpha.
        updateLabelContainerAlpha(labelLayout.getVisibility() != View.VISIBLE ? false : true);
    }

    /**
     * Called on both success and failure: it hides the footer, stops the spinner, removes the
     * refresh timeout and clears both flags, which reopens load-more.
     */
    private void hideLoading() {
        Logger2.info("ListVideoZoneFragment", "hideLoading");
        if (videoZoneAdapter != null
                && videoZoneAdapter.getFooterView() != null) {
            videoZoneAdapter.getFooterView().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        ThreadUtils.removeCallbacks(refreshTimeoutTask);
        loading = false;
        refreshing = false;
    }

    /**
     * Smooth-scrolls to the manager's loadCount, a value kept by the manager.
     */
    public void restoreListPosition() {
        int position = QgVideoInfoManager.getInstance(BaseApp.getInstance()).loadCount;
        recyclerView.smoothScrollToPosition(position);
        Logger2.info("ListVideoZoneFragment", "update position " + position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            restoreListPosition();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        int[] pageKey = TabManager.Companion.getInstance().getTabIdsByPageId(102);
        CacheEntryKey key = new CacheEntryKey(String.valueOf(pageKey[0]), "1200");
        key.setContent((pageKey[1] < 0) ? null : String.valueOf(pageKey[1]));
        return key;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

        if (videoZoneAdapter != null) {
            videoZoneAdapter.releaseAllPlayers();
        }

        ThreadUtils.removeCallbacks(scrollTopTask);
        ThreadUtils.removeCallbacks(refreshTimeoutTask);
        // Uses the same monitor as the synchronized startAutoPlayDelayed, so a timer cannot be
        // replaced while it is being disposed here.
        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }

        if (hideLabelAnimator != null) {
            hideLabelAnimator.cancel();
            hideLabelAnimator = null;
        }

        if (showLabelAnimator != null) {
            showLabelAnimator.cancel();
            showLabelAnimator = null;
        }

        if (layoutAnimationController != null) {
            layoutAnimationController = null;
        }

        QgVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() == 0
                && !loading && !refreshing) {
            requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount, 10, false, false);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        StatReporter.flushStat();
        if (videoZoneAdapter != null) {
            startAutoPlayDelayed();
            videoZoneAdapter.updateItemCount(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info("ListVideoZoneFragment", "video zone fragment onHiddenChanged " + hidden);
        if (!hidden) {
            StatReporter.reportPageClick();
            startAutoPlayDelayed();
        } else if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        if (isFastClick()) { // 双击页卡：回到顶部并刷新
            String isRefresh = "0";
            String isScrollToTop = null;
            if (labelLayout.getVisibility() == View.VISIBLE) {
                setLabelVisible(false);
            }
            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                scrollToTop();
                isScrollToTop = "1";
            }
            if (getActivity() != null && NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                isRefresh = "1";
                if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount == 0) {
                    requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount, 10, false, true);
                } else {
                    requestVideoList(++QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount, 10, true, false);
                }
            }
            // 双击页卡打点
            if (isScrollToTop != null) {
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("is_refresh", isRefresh)
                        .put("is_to_top", isScrollToTop)
                        .upload();
            }
            return true;
        } else {
            if (getActivity() != null
                    && NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                int session = QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount;
                // A later session would be appended again, so only a reload that replaces the
                // list is made, and none while a request is in flight.
                if (!loading && !refreshing && (session == 0 || QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() == 0)) {
                    requestVideoList(session, 10, false, session == 0);
                }
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list_video_zone, null, false);
        Logger2.info("ListVideoZoneFragment", "ListVideoZoneFragment onSafeCreateView");
        EventBusHelper.register(this);
        initView();
        initDimensions();
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount = 0;
        requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount, 10, false, true);
        requestTagList(true);
        return rootView;
    }


    @Override
    public void onStop() {
        super.onStop();
        if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null
                && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeUpdateEvent like) {
        if (videoZoneAdapter != null) {
            videoZoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从可见的视频卡片中选出一个进行播放
     */
    public synchronized void autoPlayVideo() {
        Logger2.info("ListVideoZoneFragment", "autoPlayVideo");
        // 首先检查网络情况，如果网络好，才进行播放
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            app.util3.ToastHelper.getInstance(getContext()).showShortRes(R.string.network_unavailable);
            return;
        }
        // 上次播放时间
        long currentTime = System.currentTimeMillis();
        // 短时间内重复调用时直接忽略
        long absTime = currentTime - lastAutoPlayTime;
        if (absTime < 200) {
            Logger2.warn("ListVideoZoneFragment", " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = currentTime;

        List<Integer> videoPositionList = new ArrayList<>();
        try {
            int[] firstVisiblePosition = new int[2];
            int[] lastVisiblePosition = new int[2];

            ((StaggeredGridLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPositions(firstVisiblePosition);
            ((StaggeredGridLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPositions(lastVisiblePosition);

            Logger2.info("ListVideoZoneFragment", "firstVisiblePos = " + firstVisiblePosition[0] + "-"
                    + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);

            if (lastPlayIndex < firstVisiblePosition[0] || lastPlayIndex > lastVisiblePosition[1]) {
                Logger2.info("ListVideoZoneFragment", " video position is out of range");
            }

            int paddingHeight = recyclerView.getPaddingTop();
            int listHeight = recyclerView.getHeight();
            int firstPos = Math.min(firstVisiblePosition[0], firstVisiblePosition[1]);
            int lastPos = Math.max(lastVisiblePosition[0], lastVisiblePosition[1]);
            for (int i = firstPos; i <= lastPos; i++) {
                // Children are looked up by adapter position, as the spans may hold them in any
                // order.
                View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
                if (itemView == null) {
                    continue;
                }
                int itemHeight = itemView.getHeight();
                int itemTop = 0;
                if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {
                    itemTop = itemView.getTop();
                }

                Object tag = itemView.getTag();
                if (tag instanceof VideoZoneAdapter.Holder) {
                    VideoZoneAdapter.Holder curVideoCardItem = (VideoZoneAdapter.Holder) tag;
                    if (curVideoCardItem.viewType == 2) {
                        // A top-row card is eligible while less than a fifth of its cover is
                        // clipped at the top. Example: a 300 px cover with 50 px hidden gives 0.17
                        // and qualifies, while 90 px hidden gives 0.3 and stops its player.
                        if(i == firstVisiblePosition[0] || i == firstVisiblePosition[1]){
                            int coverImageHeight = curVideoCardItem.getCoverImage().getHeight();
                            int coverImageTop = curVideoCardItem.getCoverImage().getTop();
                            Rect rect = getVisibleRect(curVideoCardItem.getCoverImage());
                            if (coverImageHeight != 0) {
                                double disP = (double) rect.top / coverImageHeight;
                                if (disP < 0.2 && disP >= 0.0) {
                                    videoPositionList.add(i);
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is in first position height = " + coverImageHeight + " disP = " + disP +" rect.top = " + rect.top);
                                } else {
                                    curVideoCardItem.getVideoController().pause();
                                    curVideoCardItem.getVideoController().stopPlayer();
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is to out of first position = " + coverImageHeight + " disP = " + disP +" rect.top = " + rect.top);
                                }
                            }
                        } else if(i == lastVisiblePosition[0] || i == lastVisiblePosition[1]){
                            int coverImageHeight = curVideoCardItem.getCoverImage().getHeight();
                            Rect rect = getVisibleRect(curVideoCardItem.getCoverImage());
                            if (coverImageHeight != 0) {
                                double disP = (double) rect.bottom / coverImageHeight;
                                if (disP >= 0.5 && disP <= 1.0) {
                                    videoPositionList.add(i);
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is in last position height = " + coverImageHeight + " rect.bottom = " + rect.bottom);
                                } else {
                                    curVideoCardItem.getVideoController().pause();
                                    curVideoCardItem.getVideoController().stopPlayer();
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is out of last position height = " + coverImageHeight + " rect.bottom = " + rect.bottom);
                                }
                            }

                        }else {
                            int coverImageHeight = curVideoCardItem.getCoverImage().getHeight();
                            Rect rect = getVisibleRect(curVideoCardItem.getCoverImage());
                            if (coverImageHeight != 0) {
                                double disP = (double) rect.top / coverImageHeight;
                                if (disP < 0.2 && disP >= 0.0) {
                                    videoPositionList.add(i);
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is in middle position height = " + coverImageHeight + " disP = " + disP +" rect.top = " + rect.top);
                                } else {
                                    curVideoCardItem.getVideoController().pause();
                                    curVideoCardItem.getVideoController().stopPlayer();
                                    Logger2.info("ListVideoZoneFragment", "no." + i + " video card is to out of middle position = " + coverImageHeight + " disP = " + disP +" rect.top = " + rect.top);
                                }
                            }
                        }


                    }
                }
            }

            // With no eligible card, the stored holder is paused and stopped and no new card is
            // started.
            if (videoPositionList.size() < 1) {
                if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().stopPlayer();
                    Logger2.info("ListVideoZoneFragment", " there is no video");
                }

                return;
            }
            VideoZoneAdapter.Holder curVideoCardItem = null;
            int videoPosition = -1;
            for (int i = 0; i < videoPositionList.size(); i++) {
                Logger2.info("ListVideoZoneFragment", " 符合条件的视频: " + videoPositionList.get(i));
            }
            // A previous pick is kept while it is still eligible; otherwise one is chosen at
            // random. Example: with eligible [3, 4, 6], a previous pick of 4 is kept, while a
            // previous pick of 1 leads to a random choice among the three.
            if (selectedPlayIndex == -1 || !videoPositionList.contains(selectedPlayIndex)) {
                selectedPlayIndex = videoPositionList.get(randomInRange(0, videoPositionList.size() - 1));
                Logger2.info("ListVideoZoneFragment", " 随机选 : " + selectedPlayIndex + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            } else {
                Logger2.info("ListVideoZoneFragment", " 命中 : " + selectedPlayIndex + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            }
            // The chosen index is turned back into a child by adapter position, so an index
            // outside the visible children gives null and stops the old player.
            if (recyclerView.getLayoutManager().findViewByPosition(selectedPlayIndex) != null) {
                Object tag = recyclerView.getLayoutManager().findViewByPosition(selectedPlayIndex).getTag();
                if (tag instanceof VideoZoneAdapter.Holder) {
                    curVideoCardItem = (VideoZoneAdapter.Holder) tag;
                    videoPosition = selectedPlayIndex;
                }
            }

            // 对将要播放的视频和上一次正在播放的视频分别发起指令
            VideoZoneAdapter.Holder lastVideoCardItem = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder();

            Logger2.info("ListVideoZoneFragment", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            // The same holder resumes, while a different one stops the old player and starts
            // fresh. The chosen holder is then stored in the manager, where the lifecycle
            // callbacks find it.
            if (curVideoCardItem != null) {
                if (lastVideoCardItem != null
                        && lastVideoCardItem == curVideoCardItem) {
                    // 恢复播放
                    curVideoCardItem.resumeVideo();
                    Logger2.info("ListVideoZoneFragment", " video  is resume to start");
                } else {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getVideoController().pause();
                        lastVideoCardItem.getVideoController().stopPlayer();
                    }
                    // 新播放
                    curVideoCardItem.playVideo();
                    Logger2.info("ListVideoZoneFragment", " video  is new to start");
                }
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).setHolder(curVideoCardItem);
                lastPlayIndex = videoPosition;
            } else {
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getVideoController().pause();
                    lastVideoCardItem.getVideoController().stopPlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending 100 ms auto-play timer; it is replaced on each schedule and disposed in
     * onDestroy.
     */
    private Disposable autoPlayDisposable;

    /**
     * Auto-play is scheduled 100 ms later on the main thread, so the layout can settle. Each call
     * replaces the pending timer; onDestroy disposes it.
     */
    public synchronized void startAutoPlayDelayed() {
        // 延时 100ms 后在主线程触发自动播放
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onAutoPlayTick(tick));
    }

    /**
     * getLocalVisibleRect fills the rect in the view's own coordinates, so top is the height
     * clipped from the top and bottom is the lowest visible row; autoPlayVideo divides both by the
     * cover height.
     */
    public Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

}
