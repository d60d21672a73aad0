/*
 * Holds the views and playback state for a full-screen, vertically paged video list, and acts on
 * host lifecycle callbacks. onViewCreated looks up the RecyclerView and other views, and it must
 * run before initRecyclerView, which wires that RecyclerView to a new adapter and layout manager.
 * The lifecycle methods act only on curVideoViewHolder, the item playing now: onPause pauses it,
 * onResume resumes it, and onDestroy stops and releases it. The back button hands RESULT_OK to the
 * caller and then runs the activity's back handling.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.video.card.VideoInfoProvider;

import log.Logger2;

import com.nearme.play.R;

import app.stat2.StatCache;
import app.stat2.StatPageProvider;

/**
 * 视频全屏页面
 *  <p/>
 *  底部保留一个QG图标按钮以用来返回。
 */
public class FullScreenBasePresenter  {
    private static final String LOG_TAG = "a";
    protected Activity activity;
    protected Intent intent;
    protected StatPageProvider dataSource;

    protected FrameLayout fullscreenContainer;
    protected RecyclerView recyclerView;
    protected QgImageView backButton;
    protected PagerLayoutManager layoutManager;
    protected RelativeLayout controlLayout;
    protected ImageView loadingImage;
    protected ScrollFullScreenVideoAdapter adapter;
    protected View maskView;
    protected boolean autoScroll = true;
    /**是否自动播放视频**/
    protected boolean autoPlay = true;
    /**当前播放的 VideoViewHolder**/
    protected ScrollFullScreenVideoAdapter.VideoViewHolder curVideoViewHolder;
    /**
     * Passed to the adapter only when initRecyclerView runs, so setSourceType has to be called
     * before then for the adapter to see it.
     */
    protected int sourceType;
    /**
     * True between onResume and onPause, false otherwise.
     */
    protected boolean resumed;

    public FullScreenBasePresenter(Activity activity, Intent intent, StatPageProvider data) {
        this.activity = activity;
        this.intent = intent;
        this.dataSource = data;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Needs recyclerView from onViewCreated, or the first setAdapter call throws. Each call builds
     * a fresh adapter and layout manager, and autoPlay and sourceType are read at that moment.
     * scrollToPosition jumps to startPos without animating.
     */
    protected void initRecyclerView(int startPos, VideoInfoProvider videoInfoList) {
        Logger2.d(LOG_TAG, "BasePresenter initRecyclerView startPos = " + startPos);
        layoutManager = new PagerLayoutManager(activity, OrientationHelper.VERTICAL);
        adapter = new ScrollFullScreenVideoAdapter(activity, videoInfoList, autoPlay, dataSource, sourceType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The listener only logs holders as they are recycled.
        recyclerView.setRecyclerListener(holder -> FullScreenBasePresenter.this.logViewRecycled(holder));
        recyclerView.scrollToPosition(startPos);
    }

    private static void logViewRecycled(RecyclerView.ViewHolder holder) {
        Logger2.d("qg_video_list_tag", "onViewRecycled-- " + holder);
    }

    public void onViewCreated(View rootView) {
        Logger2.d(LOG_TAG, "BasePresenter onCreate");
        Logger2.d("qg_video_list_tag", "fullscreen presenter onCreate");
        recyclerView = rootView.findViewById(R.id.qg_video_recycle_view);
        loadingImage = rootView.findViewById(R.id.loading_img);
        controlLayout = rootView.findViewById(R.id.qg_video_control_layout);
        fullscreenContainer = rootView.findViewById(R.id.fullscreen_video_container);
        maskView = rootView.findViewById(R.id.loading_mask_view);
        backButton = rootView.findViewById(R.id.play_back_btn);

        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClick(view));
        }
    }

    private void onBackClick(View v) {
        // The result is set before onBackPressed so that the caller receives RESULT_OK, with no
        // data Intent, when the activity finishes.
        activity.setResult(Activity.RESULT_OK, null);
        activity.onBackPressed();
    }

    public void onDestroy() {
        Logger2.d(LOG_TAG, "BasePresenter onDestroy");
        Logger2.d("qg_video_list_tag", "fullscreen presenter onDestroy");
        // Only the current holder's player is released, and it is stopped before release. With no
        // current holder, no player is touched.
        if (curVideoViewHolder != null) {
            curVideoViewHolder.getViewHelper().getVideoPlayer().stopPlayer();
            curVideoViewHolder.getViewHelper().getVideoPlayer().releasePlayer();
            Logger2.d("qg_video_list_tag", "onDestroy---release--");
        }
        // Resets the double-click preference to false each time the page is destroyed.
        QuickGamePrefs.setVideoDoubleClickNumber(activity, false);
    }

    public void onPause() {
        Logger2.d(LOG_TAG, "BasePresenter onPause");
        Logger2.d("qg_video_list_tag", "fullscreen presenter onPause");
        resumed = false;
        if (curVideoViewHolder != null ) {
            curVideoViewHolder.getViewHelper().getVideoPlayer().pause();
        }
    }

    public void onResume() {
        Logger2.d(LOG_TAG, "BasePresenter onResume curVideoViewHolder = " + curVideoViewHolder);
        Logger2.d("qg_video_list_tag", "fullscreen presenter onResume");
        resumed = true;
        if (curVideoViewHolder != null ) {
            // A failure while resuming is caught and printed, so reportPageStat still runs.
            try {
                curVideoViewHolder.getViewHelper().getVideoPlayer().resumePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reportPageStat();
    }

    /**
     * Runs on every resume, so StatCache points at this page again after the user comes back from
     * another screen.
     */
    private void reportPageStat() {
        StatCache.getInstance().setModule("120");
        StatCache.getInstance().setPage("1201");
    }

    public void setSourceType(int type) {
        sourceType = type;
    }
}
