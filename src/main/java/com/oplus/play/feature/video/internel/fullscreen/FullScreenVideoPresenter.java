/*
 * Runs a vertically paged, full-screen video list and the game header shown above it.
 * onViewCreated reads the start index, source flags and preview image from the intent. It picks
 * one of two singleton managers as the data source: QgVideoInfoManager when autoPlay is set,
 * LabelVideoInfoManager otherwise. It then fills the header, sizes the preview image and calls
 * afterInitData to build the recycler and start the delayed reveals. If the auto-play list is
 * empty, setup waits until page 0 has loaded. pageListener stops and starts players as pages
 * change, records the current index in the active manager and requests 10 more items when the user
 * is within 5 items of the end, adding them to both the adapter and the manager list.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garberex.appcompat.tagview.COUITagView;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import app.stat2.StatPageProvider;
import app.util.DisplayUtils;
import app.util.ThreadUtils;
import app.image.ImageLoader;
import app.video.CountFormatter;
import app.video.card.FullScreenVideoCardWrapper;
import app.video.card.ItemStateListener;
import app.video.card.VideoInfoProvider;
import account.UserServiceHelper;
import game.video.QgVideoListResult;
import com.nearme.play.R;
import log.Logger2;

import java.util.List;

public class FullScreenVideoPresenter extends FullScreenBasePresenter implements VideoInfoProvider {
    protected static final String TAG = "c";
    /**
     * Start index from the intent. It is passed to initRecyclerView and also picks which item
     * fills the header.
     */
    private int listPosition = 0;
    /**
     * Image URL loaded into loadingImage as the preview while the video is prepared.
     */
    private String transAnimUrl;
    /**
     * Chooses which LabelVideoInfoManager query fetches more items (0, 1 or 2; any other value
     * fetches nothing). A value of 2 also moves the header item forward by one.
     */
    private int requestType;
    /**
     * The two message codes are handled by the handler built in the constructor, and each is
     * posted 600 ms after afterInitData runs.
     */
    private final int msgShowOverlay = 1;
    private final int msgShowList = 2;
    /**
     * Main-looper handler that onDestroy clears and sets to null, so it must not be used after
     * teardown.
     */
    protected Handler handler;
    /**
     * At most one pending task: scheduleAutoHide cancels the previous one before posting a new
     * one, and onDestroy cancels whatever is left.
     */
    private Runnable hideControlsTask;
    private QgRoundedImageView iconView;
    private TextView summaryView;
    private TextView nameView;
    private COUITagView tagView;
    private TextView likeCountView;
    /**
     * Holds the player's hasToastedNoNetwork value read after autoPlay, and passes it to the next
     * player selected, so the flag carries from page to page.
     */
    private boolean playbackResumed;
    /**
     * Highest adapter position reported by onVisibilityChanged; onIndexSelected resets it to 0.
     */
    protected int maxPlayedPosition = 0;

    public FullScreenVideoPresenter(Activity activity, Intent intent, StatPageProvider statPageProvider) {
        super(activity, intent, statPageProvider);
        Logger2.log(TAG, "NormalPresenter 创建");
        // Exactly one of the two reveals takes effect for a given sourceType. TYPE_FIRST shows
        // fullscreenContainer (plus maskView when autoScroll is set); any other type shows the
        // recycler instead.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgShowList:
                        if (sourceType != FullScreenVideoCardWrapper.TYPE_FIRST) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case msgShowOverlay:
                        if (sourceType == FullScreenVideoCardWrapper.TYPE_FIRST) {
                            fullscreenContainer.setVisibility(View.VISIBLE);
                            if (autoScroll) {
                                maskView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * A fresh Message is built on each call, so calling this twice queues two reveals.
     */
    private void scheduleShowList() {
        Message msg = new Message();
        msg.what = msgShowList;
        handler.sendMessageDelayed(msg, 600);
    }

    /**
     * Sizes loadingImage to the video's aspect ratio from the intent's width and height extras.
     * Landscape video is centred; portrait video clearly shorter than the screen gets control
     * margins or top alignment; near-full-screen or taller video is centred and turns autoScroll
     * off. Without sizes or layout params, the image fills its parent.
     */
    private void initPreviewImage() {
        Logger2.log(TAG, "NormalPresenter initPreviewImage");
        // 获取视频宽高
        int videoWidth = intent.getIntExtra("key_video_width", 0);
        int videoHeight = intent.getIntExtra("key_video_height", 0);
        int screenWidth = ScreenUtils.getRealScreenWidth(BaseApp.getInstance());
        int screenHeight = ScreenUtils.getRealScreenHeight(BaseApp.getInstance());
        int twoOuter = activity.getResources().getDimensionPixelOffset(R.dimen.two_outer);
        // Float division, so a zero width gives NaN or Infinity instead of throwing. The ratios
        // are only compared after the non-zero check below, and only logged otherwise.
        float videoRate = ((float) videoHeight / (float) videoWidth);
        float screenRate = ((float) screenHeight / (float) screenWidth);
        float nineSixteen = (float) 16 / (float) 9;    // 16:9 视频宽高比
        int finalVideoWidth;
        int finalVideoHeight;
        // 按视频宽高重置动画加载框
        RelativeLayout.LayoutParams animLayoutParams = ((RelativeLayout.LayoutParams) loadingImage.getLayoutParams());
        FrameLayout.LayoutParams controlLayoutLP = ((FrameLayout.LayoutParams) controlLayout.getLayoutParams());
        if (animLayoutParams != null) {
            if (videoWidth != 0 && videoHeight != 0) {
                // Landscape case. For a 1920x1080 video, the ratio is 1.78, so the preview is
                // 360dp wide and about 202dp tall, centred.
                if (videoHeight < videoWidth) {//横屏
                    finalVideoWidth = screenWidth;
                    float videoRateWandH = (float) videoWidth / (float) videoHeight;
                    finalVideoHeight = (int) ((float) finalVideoWidth / videoRateWandH);
                    animLayoutParams.width = DisplayUtils.dpToPxByResources(activity.getResources(), 360f);
                    animLayoutParams.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360f / videoRateWandH);
                    animLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingImage.setLayoutParams(animLayoutParams);
                } else if (videoRate != screenRate && !(videoRate > screenRate)
                        && !(screenRate - videoRate < ((float) 1920 / screenHeight) * 0.073)) {
                    finalVideoWidth = screenWidth;
                    float videoRateWandH = (float) videoWidth / (float) videoHeight;
                    finalVideoHeight = (int) ((float) finalVideoWidth / videoRateWandH);
                    animLayoutParams.width = DisplayUtils.dpToPxByResources(activity.getResources(), 360f);
                    animLayoutParams.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360f / videoRateWandH);
                    // Integer division: 2400 / 1080 is 2, which passes, while 1920 / 1080 is 1,
                    // which does not. So only screens at least twice as tall as wide get the
                    // control margins; others align the preview to the top instead.
                    if (screenHeight / screenWidth > 1) {
                        controlLayoutLP.topMargin = twoOuter;
                    } else {
                        animLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }

                    loadingImage.setLayoutParams(animLayoutParams);
                    if (controlLayoutLP != null && screenHeight / screenWidth > 1) {
                        if (screenHeight / screenWidth > 1) {
                            controlLayoutLP.topMargin = twoOuter;
                            controlLayoutLP.bottomMargin = twoOuter;
                        }
                        controlLayout.setLayoutParams(controlLayoutLP);
                    }
                } else {
                    // Video as tall as or taller than the screen, or within the margin.
                    // finalVideoHeight of -1 marks "fill" in the log line. Auto-scroll and the
                    // mask are switched off for this shape.
                    finalVideoWidth = screenWidth;
                    finalVideoHeight = -1;
                    float videoRateWandH = (float) videoWidth / (float) videoHeight;
                    animLayoutParams.width = DisplayUtils.dpToPxByResources(activity.getResources(), 360f);
                    animLayoutParams.height = DisplayUtils.dpToPxByResources(activity.getResources(), 360f / videoRateWandH);
                    animLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingImage.setLayoutParams(animLayoutParams);
                    autoScroll = false;
                    if (maskView != null) {
                        maskView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Width or height extra missing or zero, so the preview simply fills its parent.
                finalVideoWidth = screenWidth;
                finalVideoHeight = -1;
                loadingImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }

        } else {
            finalVideoWidth = screenWidth;
            finalVideoHeight = -1;
            loadingImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        Logger2.log(TAG, " screen width = " + screenWidth + ", screen height = " +
                screenHeight + ", screen rate = " + screenRate + ", 16:9 =" + nineSixteen + ", 19.5:9 = " +
                (float) 19.5 / (float) 9 + ", video width = " + videoWidth + ", video height = " + videoHeight +
                ", video rate = " + videoRate + ", final video width = " + finalVideoWidth + ", final video " +
                "height = " + finalVideoHeight);
        // Uses a default colour drawable as the placeholder until transAnimUrl loads, and
        // crossfades into the image.
        ImageLoader.loadImageCrossFadeWithDrawable(loadingImage, transAnimUrl, activity.getResources().getDrawable(R.drawable.qg_card_default_color_hole_use_default), null);
    }

    /**
     * Does nothing here. loadVideoPage calls it with (true, false) when page 0 starts, (false,
     * true) on a null result or failure, and (false, false) on success, so an overriding class can
     * show progress or errors.
     */
    protected void setLoadingState(boolean start, boolean error) {
    }

    // Shows the play icon slightly offset from the full-screen video view's position
    private void showSwipeHint() {
        // Without a current holder there is no view to measure, so no icon is shown.
        if (curVideoViewHolder == null) {
            return;
        }
        int[] playBtnLocation = new int[2];
        // getLocationOnScreen fills x and y in absolute screen pixels. Both are then moved 6dp up
        // and left before being passed to the player.
        curVideoViewHolder.itemView.findViewById(R.id.rl_full_screen_video).getLocationOnScreen(playBtnLocation);
        curVideoViewHolder.getViewHelper().getPlayer().showPlayIcon(
                playBtnLocation[0] - DisplayUtils.dpToPxByResources(activity.getResources(), 6f),
                playBtnLocation[1] - DisplayUtils.dpToPxByResources(activity.getResources(), 6f),
                null);
    }

    /**
     * Restarts the timer on each page change so only the latest page's hint fires. The delay is 5
     * s for TYPE_FOURTH and 8 s for any other source type, and the task runs showSwipeHint.
     */
    private void scheduleAutoHide() {
        if (hideControlsTask != null) {
            ThreadUtils.removeCallbacks(hideControlsTask);
        }

        hideControlsTask = () -> showSwipeHint();

        ThreadUtils.postToMainThreadDelayed(hideControlsTask,
                sourceType == FullScreenVideoCardWrapper.TYPE_FOURTH ? 5000 : 8000);
    }

    private void scheduleShowOverlay() {
        Message msg = new Message();
        msg.what = msgShowOverlay;
        handler.sendMessageDelayed(msg, 600);
    }

    @Override
    public List<QgVideoInfo> getVideoList() {
        if (autoPlay) {
            return QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList();
        } else {
            return LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList();
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        Logger2.log(TAG, "NormalPresenter onCreate");
        // A missing extra counts as true, which selects the QgVideoInfoManager path.
        autoPlay = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        requestType = intent.getIntExtra("key_is_all_video_data_request_type", 0);
        listPosition = intent.getIntExtra("key_video_list_position", 0);
        transAnimUrl = intent.getStringExtra("key_trans_anim_url");
        //页面头部
        iconView = view.findViewById(R.id.iv_trans_anim_game_icon);
        summaryView = view.findViewById(R.id.tv_trans_anim_desc);
        nameView = view.findViewById(R.id.tv_trans_anim_game_name);
        tagView = view.findViewById(R.id.tv_trans_anim_game_count);
        likeCountView = view.findViewById(R.id.tv_trans_anim_count);

        int position;
        boolean needInit = true;
        if (autoPlay) {
            QgVideoInfoManager infoManager = QgVideoInfoManager.getInstance(BaseApp.getInstance());
            List<QgVideoInfo> videoList = infoManager.getCurrentVideoList();
            if (videoList.size() > 0) {
                int currentPosition = listPosition;
                // The manager's page index offsets the start index. For example, listPosition 3
                // with page index 10 binds item 13, and only if the list is longer than that.
                position = currentPosition + infoManager.getPageIndex();
                if (videoList.size() > position) {
                    bindVideoInfo(videoList.get(position));
                }
            } else {
                // With no cached data, the session counter restarts and page 0 is requested.
                // needInit stays false so afterInitData runs from that request's success callback
                // instead of on an empty list.
                infoManager.sessionCount = 0;
                needInit = false;
                loadVideoPage(0);
            }
        } else {
            position = listPosition;
            // For request type 2 the header shows the item after listPosition. The bounds check
            // then applies to that shifted index.
            if (requestType == 2) {
                position += 1;
            }
            if (position < LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                bindVideoInfo(LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().get(position));
            }
        }

        // Runs on both paths, including while page 0 is still loading.
        initPreviewImage();

        if (needInit) {
            afterInitData();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order matters: the page listener is detached first so layout callbacks stop
        // reaching this presenter, then the pending hint task is cancelled.
        super.onDestroy();
        Logger2.log(TAG, "onDestroy");
        if (layoutManager != null) {
            Logger2.log(TAG, "setOnViewPagerListener null");
            layoutManager.setOnViewPagerListener(null);
        }
        if (hideControlsTask != null) {
            ThreadUtils.removeCallbacks(hideControlsTask);
        }
        // Queued messages are removed, then the handler is cleared after the base teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onPause() {
        Logger2.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.log(TAG, "onResume");
        // Registers pageListener again on each resume before the base resume runs. afterInitData
        // registers it as well, so it can be set more than once.
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pageListener);
        }
        super.onResume();
    }

    /**
     * Called once data exists, either from onViewCreated or after page 0 arrives. It passes this
     * presenter as the VideoInfoProvider, queues both 600 ms reveals, then attaches the page
     * listener.
     */
    protected void afterInitData() {
        Logger2.log(TAG, "NormalPresenter afterInitData");
        initRecyclerView(listPosition, this);
        scheduleShowList();
        scheduleShowOverlay();
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pageListener);
        }
    }

    /**
     * Requests a page of 10 items with the platform token. Only page 0 shows loading and rebuilds
     * the screen: on success it runs afterInitData, empties the manager list, binds the first item
     * to the header, then appends the page. Later pages are only appended.
     */
    public void loadVideoPage(final int page) {
        if (page == 0) {
            setLoadingState(true, false);
        }
        QgVideoInfoManager.getInstance(BaseApp.getInstance())
                .queryVideoPage(UserServiceHelper.platformToken(), page, 10, new FutureCallback<QgVideoListResult>() {
                    @Override
                    public void onSuccess(QgVideoListResult result) {
                        // A null result counts as an error, and nothing is appended.
                        if (result == null) {
                            setLoadingState(false, true);
                            return;
                        }
                        List<QgVideoInfo> data = result.getQgVideoInfoList();
                        for (int i = 0; i < data.size(); i++) {
                            Logger2.log(TAG, "scroll on page selected add data : " + data.get(i).toString());
                        }
                        // Shows the recycler as soon as data arrives, without waiting for the
                        // delayed msgShowList.
                        if (data.size() > 0 && recyclerView != null) {
                            if (recyclerView.getVisibility() != View.VISIBLE) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (page == 0) {
                            afterInitData();
                            // Emptied before the addAll below, so page 0 replaces any earlier list
                            // instead of adding to it.
                            QgVideoInfoManager.getInstance(BaseApp.getInstance()).clearList();
                            if (!data.isEmpty()) {
                                bindVideoInfo(data.get(0));
                            }
                        }
                        // Adapter and manager list grow together, keeping the size-based prefetch
                        // thresholds in pageListener aligned with adapter positions.
                        adapter.addDataList(data);
                        QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().addAll(data);
                        setLoadingState(false, false);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        setLoadingState(false, true);
                        Logger2.log(TAG, "scroll on page selected add data : " + t.getMessage());
                    }
                }, true, false);
    }

    /**
     * Fills the header from one item and leaves it unchanged for null. A null player count shows
     * as 0. The icon loads only when iconUrl is non-empty, with the dynamic icon passed as well.
     * An empty summary falls back to the video title.
     */
    protected void bindVideoInfo(QgVideoInfo mInfo) {
        Logger2.log(TAG, "NormalPresenter setInfo");
        if (mInfo == null) {
            return;
        }

        GameInfo gameInfo = mInfo.getGameInfo();
        if (gameInfo != null) {
            nameView.setText(gameInfo.getDisplayName());
            Long playerCount = gameInfo.getPlayerCount();
            Long count = playerCount == null ? Long.valueOf(0L) : playerCount;
            tagView.setTagText(QgCardUtils.getPlayerCount(count));
            if (!TextUtils.isEmpty(gameInfo.getIconUrl())) {
                GameInfo.setGifIconPicUrl(iconView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(Color.TRANSPARENT));
            }
        }

        String summary = mInfo.getVideoSummary();
        summaryView.setText(TextUtils.isEmpty(summary) ? mInfo.getVideoTitle() : summary);
        likeCountView.setText(CountFormatter.formatCount(mInfo.getLikedTimes()));
    }

    /**
     * Page callbacks from the layout manager. They track curVideoViewHolder, drive playback,
     * record the position in the active manager and trigger paging.
     */
    ItemStateListener pageListener = new ItemStateListener() {
        @Override
        public void onIndexSelected(int position) {
            if (curVideoViewHolder != null) {
                curVideoViewHolder.getViewHelper().getPlayer().stopPlayer();
            }
            maxPlayedPosition = 0;
            // Looked up by layout position here, while the other two callbacks use adapter
            // position. A null result means the view is not laid out yet, and nothing plays.
            curVideoViewHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (curVideoViewHolder != null) {
                FullScreenVideoCardWrapper mPlayer = curVideoViewHolder.getViewHelper().getPlayer();
                mPlayer.setFirstEnter(true);
                // Playback starts automatically only when the screen is resumed.
                mPlayer.setVisibleAndAutoPlay(resumed);
                if (autoPlay) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).loadCount = position;
                } else {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).lastPosition = position;
                }
                Logger2.log(TAG, "OnPagerListener---onInitComplete--" + "初始化完成" + " pos = " + position + " holder = " + curVideoViewHolder);
                scheduleAutoHide();
            } else {
                Logger2.log(TAG, "OnPagerListener---onInitComplete--" + position + " viewHolder null");
            }
        }

        @Override
        public void onStateChanged(boolean state, int position) {
            Logger2.log(TAG, "OnPagerListener---onPageRelease--" + position + "-----" + state);
            ScrollFullScreenVideoAdapter.VideoViewHolder videoHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (videoHolder != null) {
                videoHolder.getViewHelper().getPlayer().stopPlayer();
                videoHolder.getViewHelper().getPlayer().endAdExpose();
                videoHolder.getViewHelper().getPlayer().releaseAnimViews();
            } else {
                Logger2.log(TAG, "OnPagerListener---onPageRelease--" + position + " videoHolder null");
            }
            QuickGamePrefs.setVideoDoubleClickNumber(activity, false);
        }

        @Override
        public void onVisibilityChanged(int position, boolean isBottom) {
            if (maxPlayedPosition < position) {
                maxPlayedPosition = position;
            }
            // Replaces curVideoViewHolder with this position's holder. A null holder skips
            // playback but still runs the prefetch check below.
            curVideoViewHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (curVideoViewHolder != null) {
                FullScreenVideoCardWrapper myPlayer = curVideoViewHolder.getViewHelper().getPlayer();
                myPlayer.setFirstPause(true);
                myPlayer.onVisibilityChanged(resumed);
                // Hands in the flag from the previous page, then reads it back after autoPlay so
                // it carries on to the next selection.
                myPlayer.setHasToastedNoNetwork(playbackResumed);
                myPlayer.autoPlay();
                playbackResumed = myPlayer.hasToastedNoNetwork();
                curVideoViewHolder.setPosition(position);
                if (autoPlay) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).loadCount = position;
                } else {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).lastPosition = position;
                }
                Logger2.log(TAG, "OnPagerListener---onPageSelected--" + position + "-----" + isBottom);
                scheduleAutoHide();
            } else {
                Logger2.log(TAG, "OnPagerListener---onPageSelected-- " + position + "" + "videoHolder null");
            }
            if (autoPlay) {
                // Auto-play prefetch threshold. With 20 items and no compilations, position 16
                // triggers, since 16 > 15. The session counter is bumped first, so requests ask
                // for pages 1, 2 and so on, and page 0 is never reloaded here.
                if (position > QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() - 5 - adapter.getCompilationCount()) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount++;
                    loadVideoPage(QgVideoInfoManager.getInstance(BaseApp.getInstance()).sessionCount);
                }
            } else {
                // Label prefetch uses the same 5-item margin on LabelVideoInfoManager's list. The
                // tag name and class id always come from QgVideoInfoManager.
                if (position > LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 5) {
                    String tagName = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getTableContentKey();
                    String calssId = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getTableSrcKey();
                    if (requestType == 0) {
                        // currentPosition is pre-incremented inside the argument list, so the page
                        // number advances before the request. It stays advanced if the request
                        // fails.
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance())
                                .queryVideoList(UserServiceHelper.platformToken(), ++LabelVideoInfoManager.getInstance(BaseApp.getInstance())
                                        .currentPosition, 10, new FutureCallback<QgVideoListResult>() {
                                    @Override
                                    public void onSuccess(QgVideoListResult result) {
                                        List<QgVideoInfo> data = result.getQgVideoInfoList();
                                        for (int i = 0; i < data.size(); i++) {
                                            Logger2.log(TAG, "scroll on page selected add data : " + data.get(i).toString());
                                        }
                                        // Appends to both adapter and manager list, as
                                        // loadVideoPage does, to keep positions aligned.
                                        adapter.addDataList(data);
                                        LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().addAll(data);
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        // Failure is only logged; no retry or error state is
                                        // shown.
                                        Logger2.log(TAG, "scroll on page selected add data : " + t.getMessage());
                                    }
                                }, true, false);
                    } else if (requestType == 1) {
                        // Request type 1 pages through videos for the tag name and class id. It
                        // passes false as the final argument, unlike type 0.
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance())
                                .queryTagVideos(tagName, calssId,
                                        ++LabelVideoInfoManager.getInstance(BaseApp.getInstance()).currentPosition,
                                        10,
                                        new FutureCallback<QgVideoListResult>() {
                                            @Override
                                            public void onSuccess(QgVideoListResult result) {
                                                List<QgVideoInfo> data = result.getQgVideoInfoList();
                                                for (int i = 0; i < data.size(); i++) {
                                                    Logger2.log(TAG, "scroll on page selected add data : " + data.get(i).toString());
                                                }
                                                adapter.addDataList(data);
                                                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().addAll(data);
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                Logger2.log(TAG, "scroll on page selected add data : " + t.getMessage());
                                            }
                                        }, false);
                    } else if (requestType == 2) {
                        // Request type 2 uses the same tag name and class id with the compilation
                        // query. Its results are appended the same way.
                        LabelVideoInfoManager.getInstance(BaseApp.getInstance())
                                .queryComplicationVideos(tagName,
                                        calssId,
                                        ++LabelVideoInfoManager.getInstance(BaseApp.getInstance())
                                                .currentPosition,
                                        10,
                                        new FutureCallback<QgVideoListResult>() {
                                            @Override
                                            public void onSuccess(QgVideoListResult result) {
                                                List<QgVideoInfo> data = result.getQgVideoInfoList();
                                                for (int i = 0; i < data.size(); i++) {
                                                    Logger2.log(TAG, "scroll on page selected add data : " + data.get(i).toString());
                                                }
                                                adapter.addDataList(data);
                                                LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getVideoList().addAll(data);
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                Logger2.log(TAG, "scroll on page selected add data : " + t.getMessage());
                                            }
                                        }, false);
                    }
                }
            }
        }
    };

}
