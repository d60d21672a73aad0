/*
 * Shows one tag's videos in a two-column staggered grid, loads them in pages of ten, and
 * auto-plays one visible card once scrolling settles. initView wires the adapter and scroll
 * listeners, and initData resets the page index and asks for page 0. requestData sends each page
 * through queryTagVideos, replaces or appends the adapter contents, and stores the loaded page
 * index in currentPosition on the LabelVideoInfoManager singleton. That singleton also supplies
 * the video list used for clicks, pre-caching and paging, and holds the holder that is playing.
 * Scroll-idle, onResume and the first page's success all go through scheduleAutoPlay, whose 100ms
 * timer calls autoPlayVideo to pick a card and play it.
 */
package com.oplus.play.feature.video.internel;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import com.nearme.play.R;

import app.stat2.StatManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import io.reactivex.Observable;

import game.video.PlaceholderModel;
import game.video.QgVideoListResult;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.webcache.key.CacheEntryKey;

import app.video.FullscreenStatReporter;
import app.video.VideoActivityLauncher;

public class VideoLabelActivity extends BaseStatActivity {
    private static final String TAG = "VideoLabelActivity";
    private RecyclerView recyclerView;
    private VideoZoneLabelAdapter adapter;
    /**
     * footerLoading and refreshing gate paging in onScrolled: each is set when a load starts, and
     * hideLoading clears both on success or failure.
     */
    private boolean footerLoading = false;
    private boolean refreshing =  false;
    /**
     * Set when a failure with code "2001" arrives while the list has items. Cleared whenever a
     * page replaces the adapter contents.
     */
    private boolean noMoreData = false;
    private LoadErrorViewHelper errorHelper;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Highest last-visible adapter position across both columns, updated in onScrolled. It sets
     * the paging threshold and the pre-cache window on scroll-idle.
     */
    private int itemIndex;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guards the one-time layout animation. It can run from the 380ms delayed post in requestData
     * or from the page-0 success branch, and whichever runs first clears the flag so the other
     * does nothing.
     */
    private boolean firstLoad = true;
    private String title;
    private String dataSource;
    private String tagId;
    private View topBar;
    private View headerView;
    private RelativeLayout container;
    private Random random;
    /**
     * Adapter position chosen by the last auto-play tick. It is kept across ticks so the same card
     * keeps playing while it still qualifies; -1 means nothing has been chosen yet.
     */
    private int autoPlayIndex = -1;
    private final boolean autoPlayEnabled = false;
    private final int maxVisibleCount = 1;

    /**
     * 自动播放的任务
     */
    private final Runnable autoPlayTask = () -> {
        // Posted 1000ms after page 0 loads and removed in onDestroy. It goes through
        // scheduleAutoPlay, so it shares the 100ms debounce with scroll-idle and onResume.
        scheduleAutoPlay();
    };

    /**
     * Timer callback subscribed in scheduleAutoPlay. It runs on the main thread through observeOn,
     * and the throws clause matches the RxJava consumer signature.
     */
    private void onAutoPlayTick(Long aLong) throws Exception {
        autoPlayVideo();
    }

    /**
     * 列表项的点击
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        // Stops the preview that is playing, opens the fullscreen scrolling player at the tapped
        // position, and reports a click event. Taps within a second of the last accepted tap are
        // dropped.
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.d(TAG, "onClick FAST");
                return;
            }
            // If the tag is not a Holder, position stays 0. Compilation cards return below with no
            // action.
            int position = 0;
            if (v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                position = ((VideoZoneLabelAdapter.Holder) v.getTag()).itemIndex;
            }
            if (v.getTag() instanceof VideoZoneLabelAdapter.CompilationHolder) {
                return;
            }
            if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer() != null) {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().pause();
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().stopPlayer();
                }
            }
            Logger2.d(TAG, "onClick  position = " + position + " size = " + LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            // Positions at or past the manager's list size do nothing, so the get below cannot go
            // out of bounds.
            if (position < LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size())
            {
                QgVideoInfo videoInfo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).setTagId(tagId);
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).setDataSource(dataSource);
                ActivityOptions options = null;
                // Scene transition options exist only on API 21 and up. Below that, a null bundle
                // is passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(VideoLabelActivity.this);
                }
                Logger2.d(TAG, "startFullScreenScrollVideoActivity case 3");
                // The URL stays empty unless the tapped card is a Holder with a player, in which
                // case its preview URL is passed on.
                String url = "";
                if (v.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                    BaseVideoPlayController player = ((VideoZoneLabelAdapter.Holder)v.getTag()).getPlayer();
                    if (player != null) {
                        url = player.getPreviewUrl();
                    }
                }
                // The 1000 passed here matches the request code checked in onActivityResult, which
                // restores the grid's scroll position on return.
                VideoActivityLauncher.startFullScreenScrollVideoActivity(VideoLabelActivity.this,position, url, 1000,videoInfo.getWidth(), videoInfo.getHeight(), options != null ? options.toBundle() : null, false, 1);
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true)) // 视频浏览页点击事件
                        .put("mod_id", "120")
                        .put("page_id", "1202")
                        .put("trace_id", videoInfo.getTraceId())//日志 ID
                        .put("cont_type", "4") // 内容类型
                        .put("cont_id",videoInfo.getVideoId()) // 内容 ID
                        .put("cont_pos", String.valueOf(position)) // 内容位置
                        .put("alg_id", videoInfo.getSrcKey())  // 算法 ID
                        .put("like_cnt", String.valueOf(videoInfo.getLikedTimes())) // 	点赞量
                        .put("view_cnt", String.valueOf(videoInfo.getPlayTimes())) // 观看量
                        .put("video_dur", String.valueOf(videoInfo.getVideoDuration())) // 视频时长
                        .put("ver_id", String.valueOf(videoInfo.getGameInfo().getVid()))
                        .put("app_id", String.valueOf(videoInfo.getGameInfo().getAppid()))
                        .put("click_pattern", "click")
                        .put("video_tag_id", tagId)
                        .report();
                // The collect id is cleared because this launch comes from a tag, not a
                // collection.
                FullscreenStatReporter.setTagId(tagId);
                FullscreenStatReporter.setCollectId(null);
            }
        }
    };



    /**
     * Order matters here. initView reads tagId from the intent, which requestData in initData
     * sends. initErrorView must create errorHelper before any request callback can call
     * clearStatus or showError.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_label);
        EventBusHelper.register(this);
        initView();
        initErrorView();
        initData();
    }

    private void initData() {
        dataSource = getIntent().getStringExtra("datasrc");
        title = getIntent().getStringExtra("name");
        setBackBtn();
        setTitle(title);
        // The manager is a singleton that outlives this activity, so the page index is reset
        // before page 0 is requested.
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition =0;
        requestData(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, false);
    }

    private void initErrorView() {
        View contentView = findViewById(R.id.content_view);
        // The error view is attached to the parent of content_view, and its retry click goes
        // through onRetryClick.
        errorHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });
    }



    /**
     * Retry asks again for the stored page index, but only when a network is available; otherwise
     * the tap does nothing.
     */
    private void onRetryClick(View v) {
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            requestData(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, false);
        }
    }

    private void initView() {
        topBar = findViewById(R.id.top_bar);
        headerView = findViewById(R.id.header_layout);
        container = (RelativeLayout)findViewById(R.id.container);
        topBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        container.setBackground(null);
        this.refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // The swipe gesture is turned off here, although the refresh listener set below stays
        // registered.
        refreshLayout.setEnabled(false);
        this.recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // Two spans, so every findFirst/LastVisibleItemPositions call in this class passes an
        // array of length 2, one slot per column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoZoneLabelAdapter(getContext(), itemClickListener);
        tagId = getIntent().getStringExtra("content");
        adapter.setTagId(tagId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VideoZoneItemDecoration());
        // The refresh spinner travels from 0 to 60dp below the top.
        refreshLayout.setProgressViewOffset(false, 0,  DisplayUtils.dpToPx(refreshLayout.getResources(), 60));
        refreshLayout.setOnRefreshListener(VideoLabelActivity.this::onRefresh);
        // Returning false leaves the fling unconsumed, so RecyclerView handles it normally. This
        // listener only logs.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener()
        {
            @Override
            public boolean onFling(int velocityX, int velocityY)
            {
                Logger2.d("onScrolled","onFling");
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, a debounced auto-play is scheduled and the six items ending at
                // itemIndex are pre-cached; for itemIndex 12, that is 7 to 12, with negative or
                // out-of-list indices skipped. A drag stops all pre-caching, and the settling
                // state does neither.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    scheduleAutoPlay();
                    // 预缓存最后可见位置附近的视频
                    for (int i=itemIndex-5;i <= itemIndex;i++)  {
                        if (i<0 || i >=LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size())
                        {
                            continue;
                        }
                        Logger2.d(TAG, " preCacheVideo preCacheIndex:"+i);
                        QgVideoInfo qgVideoInfo = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(i);
                        if (qgVideoInfo != null)
                        {
                            LabelVideoInfoManager.getInstance(BaseApp.getInstance()).preCacheVideo(qgVideoInfo);
                        }
                    }
                } else {
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState)
                    {
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).stopAllPreCache();
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() > 0) {
                    // No page is requested while a refresh or footer load is still in flight, so
                    // scrolling cannot send the same page twice.
                    if(!refreshing&&!footerLoading && VideoLabelActivity.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
                        StaggeredGridLayoutManager linearManager = (StaggeredGridLayoutManager) VideoLabelActivity.this.recyclerView.getLayoutManager();
                        int[] visibleItemPosition =  linearManager.findLastVisibleItemPositions(new int[2]);
                        Logger2.d(TAG, "onScrolled itemIndex "+visibleItemPosition[0]+", "+visibleItemPosition[1]);
                        // For last-visible positions [14, 15], itemIndex becomes 15.
                        itemIndex = Math.max(visibleItemPosition[0], visibleItemPosition[1]);
                        // The next page is requested once itemIndex passes size - 6. With 20
                        // loaded videos, that happens when itemIndex reaches 15.
                        if(!noMoreData && itemIndex > (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6)){
                            showFooterLoading(recyclerView.getContext().getResources().getString(R.string.load_more_loading));
                            // currentPosition advances only when a page loads, so a failed page
                            // is asked for again.
                            requestData(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition + 1, 10, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * footerLoading is set even when the footer is missing or already visible, so paging stays
     * blocked until hideLoading runs.
     */
    private void showFooterLoading(String loadingTip){
        Logger2.d(TAG,"showFooterLoading");
        footerLoading = true;
        if(null != adapter && null != adapter.getFooterView() && adapter.getFooterView().getVisibility() != View.VISIBLE){
            Logger2.d(TAG,"showFooterLoading "+loadingTip);
            adapter.getFooterView().showLoadingText(loadingTip);
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    private long lastClickTime;
    /**
     * Returns true for a tap less than 1000ms after the last accepted tap. lastClickTime updates
     * only on accepted taps, so rejected taps don't extend the window. The first tap, with
     * lastClickTime 0, is always accepted, and so is a zero or negative difference.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (0< timeDiff && timeDiff < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * position is the page index and count the page size. refresh, or a position of 0, makes the
     * result replace the adapter contents; any other page is appended.
     */
    private void requestData(final int position, int count, final boolean refresh){
        Logger2.d(TAG,"do request "+position+", "+count);
        // On the first page-0 request, a layout animation is posted 380ms later as a fallback in
        // case the response has not started it.
        if(position == 0&&firstLoad) {
            this.recyclerView.postDelayed(this::startLayoutAnimation, 380);
        }
        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).queryTagVideos(tagId, dataSource, position,count,new FutureCallback<QgVideoListResult>() {

            @Override
            public void onSuccess(QgVideoListResult qgVideoListResult) {
                List<QgVideoInfo> list = qgVideoListResult.getQgVideoInfoList();
                for (int i=0;i<list.size();i++) {
                    Logger2.d("VideoLabelActivity", "request onSuccess" + list.get(i).toString());
                }
                hideLoading();
                errorHelper.clearStatus();
                // The page index is stored only on success, which is what lets a failed page be
                // requested again.
                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition = position;
                int size = list.size();
                // Page 3 with refresh false is appended. Page 0 with refresh false, or any page
                // with refresh true, replaces the list and clears noMoreData.
                if (!refresh&&position!=0) {
                    Logger2.d("VideoLabelActivity", "load more onSuccess");
                    adapter.appendVideos(list);
                }else {
                    Logger2.d("VideoLabelActivity", "Refresh onSuccess");
                    noMoreData = false;
                    adapter.setVideos(list);
                    if ((position==0&&firstLoad)||refresh){
                        firstLoad =  false;
                        recyclerView.startLayoutAnimation();
                    }

                }
                // Only page 0 starts auto-play, delayed 1000ms; later pages rely on scroll-idle.
                if (position == 0) {
                    ThreadUtils.postToMainThreadDelayed(autoPlayTask, 1000);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.d(TAG,"request onFailure "+throwable.getMessage());
                hideLoading();
                showError(throwable.getMessage());
            }
        }, position == 0);
    }

    /**
     * The parameter is the throwable's message, used as a code string. With an empty list, a
     * full-screen error is shown. Otherwise only the footer changes. A null message matches no
     * code.
     */
    private void showError(String errorCode) {
        // An empty or null list gets a full-screen error. With items present, any code other than
        // those below leaves the footer hidden, as hideLoading left it.
        if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList() == null || LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                errorHelper.showNoInternet();
            } else {
                //加载失败
                errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            }
        } else {
            switch (String.valueOf(errorCode)) {
                case "2000":
                case "4000":
                    if (null != adapter.getFooterView()) {
                        adapter.getFooterView().showRetryText(adapter.getFooterView().getContext().getResources().getString(R.string.common_load_failed));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                case "2001":
                    if (null != adapter.getFooterView()) {
                        adapter.getFooterView().showMoreText(adapter.getFooterView().getContext().getResources().getString(R.string.play_no_more_videos));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    // Once set, onScrolled stops requesting pages until a refresh or page-0 load
                    // replaces the list.
                    noMoreData = true;
                    break;
            }
        }
    }

    /**
     * Called on both success and failure before any other state change, so the footer and spinner
     * never stay up after a response.
     */
    private void hideLoading() {
        Logger2.d(TAG,"hideLoading");
        if(adapter!=null&&adapter.getFooterView()!=null){
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if(null != refreshLayout){
            refreshLayout.setRefreshing(false);
        }
        footerLoading = false;
        refreshing = false;
    }


    /**
     * Runs at most once, because the first load that gets here clears firstLoad.
     */
    private void startLayoutAnimation() {
        if(firstLoad) {
            firstLoad = false;
            adapter.refreshItemCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    /**
     * Fires 5000ms after onRefresh. If the spinner is still showing, it is stopped and a
     * load-failed toast is shown. A response that arrives later is still applied.
     */
    private void onRefreshTimeout(){
        if(refreshLayout.isRefreshing()){
            Logger2.d(TAG, "onRefresh time out");
            refreshLayout.setRefreshing(false);
            ToastHelper.show(R.string.common_load_failed);
        }
    }

    private void onRefresh() {
        refreshing = true;
        // The pre-increment writes the next page index into the manager before the request is
        // sent. With currentPosition 2, page 3 is requested with refresh true, so on success it
        // replaces the list.
        requestData(++LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition, 10, true);
        ThreadUtils.postToMainThreadDelayed(this::onRefreshTimeout, 5000);
    }


    private long lastAutoPlayTime = 0;

    /**
     * Finds the video cards that are visible enough, keeps or picks one of them, and starts or
     * resumes its player while stopping the previous one. It shares its lock with
     * scheduleAutoPlay. Without a network it shows a toast and plays nothing.
     */
    public synchronized void autoPlayVideo() {
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            app.util3.ToastHelper.getInstance(getContext()).showShortRes(R.string.vip_dialog_no_network);
            return;
        }

        long autoPlayTime = System.currentTimeMillis();
        // A second call within 200ms of the last accepted one is dropped.
        if (autoPlayTime - lastAutoPlayTime < 200)
        {
            Logger2.w(TAG, " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = autoPlayTime;
        // Collects adapter positions whose video cards qualify for playback.
        List<Integer> integerList = new ArrayList<Integer>();
        try {
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
            Logger2.d(TAG, "firstVisiblePos = "+firstVisiblePosition[0]+"-"+firstVisiblePosition[1]+" lastVisiblePos = "+lastVisiblePosition[0]+"-"+lastVisiblePosition[1]);
            int playingPosition = currentPlayPosition;
            if (playingPosition < firstVisiblePosition[0] || playingPosition > lastVisiblePosition[1])
            {
                Logger2.d(TAG, " video position is out of range");
            }

            int recyclerviewPadding = recyclerView.getPaddingTop();
            int recyclerviewHeight = recyclerView.getHeight();
            // Scans from the lowest first visible position to the highest last visible position of
            // both columns. Each view is looked up by adapter position, and positions with no view
            // are skipped.
            for (int i=Math.min(firstVisiblePosition[0], firstVisiblePosition[1]);i<=Math.max(lastVisiblePosition[0], lastVisiblePosition[1]);i++) {
                View view = recyclerView.getLayoutManager().findViewByPosition(i);
                if (view == null) {
                    continue;
                }
                int childHeightOrigin = view.getHeight();
                if (i==firstVisiblePosition[0] || i==firstVisiblePosition[1]){
                    int top = (int)(view.getTop()*1.0);
                }
                // Only Holders with viewType 2 are checked. Other cards are neither added nor
                // paused.
                if (view.getTag() instanceof VideoZoneLabelAdapter.Holder) {
                    VideoZoneLabelAdapter.Holder tempHolder = (VideoZoneLabelAdapter.Holder)view.getTag();
                    if (tempHolder.viewType == 2)
                    {
                        // In the first visible row, a card qualifies while less than 20% of its
                        // cover is clipped at the top. With a 400px cover, rect.top 60 gives 0.15
                        // and the card qualifies; rect.top 100 gives 0.25 and its player is
                        // paused.
                        if ((i==firstVisiblePosition[0] || i == firstVisiblePosition[1]))
                        {
                            int videoHeight = tempHolder.getCoverImage().getHeight();
                            int top = tempHolder.getCoverImage().getTop();

                            Rect rect = getVisibleRect(tempHolder.getCoverImage());

                            // A cover with zero height has not been laid out yet, so it is skipped
                            // without being added or paused.
                            if (videoHeight != 0) {
                                double disP = (double) rect.top / videoHeight;
                                if (disP < 0.2 && disP >= 0)
                                {
                                    integerList.add(i);
                                    Logger2.d(TAG, "no."+i+" video card is in first position height = "+videoHeight+" disP = "+disP+" rect.top = "+rect.top);
                                } else {
                                    tempHolder.getPlayer().pause();
                                    Logger2.d(TAG, "no."+i+" video card is to out of first position = "+videoHeight+" disP = "+disP+" rect.top = "+rect.top);
                                }
                            }

                        } else if ((i==lastVisiblePosition[0] || i == lastVisiblePosition[1])){
                            // In the last visible row, a card qualifies while at least half its
                            // cover shows from the top. With a 400px cover, rect.bottom 250 gives
                            // 0.625 and the card qualifies; rect.bottom 150 gives 0.375 and its
                            // player is paused.
                            int videoHeight = tempHolder.getCoverImage().getHeight();

                            Rect rect = getVisibleRect(tempHolder.getCoverImage());
                            if (videoHeight != 0) {
                                double disP = (double) rect.bottom / videoHeight;
                                if (disP >= 0.5 && disP<=1) {
                                    integerList.add(i);
                                    Logger2.d(TAG, "no." + i + " video card is in last position height = " + videoHeight + " rect.bottom = " + rect.bottom);
                                } else {
                                    tempHolder.getPlayer().pause();
                                    Logger2.d(TAG, "no." + i + " video card is out of last position height = " + videoHeight + " rect.bottom = " + rect.bottom);
                                }
                            }
                        } else {
                            // Cards between the first and last rows use the same top-clip rule as
                            // the first row.
                            int videoHeight = tempHolder.getCoverImage().getHeight();
                            Rect rect = getVisibleRect(tempHolder.getCoverImage());
                            if (videoHeight != 0) {
                                double disP = (double) rect.top / videoHeight;
                                if (disP < 0.2 && disP >= 0) {
                                    integerList.add(i);
                                    Logger2.d(TAG, "no."+i+" video card is in middle position height = "+videoHeight+" disP = "+disP+" rect.top = "+rect.top);
                                } else {
                                    tempHolder.getPlayer().pause();
                                    Logger2.d(TAG, "no."+i+" video card is to out of middle position = "+videoHeight+" disP = "+disP+" rect.top = "+rect.top);
                                }
                            }
                        }
                    }
                }
            }
            // With no card qualifying, the holder stored in the manager is stopped and the tick
            // ends. autoPlayIndex is left as it was.
            if (integerList.size() < 1) {
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null)
                {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().pause();
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().stopPlayer();
                    Logger2.d(TAG, " there is no video");
                }
                return;
            }

            VideoZoneLabelAdapter.Holder currentPlayHolder = null;
            for (int i=0;i<integerList.size();i++)
            {
                Logger2.d(TAG, " 符合条件的视频: "+integerList.get(i));
            }

            int playPosition = -1;
            // The previous choice is kept if it still qualifies; otherwise one is drawn at random.
            // With candidates [3, 4, 6], an autoPlayIndex of 4 stays, while 9 is replaced by 3, 4
            // or 6.
            if (autoPlayIndex != -1 && integerList.contains(autoPlayIndex))
            {
                Logger2.d(TAG, " 命中 : "+ autoPlayIndex+" firstVisiblePosition[0] = "+firstVisiblePosition[0]);
            } else {
                autoPlayIndex = integerList.get(randomInt(0, integerList.size() - 1));
                Logger2.d(TAG, " 随机选 : "+ autoPlayIndex+" firstVisiblePosition[0] "+firstVisiblePosition[0]);
            }

            // If the chosen position has no view, or its tag is not a Holder, autoPlayHolder stays
            // null and the branch below only pauses the previous holder.
            if (recyclerView.getLayoutManager().findViewByPosition(autoPlayIndex) != null) {
                Object tag = recyclerView.getLayoutManager().findViewByPosition(autoPlayIndex).getTag();
                if (tag instanceof VideoZoneLabelAdapter.Holder) {
                    currentPlayHolder = (VideoZoneLabelAdapter.Holder) tag;
                    playPosition = autoPlayIndex;
                }
            }


            final VideoZoneLabelAdapter.Holder tempHolder = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder();
            final VideoZoneLabelAdapter.Holder autoPlayHolder = currentPlayHolder;
            Logger2.d(TAG, " auto play lastVideoCardItem = " + tempHolder + " curVideoCardItem = " + autoPlayHolder);
            if (autoPlayHolder != null) {
                // The same holder is resumed. A different holder stops the old player first, so
                // only one plays, and then starts. Either way, the manager records the new holder.
                if (tempHolder != null && tempHolder == autoPlayHolder) {
                    autoPlayHolder.resumePlayback();
                    Logger2.d(TAG, " video  is resume to start");
                } else {
                    if (tempHolder != null) {
                        tempHolder.getPlayer().pause();
                        tempHolder.getPlayer().stopPlayer();
                    }
                    autoPlayHolder.startPlayback();
                    Logger2.d(TAG, " video  is new to start");
                }
                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).setHolder(autoPlayHolder);
                currentPlayPosition = playPosition;

            } else if (tempHolder != null) {
                tempHolder.getPlayer().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Disposable autoPlayDisposable;

    /**
     * Each call replaces the pending 100ms timer; onDestroy disposes it.
     */
    public synchronized void scheduleAutoPlay(){
        // Debounces calls. Three calls 30ms apart fire one autoPlayVideo 100ms after the third.
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoPlayTick);
    }

    /**
     * Updated after each auto-play start. In this class it is read only for the out-of-range log.
     */
    private int currentPlayPosition = 0;
    /**
     * Both ends are inclusive: min 0 and max 2 call nextInt(3), which returns 0, 1 or 2. The only
     * caller passes size - 1 of a list already checked to be non-empty, so the bound is at least
     * 1.
     */
    private int randomInt(int min, int max) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * 获取控件当前可见的矩形区域
     */
    public Rect getVisibleRect(View v) {
        // getLocalVisibleRect fills the rect in the view's own coordinates. rect.top is the number
        // of pixels clipped at the top, and rect.bottom is the lowest visible row.
        Rect rect = new Rect();
        v.getLocalVisibleRect(rect);
        return rect;
    }


    /**
     * Goes back to the position stored in the manager's lastPosition. A position above 5, such as
     * 12, jumps straight there; a position of 5 or below, such as 3, scrolls smoothly.
     */
    public void restoreScrollPosition() {
        int position = LabelVideoInfoManager.getInstance(BaseApp.getInstance()).lastPosition;
        if (position > 5)
            recyclerView.scrollToPosition(position);
        else
            recyclerView.smoothScrollToPosition(position);
        Logger2.d(TAG,"update position "+position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            restoreScrollPosition();
        }
    }

    /**
     * Unregisters from the event bus, releases adapter resources, removes any pending
     * autoPlayTask, and disposes the timer under the same lock as scheduleAutoPlay, so no tick
     * runs on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (adapter != null) {
            adapter.releaseResources();
        }
        ThreadUtils.removeCallbacks(autoPlayTask);
        synchronized (this) {
            if (autoPlayDisposable != null) {
                autoPlayDisposable.dispose();
            }
        }
    }

    @Override
    public void onResume() {
        // Schedules auto-play when the screen comes back, for example from fullscreen, and
        // refreshes the item count with false, unlike the first-load call.
        super.onResume();
        if (adapter != null) {
            this.scheduleAutoPlay();
            adapter.refreshItemCount(false);
        }

    }

    /**
     * 点赞数量发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(PlaceholderModel placeholderModel) {
        // Any like-count change rebinds every item, since the event carries no position.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }
}
