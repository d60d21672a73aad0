/*
 * Loads the full-screen video list one page at a time through VideoDataMgr and feeds each result
 * into the adapter and into the shared QgVideoInfoManager list. loadVideoPage hands the same
 * callback for success and for failure, and handleDataResult then shows the list, builds the
 * adapter on first data, resets everything after a failed first page, appends the items and
 * updates the loading state. setLoadingState adds LoadErrorViewHelper states on top of the
 * parent's: no internet, loading, request error or cleared. For TYPE_FIRST sources the status bar
 * style follows the pause state and whether the shared list holds any videos.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import app.render.ThemeUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.NetworkMonitor;
import app.video.card.FullScreenVideoCardWrapper;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.VideoDataMgr;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import game.video.QgVideoListResult;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import com.nearme.play.R;

import log.Logger2;

import app.stat2.StatPageProvider;

/**
 * 全屏视频播放列表
 */
public class ScrollVideoPresenter extends FullScreenVideoPresenter {
    /**
     * Created in onViewCreated; until then setLoadingState returns right after the parent's
     * handling.
     */
    private LoadErrorViewHelper loadErrorHelper;
    private final VideoDataMgr videoDataMgr = new VideoDataMgr();

    public ScrollVideoPresenter(Activity activity, Intent intent, StatPageProvider data) {
        super(activity, intent, data);
    }

    /**
     * Runs for both success and failure; a null data means nothing arrived and shows the no-data
     * state. Returns null to meet the Unit return type of Function2.
     */
    private Unit handleDataResult(int pageIndex, Boolean success, QgVideoListResult data) {
        if (data != null) {
            List<QgVideoInfo> infoList = data.getQgVideoInfoList();
            for (int i = 0; i < infoList.size(); i++) {
                Logger2.d(TAG, "scroll on page selected add data : " + infoList.get(i).toString());
            }
            // The list is revealed only once a page brings at least one item.
            if (infoList.size() > 0 && recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The adapter is built lazily when the first result arrives.
            if (adapter == null) {
                afterInitData();
            }
            // A failed first page clears the shared list and the adapter, then binds item 0 to the
            // player. Item 0 is bound only when the list is not empty.
            if (pageIndex == 0 && !success) {
                QgVideoInfoManager.getInstance(BaseApp.getInstance()).clearList();
                adapter.clearData();
                // 清除缓存后，设置第一条video至全屏播放器
                if (!infoList.isEmpty()) {
                    bindVideoInfo(infoList.get(0));
                }
            }
            // Appends to the adapter and to the shared list together, keeping them the same
            // length; a page of 5 items grows both by 5.
            adapter.addDataList(infoList);
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().addAll(infoList);
            setLoadingState(false, false);
        } else {
            setLoadingState(false, true);
        }
        return null;
    }

    private void updateStatusBar(boolean isPause) {
        // Only TYPE_FIRST sources change the status bar; other sources leave it alone.
        if (activity != null &&  sourceType == FullScreenVideoCardWrapper.TYPE_FIRST) {
            if (isPause) {
                SystemBarUtil.setTransparentStatusBar(activity, ThemeUtil.isDarkStatusBar(activity));
            } else {
                // With at least one video in the shared list, true is passed in place of the
                // theme's dark-status-bar value.
                boolean isUseBigImageStyle = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() > 0;
                if (isUseBigImageStyle) {
                    SystemBarUtil.setTransparentStatusBar(activity, true);
                } else {
                    SystemBarUtil.setTransparentStatusBar(activity, ThemeUtil.isDarkStatusBar(activity));
                }
            }
        }
    }

    private void onRetryClick(View v) {
        // Retry reuses the manager's sessionCount as the page index to request.
        loadVideoPage(QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount);
    }

    @Override
    public void onViewCreated(View rootView) {
        boolean mainVideoCard = sourceType == FullScreenVideoCardWrapper.TYPE_FIRST;
        // Colors depend on sourceType, so setSourceType must be called before onViewCreated.
        int colorRes = rootView.getResources().getColor(mainVideoCard ? R.color.main_background : R.color.default_background);
        View titleBar = rootView.findViewById(R.id.search_bar_title);
        View divider = rootView.findViewById(R.id.search_bar_divider);
        TextView tvTitle = titleBar.findViewById(R.id.title_text);
        tvTitle.setTextColor(rootView.getResources().getColor(mainVideoCard ? R.color.main_title_text : R.color.default_title_text));
        divider.setBackgroundColor(colorRes);
        titleBar.setBackgroundColor(colorRes);
        titleBar.setOnClickListener(null);
        // Built before super.onViewCreated, so setLoadingState calls made during the parent's
        // setup already reach the helper.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) rootView, this::onRetryClick);
        super.onViewCreated(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateStatusBar(true);
        // 缓存下一条或当前播放的视频信息
        if (adapter != null) {
            // 添加视频上下滑或未曝光缓存机制
            QgVideoInfo nextVideoInfo = adapter.getVideoInfo(maxPlayedPosition + 1);
            if (nextVideoInfo == null) {
                nextVideoInfo = adapter.getVideoInfo(maxPlayedPosition);
            }
            if (nextVideoInfo != null) {
                Logger2.d(TAG, "cache video=" + nextVideoInfo.getGameInfo().getDisplayName());
                videoDataMgr.cacheNotExposeVideo(nextVideoInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar(false);
    }

    @Override
    public void loadVideoPage(final int pageIndex) {
        // Only the first page shows the loading state; later pages load without it.
        if (pageIndex == 0) {
            setLoadingState(true, false);
        }
        // One lambda serves as both callbacks, so each keeps the pageIndex it was requested with.
        Function2<Boolean, QgVideoListResult, Unit> callback = (success, data) -> handleDataResult(pageIndex, success, data);
        videoDataMgr.requestDataList(pageIndex, callback, callback);
    }

    @Override
    protected void setLoadingState(boolean isLoading, boolean showNoData) {
        super.setLoadingState(isLoading, showNoData);
        if (loadErrorHelper == null || activity == null) {
            return;
        }
        if (!NetworkMonitor.isNetworkAvailable(activity)) {
            // Without a network, playback is paused through onPause, which also caches a video and
            // resets the status bar. The no-internet view replaces any other state, and the final
            // status bar update is skipped.
            onPause();
            loadErrorHelper.showNoInternet();
            return;
        }
        if (isLoading) {
            loadErrorHelper.showLoading();
        } else if (showNoData) {
            // The error status appears only when there is no adapter or it is empty, so a failed
            // later page keeps the items already shown.
            if (adapter == null || adapter.getItemCount() <= 0) {
                loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
            }
        } else {
            loadErrorHelper.clearStatus();
        }
        updateStatusBar(false);
    }
}
