/*
 * Shows a full-screen, swipeable list of videos whose ids come from a comma-separated "video_list"
 * Intent extra, opening at a chosen item. onViewCreated parses the ids, sizes the loading
 * placeholder from the real screen size and loads all their info in one request. playVideoList
 * stores the result as the shared QgVideoInfoManager list and builds the pager at the
 * "item_position" extra, or at the index of the opening id when that extra is absent.
 * pagerListener stops released pages, updates like or preload state after a like tap, and starts
 * the selected page; no further pages are fetched. onPause and onResume detach and reattach the
 * listener.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DisplayUtils;
import app.util.ThreadUtils;

import app.image.ImageLoader;

import app.video.card.FullScreenVideoCardWrapper;
import app.video.card.VideoInfoProvider;
import app.video.card.ItemStateListener;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import res.R;

import app.stat2.StatPageProvider;

public class FullScreenVideoListPresenter extends FullScreenBasePresenter implements VideoInfoProvider {
    private String videoId;
    /**
     * Ids parsed from the "video_list" extra; the index of videoId among them can become the start
     * page.
     */
    private final List<String> videoIds = new ArrayList<>();
    private long playPosition;
    private String sceneSessionId;

    public FullScreenVideoListPresenter(Activity activity, Intent intent, StatPageProvider pageProvider) {
        super(activity, intent, pageProvider);
    }

    /**
     * Scans every id and keeps the last match; e.g. ids [a, b, a] with videoId a give startPos 2,
     * and no match leaves 0. A position of -1, the value used when no "item_position" extra was
     * given, selects startPos instead.
     */
    private void playVideoList(int position,ArrayList<QgVideoInfo> qgVideoInfoPage) throws Exception {
        int startPos = 0;
        List<QgVideoInfo> qgVideoInfos = new ArrayList<>();
        if (videoIds != null) {
            for (int i = 0; i < videoIds.size(); i++) {
                if (videoIds.get(i).equals(videoId)) {
                    startPos = i;
                }
            }
            // The pager list comes from the loaded page, not from the id strings.
            qgVideoInfos.addAll(qgVideoInfoPage);
        }
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).setVideoList(qgVideoInfos);
        Logger2.d("test111", "startPos = " + startPos + " finalPosition = " + position + " qgVideoInfos = " + qgVideoInfos);
        initRecyclerView(position == -1 ? startPos : position, this);
        if(layoutManager != null){
            layoutManager.setPagerListener(pagerListener);
        }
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
                videoHolder.getViewHelper().getCardWrapper().stopPlayer();
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + "-----" + isIdle);
            } else {
                Logger2.d("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + " videoHolder null");
            }

            // Acts only when the like flag is set: it clears the flag, then either refreshes like
            // data at this position (autoPlay true) or has LabelVideoInfoManager preload from this
            // position.
            if (QuickGamePrefs.isVideoClickPraise(activity)) {
                QuickGamePrefs.setVideoIsClickPraise(activity, false);

                if (autoPlay) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).refreshLikeAt(BaseApp.getInstance(), position);
                }else{
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).preloadNextVideo(BaseApp.getInstance(),position);
                }

                Logger2.d("qg_video_list_tag", " onPageRelease positon : " + position);
            }
            
            // Clears the double-click preference on every page release.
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

            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size();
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
                // scene session from the Intent.
                wrapper.setFirstEnter(true);
                wrapper.setPlayPos(videoId, playPosition, sceneSessionId);
                wrapper.setVisibleAndAutoPlay(resumed);
                Logger2.d("qg_video_list_tag", "OnPagerListener---onInitComplete--初始化完成 pos = " + position + " holder = " + curVideoViewHolder);
            } else {
                Logger2.d("qg_video_list_tag", "OnPagerListener---onInitComplete--" + position + " viewHolder null");
            }
        }
    };

    /**
     * The Disposable returned by subscribe is not kept, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        videoId = intent.getStringExtra("id");
        playPosition = intent.getLongExtra("play_pos", 0L);
        String previewUrl = null;
        if (intent.hasExtra("preview_url")) {
            previewUrl = intent.getStringExtra("preview_url");
        }
        if(intent.hasExtra("scene_session_id")){
            sceneSessionId = intent.getStringExtra("scene_session_id");
        }
        // The list is split on commas; e.g. "a,b,c" gives [a, b, c]. An empty extra adds nothing.
        if (intent.hasExtra("video_list")) {
            String videoList = intent.getStringExtra("video_list");
            Logger2.d("test111", "videoList = " + videoIds);
            if (!TextUtils.isEmpty(videoList)) {
                String[] strs = videoList.split(",");
                Logger2.d("test111", "Arrays.asList(strs) = " + Arrays.asList(strs));
                 videoIds.addAll(Arrays.asList(strs));
            }
        }
        // -1 marks "no item position given" for playVideoList.
        int position = -1;
        if(intent.hasExtra("item_position")){
            position = intent.getIntExtra("item_position",-1);
        }
        autoPlay = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        // The request runs only with a non-empty videoId and at least one parsed id; otherwise no
        // pager is built.
        if (!TextUtils.isEmpty(videoId) && videoIds != null && videoIds.size() >0) {
            // Copied into an effectively final local so the lambda can capture it.
            int finalPosition = position;
            QgVideoInfoManager.getInstance(BaseApp.getInstance())
                    .loadVideoInfoList(videoIds, false, true).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe( qgVideoInfoPage -> playVideoList(finalPosition,qgVideoInfoPage),
                            throwable -> Logger2.d("qg_video_list_tag", "loadVideoInfoList error: " + throwable));
        }

        // titleTopMargin is the pixel size of (103.7 + placeholderImage) dp. Example: width 1080,
        // height 2400 and titleTopMargin 360 give editHeight 2040, editHeightRadio about 1.889 and
        // heightRatio about 2.222.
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
            // meaningless, so the placeholder fills its parent.
            if (width == 0 || editHeight == 0) {
                loadingImage.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (editHeight < width) {
                // Wider than tall: 360 dp wide, height 360 * editHeight / width dp, centered.
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                float h = (float) width / (float) editHeight;
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                ile.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingImage.setLayoutParams(ile);
            } else if ((editHeightRadio != heightRatio) && !(editHeightRadio > heightRatio)
                    && !((heightRatio - editHeightRadio) < ((1920F / height) * 0.073))) {
                // Taken when editHeightRadio is below heightRatio by at least (1920 / height) *
                // 0.073; in the example, 0.333 exceeds 0.0584.
                float h = (float) width / (float) editHeight;
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                // Integer division: true only when the height is at least twice the width;
                // otherwise the image is pinned to the top.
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
                // Small ratio gap: centered placeholder, and autoScroll is turned off so the
                // delayed task keeps the mask hidden.
                float h = (float) width / (float) editHeight;
                ile.width = DisplayUtils.dpToPxByResources(activity.getResources(), (float) (360));
                ile.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360 / h);
                ile.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingImage.setLayoutParams(ile);
                autoScroll = false;
                maskView.setVisibility(View.GONE);
            }
        }


        // The preview URL fills both the placeholder and the preview image before the list
        // arrives.
        ImageLoader.loadImageCrossFadeWithDrawable(loadingImage, previewUrl,
                activity.getResources().getDrawable(R.drawable.placeholder_drawable), null);
        ImageLoader.loadImageCrossFade((ImageView) view.findViewById(R.id.preview_image), previewUrl, null);
        //延迟显示返回按钮和遮罩
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 600 ms after view creation; the mask is shown only if autoScroll is still
                // on.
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
