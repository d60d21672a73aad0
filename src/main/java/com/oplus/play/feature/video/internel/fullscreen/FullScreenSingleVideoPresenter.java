/*
 * Shows a single video full screen, chosen by the "id" extra of the launching Intent, and lets the
 * user swipe into more videos fetched page by page. onViewCreated reads the extras, sizes the
 * loading placeholder from the real screen size and requests the video's info. On success,
 * playVideoInfo makes that video the only entry of the shared QgVideoInfoManager list and builds
 * the pager at index 0. pagerListener stops the player of a released page and starts the selected
 * one, and calls loadMoreVideos near the list's end, which appends a page to both the adapter and
 * the shared list. onPause detaches the listener and onResume reattaches it.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import app.util.ThreadUtils;

import game.video.QgVideoListResult;

import app.image.ImageLoader;

import app.video.card.FullScreenVideoCardWrapper;
import app.video.card.VideoInfoProvider;
import app.video.card.ItemStateListener;

import account.UserServiceHelper;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import res.R;

import app.stat2.StatPageProvider;

public class FullScreenSingleVideoPresenter extends FullScreenBasePresenter implements VideoInfoProvider {
    /**
     * Id from the "id" extra; it is given to the first card through setPlayPos in onIndexSelected.
     */
    private String videoId;
    private String sceneSessionId;
    /**
     * Start offset from the "play_pos" extra, 0 when absent, handed only to the first card shown.
     */
    private long playPosition;

    public FullScreenSingleVideoPresenter(Activity activity, Intent intent, StatPageProvider pageProvider ) {
        super(activity, intent, pageProvider);
    }

    /**
     * Replaces the shared list with a one-element list, so getVideoList, which this presenter
     * supplies to initRecyclerView, starts with just this video at index 0. The pager listener is
     * attached afterwards, and only if initRecyclerView has left a layout manager.
     */
    private void playVideoInfo(QgVideoInfo qgVideoInfo) throws Exception {
        List<QgVideoInfo> qgVideoInfos = new ArrayList<>();
        qgVideoInfos.add(qgVideoInfo);
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).setVideoList(qgVideoInfos);
        initRecyclerView(0, this);
        if(layoutManager != null){
            layoutManager.setPagerListener(pagerListener);
        }
    }

    /**
     * 滑动到倒数几个视频时触发，请求下一页视频，并在原有的基础上增加新增视频数据
     */
    private void loadMoreVideos() {
        // Pre-increments the manager's shared sessionCount and requests that page with 10 items;
        // e.g. a count of 1 requests page 2. The counter stays advanced even when onFailure runs.
        int pageIndex = ++QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount;
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).queryVideoPage(
                UserServiceHelper.platformToken(), pageIndex, 10, new FutureCallback<QgVideoListResult>() {
                    @Override
                    public void onSuccess(QgVideoListResult result) {
                        List<QgVideoInfo> qgVideoInfo = result.getQgVideoInfoList();
                        for (int j = 0; j < qgVideoInfo.size(); j++) {
                            Logger2.d("qg_video_list_tag", "scroll on page selected add data : " + qgVideoInfo.get(j).toString());
                        }

                        // Appending to both the adapter and the manager's list keeps getVideoList
                        // and the length check in onVisibilityChanged in step with what the pager
                        // shows.
                        adapter.addDataList(qgVideoInfo);
                        QgVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().addAll(qgVideoInfo);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Failure is only logged; the next selection near the list's end issues a
                        // new request.
                        Logger2.d("qg_video_list_tag", "scroll on page selected add data : " + throwable.getMessage());
                    }
                }, true, false);
    }
    
    @Override
    public List<QgVideoInfo> getVideoList() {
        return QgVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList();
    }
    
    ItemStateListener pagerListener = new ItemStateListener() {
        @Override
        public void onStateChanged(boolean isIdle, int position) {
            //页面被释放，停止对应的播放器
            ScrollFullScreenVideoAdapter.VideoViewHolder videoHolder =
                    (ScrollFullScreenVideoAdapter.VideoViewHolder)
                            recyclerView.findViewHolderForAdapterPosition(position);
            if (videoHolder != null) {
                // The holder is null when no view is bound at that adapter position, and then the
                // release is only logged.
                videoHolder.getViewHelper().getCardWrapper().stopPlayer();
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + "-----" + isIdle);
            } else {
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + " videoHolder null");
            }
            
            // Clears the double-click preference on every page release, whether or not a holder
            // was found.
            QuickGamePrefs.setVideoDoubleClickNumber(activity, false);
        }

        // curVideoViewHolder is replaced here, so onIndexSelected later stops whatever page this
        // made current.
        @Override
        public void onVisibilityChanged(int position, boolean isNext) {
            //页面被选中，自动播放当前视频
            curVideoViewHolder =
                    (ScrollFullScreenVideoAdapter.VideoViewHolder)
                            recyclerView.findViewHolderForAdapterPosition(position);
            if (curVideoViewHolder != null) {
                // The card is told the resumed state before autoPlay is asked to start it.
                curVideoViewHolder.getViewHelper().getCardWrapper().onVisibilityChanged(resumed);
                curVideoViewHolder.getViewHelper().getCardWrapper().autoPlay();
                curVideoViewHolder.setPosition(position);
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageSelected--" + position + "-----" + isNext);
            } else {
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageSelected-- " + position + "videoHolder null");
            }

            int length = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size();
            // Prefetch threshold: with 10 videos, any selected position above 5 (6 to 9) calls
            // loadMoreVideos, and each such selection issues another request.
            if (position > length - 5) {
                loadMoreVideos();
            }
        }

        @Override
        public void onIndexSelected(int position) {
            //初始化完成，开启当前视频的播放
            if (curVideoViewHolder != null) {
                // Stops the previous current page before switching, since curVideoViewHolder may
                // still point at it.
                curVideoViewHolder.getViewHelper().getCardWrapper().stopPlayer();
            }
            curVideoViewHolder =
                    (ScrollFullScreenVideoAdapter.VideoViewHolder)
                            recyclerView.findViewHolderForLayoutPosition(position);
            if (curVideoViewHolder != null) {
                FullScreenVideoCardWrapper wrapper =
                        curVideoViewHolder.getViewHelper().getCardWrapper();
                // Only this first card gets the first-enter flag and the start id, offset and
                // scene session from the Intent; autoplay then depends on resumed.
                wrapper.setFirstEnter(true);
                wrapper.setPlayPos(videoId, playPosition, sceneSessionId);
                wrapper.setVisibleAndAutoPlay(resumed);
                Logger2.d("qg_video_list_tag", "OnPagerListener---onInitComplete--初始化完成 pos = " + position + " holder = " + curVideoViewHolder);
            } else {
                Logger2.d("qg_video_list_tag", "OnPagerListener---onInitComplete--" + position + " viewHolder null");
            }
        }
    };

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Extras are read before the load is started, because the pager callbacks use videoId,
        // playPosition and sceneSessionId.
        videoId = intent.getStringExtra("id");
        playPosition = intent.getLongExtra("play_pos", 0L);
        String previewUrl = null;
        if (intent.hasExtra("preview_url")) {
            previewUrl = intent.getStringExtra("preview_url");
        }
        if(intent.hasExtra("scene_session_id")){
            sceneSessionId = intent.getStringExtra("scene_session_id");
        }
        // Defaults to true when the extra is missing.
        autoPlay = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        // With an empty id nothing is loaded and playVideoInfo never runs, so no pager is built.
        if (!TextUtils.isEmpty(videoId)) {
            QgVideoInfoManager.getInstance(BaseApp.getInstance())
                    .loadVideoInfo(videoId, false, true).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe( qgVideoInfo -> playVideoInfo(qgVideoInfo),
                            throwable -> Logger2.d("qg_video_list_tag", "load video info failed : " + throwable.getMessage()));
        }

        // titleTopMargin is the pixel size of (103.7 + placeholderImage) dp, and editHeight is the
        // screen height left below it. Example: width 1080, height 2400 and titleTopMargin 360
        // give editHeight 2040, editHeightRadio about 1.889 and heightRatio about 2.222.
        int width = ScreenUtils.getRealScreenWidth(BaseApp.getInstance());
        int height = ScreenUtils.getRealScreenHeight(BaseApp.getInstance());
        Resources resources = activity.getResources();
        int imageTopMargin = resources.getInteger(R.integer.placeholderImage);
        int titleTopMargin = DisplayUtils.dpToPxByResources(resources, (int) (103.7F + imageTopMargin));
        int editHeight = height - titleTopMargin;
        float editHeightRadio = (float) editHeight / (float) width;
        float heightRatio = (float) height / (float) width;
        
        RelativeLayout.LayoutParams ile = (RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
        if (ile == null) {
            loadingImage.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // A zero width or editHeight would make the width/editHeight divisions below
            // meaningless, so the placeholder simply fills its parent.
            if (width == 0 || editHeight == 0) {
                loadingImage.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (editHeight < width) {
                // Wider than tall: 360 dp wide with height 360 * editHeight / width dp, centered;
                // e.g. width 1080 and editHeight 900 give h 1.2 and 300 dp.
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                float h = (float) width / (float) editHeight;
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                ile.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingImage.setLayoutParams(ile);
            } else if ((editHeightRadio != heightRatio) && !(editHeightRadio > heightRatio)
                    && !((heightRatio - editHeightRadio) < ((1920F / height) * 0.073))) {
                // Reached when editHeightRadio is below heightRatio by at least (1920 / height) *
                // 0.073; in the example, 2.222 - 1.889 = 0.333 exceeds 0.8 * 0.073 = 0.0584, so
                // this branch sizes the placeholder.
                float h = (float) width / (float) editHeight;
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                // height / width is integer division, true only when the height is at least twice
                // the width; 2400 / 1080 is 2, but 1600 / 1080 is 1, which pins the image to the
                // top instead.
                if (height / width > 1) {
                    params.topMargin = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (imageTopMargin));
                } else {
                    ile.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                loadingImage.setLayoutParams(ile);
                if (params != null) {
                    if (height / width > 1) {
                        if (height / width > 1) {
                            params.topMargin = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (imageTopMargin));
                            params.bottomMargin = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (imageTopMargin));
                        }

                        controlLayout.setLayoutParams(params);
                    }
                }
            } else {
                // Remaining case, a small ratio gap: centered placeholder, and autoScroll is set
                // false so the delayed task below keeps the mask hidden.
                float h = (float) width / (float) editHeight;
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                ile.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingImage.setLayoutParams(ile);
                autoScroll = false;
                maskView.setVisibility(View.GONE);
            }
        }

        // The preview URL fills both the placeholder and the preview image, so something is
        // visible before the video info arrives.
        ImageLoader.loadImageCrossFadeWithDrawable(loadingImage, previewUrl,
                activity.getResources().getDrawable(R.drawable.placeholder_drawable), null);
        ImageLoader.loadImageCrossFade((ImageView) view.findViewById(R.id.preview_image), previewUrl, null);
        //延迟显示返回按钮和遮罩
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 600 ms after view creation; the mask is shown only if the layout step left
                // autoScroll on.
                backButton.setVisibility(View.VISIBLE);
                if (autoScroll) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        }, 600L);
    }

    @Override
    public void onPause() {
        // Detached before super.onPause so no paging callback starts a player while paused.
        if(layoutManager != null){
            layoutManager.setPagerListener(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reattached before super.onResume, restoring the callbacks removed in onPause.
        if(layoutManager != null){
            layoutManager.setPagerListener(pagerListener);
        }
        super.onResume();
    }
}
