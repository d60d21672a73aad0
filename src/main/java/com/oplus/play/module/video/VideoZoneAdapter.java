/*
 * Drives a staggered-grid feed of short-video cards, compilation cards, an optional full-span
 * header and a footer, reading all card data from the shared VideoDataManager singleton rather
 * than keeping its own list. setVideos and appendVideos write that list and set displayCount,
 * which fixes how many rows the grid shows. onCreateViewHolder and onBindViewHolder use
 * getItemViewType to choose a holder per row. Each video Holder owns a VideoPlayerView2 whose
 * callbacks show or hide the preview image and report play start, pause and finish statistics.
 * releasePlayers pauses and frees every player created here.
 */
package com.oplus.play.module.video;

import uiutil.ViewHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import displayutil.DensityUtils;

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.impl.view.VideoLayout;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.uiwidget.QgFooterLoadingView;
import com.oplus.play.module.video.VideoPlayerView2;
import com.oplus.play.module.video.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;

import imageloader.ImageLoader2;

import app.player.playback.PlayerEventListener;
import videoplayer.PlayerManager;

import videodata.VideoDataManager;

import playstat.PlayInterruptInfo;
import playstat.PlaySession;
import playstat.PlayStatCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import imagelistener.ImageLoadListener;

import session.SessionIdUtil;

import log.Logger2;

import model.GameInfo;
import model.VideoCardData;

import timeutil.TimeUtil;

/**
 * Every row position maps to a list index by subtracting one, so list entry 0 is shown at position
 * 1 whether or not a header is present.
 */
public class VideoZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoZoneAdapter";
    private static final String PAGE_ID = "1200";
    /**
     * Number of extra rows shown past the loaded data; those rows bind as blank placeholder cards.
     */
    private static final int MAX_ITEMS_LOAD = 10;
    /**
     * The four view-type codes are used by getItemViewType, onCreateViewHolder and Holder to pick
     * layouts and choose which views a holder looks up.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    private static final int VIEW_TYPE_COMPILATION = 4;

    /**
     * Row count excluding position 0; set to list size plus MAX_ITEMS_LOAD by setVideos,
     * appendVideos and refreshItemCount, and 0 until one of them runs.
     */
    private int displayCount;

    private final Context context;
    /**
     * Corner radius in pixels for the rounded outline clipped onto video and compilation cards.
     */
    private final int cornerRadius;
    private final View.OnClickListener clickListener;
    private QgFooterLoadingView footerView;
    /**
     * Every player created by a video Holder is added here so releasePlayers can free them all,
     * including those in holders now scrolled off screen.
     */
    private final List<VideoPlayerView2> playControllers;
    /**
     * Only getItemViewType reads this, so it must be set before the grid asks for its first row
     * type.
     */
    private boolean hasHeader;


    /**
     * Converts 16 dp to pixels once with the app's resources; on a screen with density 3 the
     * radius is 48 px.
     */
    public VideoZoneAdapter(Context context,View.OnClickListener clickListener) {
        Logger2.log(TAG,"VideoZoneAdapter");
        this.context = context;
        this.cornerRadius = DensityUtils.dpToPx(BaseApp.getInstance().getResources(), 16.0f);
        this.clickListener = clickListener;
        playControllers = new ArrayList<>();
    }


    /**
     * Records the list size before the new cards are added, then sets displayCount from the new
     * size. With 20 cards loaded and 10 appended, lastIndex is 20 and displayCount becomes 30 + 10
     * = 40.
     */
    public void appendVideos(List<VideoCardData> videoList) {
        int lastIndex = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        VideoDataManager.getInstance(BaseApp.getInstance()).addVideos(videoList);
        displayCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() + MAX_ITEMS_LOAD;
        // The change range starts one row before the old size and spans displayCount rows; in the
        // example that is 40 rows from position 19.
        notifyItemRangeChanged(lastIndex - 1, displayCount);
    }

    public QgFooterLoadingView getFooterView() {
        return footerView;
    }

    /**
     * One row is added on top of displayCount for position 0; with displayCount 0 the grid is
     * empty. With 20 cards, displayCount is 30 and the count is 31.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (displayCount > 0) {
            count = displayCount + 1;
        }
        return count;
    }

    /**
     * Position 0 is the header only when hasHeader is set. Any other row becomes a compilation
     * card if its list entry has a compilation, a video card while position - 1 is below
     * displayCount, and the footer otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return VIEW_TYPE_HEADER;
        } else {
            // At position 0 with no header, videoPos is -1, which reads no list entry.
            int videoPos = position - 1;
            // The bounds and null checks keep placeholder rows past the loaded data from reading
            // the list; such rows fall through to the video or footer type.
            if (videoPos >= 0 && VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() > videoPos && VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos) != null) {
                VideoCardData videoCardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos);
                if (videoCardData.getCompilation() != null) {
                    return VIEW_TYPE_COMPILATION;
                }
            }
            // With 20 cards and displayCount 30, rows 21 to 30 have videoPos 20 to 29, so they are
            // video rows with no data.
            if (videoPos < displayCount) {
                return VIEW_TYPE_VIDEO;
            } else {
                return VIEW_TYPE_FOOTER;
            }
        }

    }

    /**
     * Pauses and releases the player VideoDataManager marks as playing, then releases every
     * tracked controller. Clearing the list means a later call only sees players from holders
     * created after this one.
     */
    public void releasePlayers() {
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
            VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayController().pause();
            VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getPlayController().releasePlayer();
        }
        if (playControllers.size() > 0) {
            for (VideoPlayerView2 videoPlayerView2:playControllers) {
                if (videoPlayerView2 != null) {
                    videoPlayerView2.releasePlayer();
                }
            }
            // The holders keep their own controller references, so clearing here only drops this
            // adapter's tracking.
            playControllers.clear();
        }
    }

    /**
     * Does not notify the grid, so a change only applies to rows whose type is asked for
     * afterwards.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Replaces the shared list and redraws every row. A list of 5 cards gives displayCount 15 and
     * 16 rows.
     */
    public void setVideos(List<VideoCardData> videos) {
        VideoDataManager.getInstance(BaseApp.getInstance()).setVideoList(videos);
        displayCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() + MAX_ITEMS_LOAD;
        notifyDataSetChanged();
    }

    /**
     * Sets displayCount without notifying the grid; the caller must refresh it. With an empty list
     * and noMore false, displayCount stays as it was.
     */
    public void refreshItemCount( boolean noMore) {
        int currentCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size();
        if (currentCount > 0 || noMore) {
            displayCount = currentCount + MAX_ITEMS_LOAD;
        }
    }

    /**
     * Shared holder for video and footer rows; view lookups and the player are made only for the
     * video type, so in a footer holder those fields are null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ViewGroup container;
        int viewType;

        /**
         * Playback statistics kept per holder across one play session: start and stop in seconds,
         * loop count, and accumulated seconds played.
         */
        public long playStartSec;
        public long playPositionSec;
        public int replayTimes;
        public int totalPlayDur;
        /**
         * Set by onPlayStart and cleared after a pause or finish report, so each start is followed
         * by at most one such report.
         */
        public String sceneSessionId;

        View backgroundView;
        TextView descView;
        TextView likeView;
        TextView watchView;
        TextView tagView;
        LinearLayout tagsLayout;
        TextView tagDesOne;
        TextView tagDesTwo;
        ImageView previewView;
        VideoLayout videoContainer;
        private VideoPlayerView2 videoPlayController;
        View contentView;

        /**
         * List index of the bound card, set in onBindViewHolder; the stat callbacks use it to find
         * the card to report on.
         */
        int position;
        public int getVideoPosition() {
            return position;
        }
        public void setVideoPosition(int position) {
            this.position = position;
        }

        /**
         * A video holder builds its player right away, binds it to the layout's video container
         * and attaches both listeners, so playback and stat callbacks are wired before any bind.
         */
        public Holder(View itemView, int viewType) {
            super(itemView);
            container = (ViewGroup) itemView;
            this.viewType = viewType;
            if (viewType == VIEW_TYPE_VIDEO) {
                backgroundView = itemView.findViewById(R.id.v_bg);
                descView = itemView.findViewById(R.id.video_des);
                likeView = itemView.findViewById(R.id.video_like);
                watchView = itemView.findViewById(R.id.video_watch);
                tagView = itemView.findViewById(R.id.video_tag);
                tagsLayout = itemView.findViewById(R.id.video_tags);
                tagDesOne = itemView.findViewById(R.id.video_tag_des_one);
                tagDesTwo = itemView.findViewById(R.id.video_tag_des_two);
                previewView = itemView.findViewById(R.id.video_preview);
                videoContainer = itemView.findViewById(R.id.video_container);
                videoPlayController = new VideoPlayerView2(itemView.getContext());
                videoPlayController.bindVideoPlayViewContainer(videoContainer);
                videoPlayController.setDefaultOnChangedListener(playStateListener);
                videoPlayController.setPlayStatCallBack(playStatListener);
                // Registering here is what lets releasePlayers free this player later.
                playControllers.add(videoPlayController);
                contentView = itemView.findViewById(R.id.content);
            }
        }

        public VideoPlayerView2 getPlayController() {
            return videoPlayController;
        }

        public ImageView getPreviewView() {
            return previewView;
        }

        /**
         * Footer holders have no player, so the call does nothing for them.
         */
        public void setVideoDataSource(VideoCardData cardData) {
            Logger2.log(TAG, "setVideoDataSource videoPlayController=" + videoPlayController);
            if (videoPlayController == null) {
                return;
            }
            // A player already running a different URL is stopped before its source is swapped; if
            // the URL matches it keeps playing and only the source and preview are set again.
            if (videoPlayController.isPlaying() && !videoPlayController.getPlayUrl().equals(cardData.getVideoUrl())) {
                videoPlayController.stopPlayer();
            }
            videoPlayController.setDataSource(cardData.getVideoUrl(), null);
            videoPlayController.setPreviewUrl(cardData.getPreviewUrl());
        }

        /**
         * Reads the player manager before starting playback, then syncs its state after play so
         * the manager matches the new playback.
         */
        public void playVideo() {
            if (videoPlayController == null) {
                return;
            }
            PlayerManager playerManager = videoPlayController.getVideoPlayerManager();
            videoPlayController.play(true, false);
            Logger2.log("VideoZoneFragment", "videoPlayController.play(true)....");
            if (playerManager != null) {
                playerManager.syncPlayState();
            }
        }

        /**
         * Returns without resuming when the player has no manager; otherwise it resumes and then
         * syncs the manager's state, in the same order as playVideo.
         */
        public void resumePlayback() {
            PlayerManager playerManager = videoPlayController.getVideoPlayerManager();
            if (playerManager == null) {
                return;
            }
            videoPlayController.resumePlay();
            playerManager.syncPlayState();
        }

        /**
         * Maps player state codes to the preview image: one code hides it once video is showing,
         * another shows it again and tells VideoDataManager playback stopped. Other codes are only
         * logged.
         */
        private final PlayerEventListener playStateListener = new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                Logger2.log(TAG, "onPlayerStateChanged" +
                        " playbackState = " + playbackState +
                        " playWhenReady = " + playWhenReady);
                switch (playbackState) {
                    case 20003:
                        previewView.setVisibility(View.GONE);
                        break;
                    case 256:
                        previewView.setVisibility(View.VISIBLE);
                        // Lets the shared manager clear its record of the playing item, so
                        // releasePlayers does not pause a stopped player.
                        VideoDataManager.getInstance(BaseApp.getInstance()).onPlaybackStopped();
                        break;
                }
            }

            // A released player leaves the container empty, so the preview image is shown in its
            // place.
            @Override
            public void onReleasePlayer() {
                super.onReleasePlayer();
                previewView.setVisibility(View.VISIBLE);
            }
        };

        /**
         * Builds statistics events from player callbacks. onPlayStart opens a session and reports
         * the start, onPlayResume records the resume point, and onPlayInterrupt or onPlayFinish
         * report once and close the session.
         */
        private final PlayStatCallback playStatListener = new PlayStatCallback() {
            @Override
            public void onPlayStart(PlaySession playSession) {
                // A holder bound to a placeholder row has an index past the list and reports
                // nothing.
                if (getVideoPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                VideoCardData cardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(getVideoPosition());
                if (cardData == null)
                    return;
                // Counters are reset only when a new session begins, so replays within one session
                // add to replayTimes and totalPlayDur.
                playStartSec = 0;
                replayTimes = 0;
                totalPlayDur = 0;
                // A new id links this start event to the pause or finish event that follows.
                sceneSessionId = SessionIdUtil.generate();

                String verId = "";
                String appId = "";
                GameInfo gameInfo = cardData.getGameInfo();
                if (gameInfo != null) {
                    verId = String.valueOf(cardData.getGameInfo().getVersionId());
                    appId = String.valueOf(cardData.getGameInfo().getAppId());
                }
                //统计常规流通字段
                StatReporter.getInstance()
                        .createEvent(StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START, StatReporter.getCommonParams(true))
                        .put("mod_id", StatManager.getInstance().getModuleId())
                        .put("page_id",PAGE_ID)
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", cardData.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", cardData.getContentId())
                        .put("cont_pos", String.valueOf(getVideoPosition()))
                        .put("alg_id", cardData.getAlgId())
                        .put("like_cnt", String.valueOf(cardData.getLikeCount()))
                        .put("view_cnt", String.valueOf(cardData.getViewCount()))
                        .put("video_dur", String.valueOf(cardData.getDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window")
                        .report();
            }

            // Converts the seek position from milliseconds to rounded seconds; 12,500 ms becomes
            // 13 and 12,400 ms becomes 12.
            @Override
            public void onPlayResume(long seekPosition) {
                playStartSec = Math.round(seekPosition / 1000.0);
            }

            // Reports how far this session got and how long it played. It adds the time played
            // since playStartSec to totalPlayDur, and progress is the stop position divided by the
            // duration.
            @Override
            public void onPlayInterrupt(int code, PlayInterruptInfo interruptInfo, long extra) {
                if (getVideoPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                VideoCardData cardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(getVideoPosition());
                if (cardData == null)
                    return;
                // No open session means a report was already sent or no start was seen, so nothing
                // is reported.
                if (sceneSessionId == null)
                    return;

                // extra is the stop position in milliseconds; 15,900 rounds to 16 s here. The
                // end_time field divides as a long first, so the same value gives 15 there.
                playPositionSec = Math.round(extra / 1000.0);
                // The call also adds the loop count to replayTimes as a side effect.
                long passTime = computeSeekTime(playStartSec, playPositionSec,code, cardData.getDuration());
                totalPlayDur += passTime;

                String rate = "0.00";
                // A zero duration keeps the default "0.00". Otherwise two decimals are padded, so
                // stopping at 15 s of a 60 s video gives "0.25".
                if (cardData.getDuration() != 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    rate = decimalFormat.format(playPositionSec / (double) cardData.getDuration());//format 返回的是字符串
                }
                //获取所有参数
                String verId = "";
                String appId = "";

                Logger2.log("FullScreenVideoCardWrapper", " 结束时间 ： " + playPositionSec + " 视频时长:  " + cardData.getDuration());
                Logger2.log("FullScreenVideoCardWrapper", " rate ： " + rate);
                GameInfo gameInfo = cardData.getGameInfo();
                if (gameInfo != null) {
                    verId = String.valueOf(cardData.getGameInfo().getVersionId());
                    appId = String.valueOf(cardData.getGameInfo().getAppId());
                }
                //统计常规流通字段
                StatReporter.getInstance()
                        .createEvent(StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatReporter.getCommonParams(true))
                        .put("mod_id", StatManager.getInstance().getModuleId())
                        .put("page_id",PAGE_ID)
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", cardData.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", cardData.getContentId())
                        .put("cont_pos", String.valueOf(getVideoPosition()))
                        .put("alg_id", cardData.getAlgId())
                        .put("like_cnt", String.valueOf(cardData.getLikeCount()))
                        .put("view_cnt", String.valueOf(cardData.getViewCount()))
                        .put("video_dur", String.valueOf(cardData.getDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window")
                        .put("is_mute", "0")
                        .put("start_time", String.valueOf(playStartSec))//播放开始时间
                        .put("end_time", String.valueOf(Math.round(extra / 1000)))//播放结束时间（秒）
                        .put("play_dur", String.valueOf(playPositionSec))//播放多长时间：
                        .put("rate", rate)//进度
                        .put("replay_times", String.valueOf(replayTimes))
                        .put("total_play_dur", String.valueOf(totalPlayDur))//总播放时长
                        .put("tsp", TimeUtil.getTimestamp())
                        .report();
                Logger2.log("TAG", "onPlayInterrupt StatMgr  " + rate);
                // Closing the session means a later interrupt or finish for the same start is
                // dropped.
                sceneSessionId = null;
            }

            /**
             * 根据开始时间，停止时间，当前视频时长算出实际播放时长
             */
            private long computeSeekTime(long playStartSec, long playPositionSec, long currentPosition, long currentDuration) {
                // A zero duration returns 0 before the division below, which would throw on a zero
                // divisor.
                if (currentDuration == 0) {
                    return 0;
                }

                // Whole video lengths covered by currentPosition are counted as replays; 130 over
                // a duration of 60 gives 2.
                int loopCount = (int) (currentPosition / currentDuration);
                Logger2.log("FullScreenVideoCardWrapper", " 判断参数： " + loopCount);
                replayTimes += loopCount;
                // Within one pass, time runs from start to stop. If the stop is before the start,
                // playback wrapped once: with duration 60, start 50 and stop 10 this gives 60 - 50
                // + 10 = 20. With start 10 and stop 40 it gives 30.
                if (loopCount < 1) {
                    if (playPositionSec < playStartSec) {
                        return currentDuration - playStartSec + playPositionSec;
                    }
                    return playPositionSec - playStartSec;
                }
                // 计算多次循环下的启动播放阶段，停止播放阶段
                long seekTime = currentDuration - playStartSec + playPositionSec;
                // With several loops the wrapped span is added to the whole durations left over.
                // With duration 60, start 50, stop 10 and currentPosition 130, seekTime is 20,
                // (130 - 20) / 60 is 1, and the result is 60 + 20 = 80.
                return (int) ((currentPosition - seekTime) / currentDuration) * currentDuration + seekTime;
            }

            // A finish reports a full watch: rate "1.00", with play_dur and total_play_dur both
            // equal to the card's duration. It then closes the session like an interrupt.
            @Override
            public void onPlayFinish(int code, long extra) {
                if (getVideoPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                    return;
                }
                VideoCardData cardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(getVideoPosition());
                if (cardData == null)
                    return;
                if (sceneSessionId == null)
                    return;

                //获取所有参数
                String verId = "";
                String appId = "";
                GameInfo gameInfo = cardData.getGameInfo();
                if (gameInfo != null) {
                    verId = String.valueOf(cardData.getGameInfo().getVersionId());
                    appId = String.valueOf(cardData.getGameInfo().getAppId());
                }
                //统计常规流通字段
                StatReporter.getInstance()
                        .createEvent(StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatReporter.getCommonParams(true))
                        .put("mod_id", StatManager.getInstance().getModuleId())
                        .put("page_id",PAGE_ID)
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", cardData.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", cardData.getContentId())
                        .put("cont_pos", String.valueOf(getVideoPosition()))
                        .put("alg_id", cardData.getAlgId())
                        .put("like_cnt", String.valueOf(cardData.getLikeCount()))
                        .put("view_cnt", String.valueOf(cardData.getViewCount()))
                        .put("video_dur", String.valueOf(cardData.getDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")
                        .put("window_type", "window")
                        .put("is_mute", "0")
                        .put("start_time", String.valueOf(playStartSec))//播放开始时间
                        .put("end_time", String.valueOf(Math.round(extra / 1000)))//播放结束时间（秒）
                        .put("play_dur", String.valueOf(cardData.getDuration()))//播放多长时间：
                        .put("rate", "1.00")//进度
                        .put("replay_times", String.valueOf(replayTimes))//连续播放的次数
                        .put("total_play_dur", String.valueOf(cardData.getDuration()))//总播放时长
                        .put("tsp", TimeUtil.getTimestamp())
                        .report();
                // Closing the session means a later interrupt for the same start is dropped.
                sceneSessionId = null;
            }
        };

    }
    /**
     * Callback target for loadLikeCount; it writes the like count from the card that is passed
     * back, which may hold a newer count than the one bound first.
     */
    private static Void setLikeText(Holder holder, VideoCardData cd) {
        holder.likeView.setText(DensityUtils.formatCount(cd.getLikeCount()));
        return null;
    }

    /**
     * Uses the animation's 0-to-1 fraction directly as alpha, so the content fades from invisible
     * to opaque.
     */
    private static void updateAlpha(Holder holder, ValueAnimator animator) {
        holder.contentView.setAlpha(animator.getAnimatedFraction());
    }

    /**
     * Holder for a compilation card. Its inner RecyclerView keeps its adapter across binds, and
     * the stored position is the list index that the click listener can read through the view tag.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        RecyclerView recyclerView;
        private int position;

        public int getCompilationPosition() {
            return position;
        }

        public void setCompilationPosition(int position) {
            this.position = position;
        }

        LinearLayout compilationView;


        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.video_tag);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            compilationView = itemView.findViewById(R.id.compilation_view);
            // Keeps the inner list from taking focus away from the outer grid.
            recyclerView.setFocusable(false);
        }

    }
    /**
     * Position 0 is never bound. Other rows use list index position - 1 and are filled according
     * to the holder's class and, for Holder, its view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        int videoPos = position - 1;
        if(holder instanceof Holder){
            Holder itemHolder = (Holder) holder;
            switch (itemHolder.viewType) {
                case VIEW_TYPE_VIDEO:
                    int color = 0xffedeff7;
                    // The background tint cycles through four colors by list index; index 5 gives
                    // 5 % 4 = 1 and the second color.
                    switch (videoPos % 4) {
                        case 0:
                            color = 0xffedeff7;
                            break;
                        case 1:
                            color = 0xffeaf1f5;
                            break;
                        case 2:
                            color = 0xffedf1ef;
                            break;
                        case 3:
                            color = 0xfff5f2ed;
                            break;
                        default:
                            break;
                    }
                    itemHolder.backgroundView.setBackground(new ColorDrawable(color));
                    // Night mode dims the tint. Nothing sets alpha back to 1 in this branch, so a
                    // recycled view keeps 0.2.
                    if (DensityUtils.isNightMode(context)) {
                        itemHolder.backgroundView.setAlpha(0.2f);
                    }
                    // Content stays hidden until the preview image loads, when onLoadingComplete
                    // fades it in.
                    itemHolder.contentView.setVisibility(View.INVISIBLE);

                    if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() > videoPos && VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos) != null) {
                        VideoCardData videoCardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos);
                        if (!TextUtils.isEmpty(videoCardData.getTitle()))
                            itemHolder.descView.setText(videoCardData.getTitle());
                        else
                            itemHolder.descView.setText(videoCardData.getDescription());
                        // A card with game info shows the game name, replacing the title or
                        // description set just above.
                        GameInfo gameInfo = videoCardData.getGameInfo();
                        if(gameInfo!=null){
                            itemHolder.descView.setText(videoCardData.getGameInfo().getName());
                        }
                        if (videoCardData.getTags() != null && videoCardData.getTags().size() > 0) {
                            itemHolder.tagsLayout.setVisibility(View.VISIBLE);
                            // Only tags whose type is not 2 are shown, and only the first two of
                            // those, in tagDesOne and tagDesTwo. A third matching tag is skipped.
                            // The flags track which label is filled.
                            int one = 0;
                            int two = 0;
                            for (int i = 0; i < videoCardData.getTags().size(); i++) {
                                if (videoCardData.getTags().get(i).getType() != 2) {
                                    if (one == 0) {
                                        itemHolder.tagDesOne.setVisibility(View.VISIBLE);
                                        itemHolder.tagDesOne.setText(videoCardData.getTags().get(i).getName());
                                        one = 1;
                                    } else if (two == 0) {
                                        itemHolder.tagDesTwo.setVisibility(View.VISIBLE);
                                        itemHolder.tagDesTwo.setText(videoCardData.getTags().get(i).getName());
                                        two = 1;
                                    }
                                }
                            }

                        } else {
                            itemHolder.tagDesOne.setVisibility(View.GONE);
                            itemHolder.tagDesTwo.setVisibility(View.GONE);
                            itemHolder.tagsLayout.setVisibility(View.GONE);
                        }
                        itemHolder.watchView.setText(DensityUtils.formatCount(videoCardData.getViewCount()));
                        itemHolder.likeView.setText(DensityUtils.formatCount(videoCardData.getLikeCount()));
                        // Shows the cached count first, then lets the manager load a fresh count
                        // and rewrite the label through setLikeText.
                        VideoDataManager.getInstance(context).loadLikeCount(videoCardData, videoPos, cardData -> setLikeText(itemHolder, cardData));

                        ImageLoader2.loadImage(itemHolder.previewView, videoCardData.getPreviewUrl(), new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String s) {

                            }

                            @Override
                            public boolean onLoadingComplete(String s, Bitmap bitmap) {
                                // Content appears when the image is ready and fades in over 150
                                // ms. A failed load leaves it invisible.
                                itemHolder.contentView.setVisibility(View.VISIBLE);
                                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                                animator.setDuration(150);
                                animator.addUpdateListener(animation -> updateAlpha(itemHolder,animation));
                                animator.start();
                                return false;
                            }

                            @Override
                            public boolean onLoadingFailed(String s, Exception e) {
                                return false;
                            }
                        });


                        // Landscape videos, whose height is less than their width, get resize mode
                        // 0. Square and portrait videos get mode 3.
                        int ex = videoCardData.getVideoWidth();
                        if (videoCardData.getVideoHeight() < ex) {
                            itemHolder.videoPlayController.setVideoResizeMode(0);
                        } else {
                            itemHolder.videoPlayController.setVideoResizeMode(3);
                        }
                        // Points this holder's player at the card's URL, stopping it first if it
                        // was playing something else.
                        itemHolder.setVideoDataSource(videoCardData);

                        String verId = "";
                        String appId = "";
                        if (videoCardData.getGameInfo() != null) {
                            verId = String.valueOf(videoCardData.getGameInfo().getVersionId());
                        }
                        if (videoCardData.getGameInfo() != null) {
                            appId = String.valueOf(videoCardData.getGameInfo().getAppId());
                        }
                        // An exposure event is sent on each bind of a loaded card, so a card
                        // scrolled back into view is reported again.
                        StatReporter.getInstance().createEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatReporter.getCommonParams(true))
                                .put("mod_id", StatManager.getInstance().getModuleId())
                                .put("page_id",PAGE_ID)
                                .put("trace_id", videoCardData.getTraceId())
                                .put("cont_type", "4")
                                .put("cont_id", videoCardData.getContentId())
                                .put("cont_pos", String.valueOf(videoPos))
                                .put("alg_id", videoCardData.getAlgId())
                                .put("like_cnt", String.valueOf(videoCardData.getLikeCount()))
                                .put("view_cnt", String.valueOf(videoCardData.getViewCount()))
                                .put("video_dur", String.valueOf(videoCardData.getDuration()))
                                .put("ver_id", verId)
                                .put("app_id", appId)
                                .report();

                    } else{
                        // Placeholder rows past the loaded data get empty text; tags and preview
                        // are left as they were.
                        itemHolder.watchView.setText("");
                        itemHolder.likeView.setText("");
                        itemHolder.descView.setText("");
                    }
                    // Outlines clip the card to a rounded rectangle of the card's own size with
                    // cornerRadius corners; the API check guards setClipToOutline and outline
                    // providers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                Rect globalRect = new Rect();
                                view.getGlobalVisibleRect(globalRect);
                                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                            }
                        });
                        itemHolder.itemView.setClipToOutline(true);
                    }
                    // The stat callbacks read this index to find the card, so it must match the
                    // row being bound.
                    itemHolder.setVideoPosition(videoPos);
                    itemHolder.itemView.setOnClickListener(clickListener);
                    // The holder is stored as the view's tag, where the shared clickListener can
                    // read it from the clicked view.
                    itemHolder.itemView.setTag(itemHolder);
                    break;
                case VIEW_TYPE_FOOTER:
                    // Footer clicks go to the listener set in onCreateViewHolder; the tag lets it
                    // read the holder.
                    itemHolder.itemView.setTag(itemHolder);
                    break;
                default:
                    break;
            }

        }else if(holder instanceof CompilationHolder){
            CompilationHolder compilationHolder = (CompilationHolder) holder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                compilationHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect globalRect = new Rect();
                        view.getGlobalVisibleRect(globalRect);
                        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                    }
                });
                compilationHolder.itemView.setClipToOutline(true);
            }
            if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() > videoPos && VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos) != null) {
                VideoCardData videoCardData = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(videoPos);
                if (videoCardData.getCompilation() != null) {
                    compilationHolder.tagView.setText(videoCardData.getCompilation().getTitle());
                }
                // The inner adapter and layout manager are created only on the first bind of a
                // holder. Later binds pass the new compilation to the existing PhotoAdapter
                // through updateData instead of rebuilding it.
                if (videoCardData.getCompilation() != null && compilationHolder.recyclerView.getAdapter() == null) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(videoCardData.getCompilation());
                    compilationHolder.recyclerView.setAdapter(photoAdapter);
                    LooperLayoutManager layoutManager = new LooperLayoutManager(context);
                    // The looping layout manager lets the auto-scroll below keep running past the
                    // last photo.
                    layoutManager.setLoopEnabled(true); //设置循环
                    compilationHolder.recyclerView.setLayoutManager(layoutManager);
                    // After 1.5 s the endless AutoScrollTask starts, and a smooth scroll to
                    // position 0 is requested right after.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AutoScrollTask(compilationHolder.recyclerView).run();
                            compilationHolder.recyclerView.smoothScrollToPosition(0);
                        }
                    }, 1500);

                    // Intercepting every touch sends events to an empty onTouchEvent, so the user
                    // cannot drag the inner list. Taps are handled on compilationView instead.
                    compilationHolder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                        }
                    });
                } else if (compilationHolder.recyclerView.getAdapter() != null && compilationHolder.recyclerView.getAdapter() instanceof PhotoAdapter) {
                    ((PhotoAdapter) compilationHolder.recyclerView.getAdapter()).updateData(videoCardData.getCompilation());
                }
                // Press feedback is bound to compilationView and to the card's root view.
                ViewHelper.bindPressFeedback(compilationHolder.compilationView, compilationHolder.itemView, true);
                compilationHolder.compilationView.setOnClickListener(clickListener);
                compilationHolder.setCompilationPosition(videoPos);
                compilationHolder.compilationView.setTag(compilationHolder);

                // An exposure event is sent on each bind of a compilation card, keyed by the
                // compilation id.
                StatReporter.getInstance().createEvent(StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE, StatReporter.getCommonParams(true))
                        .put("module_id", StatManager.getInstance().getModuleId())
                        .put("page_id",PAGE_ID)
                        .put("content_type", "video_collect")
                        .put("content_id", String.valueOf(videoCardData.getCompilation().getId()))
                        .report();
            }
        } else if (holder instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
            // Only the header holder's preview view gets the holder as its tag.
            VideoZoneLabelAdapter.CompilationHeaderHolder headerHolder = (VideoZoneLabelAdapter.CompilationHeaderHolder) holder;
            headerHolder.previewView.setTag(headerHolder);
        }
        }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unknown view type falls through to return null.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_header_item, parent, false);
                // Full span makes the header take every column of the staggered grid instead of
                // one cell.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) headerRootView.getLayoutParams();
                layoutParams.setFullSpan(true);
                headerRootView.setLayoutParams(layoutParams);
                return new CompilationHeaderHolder(headerRootView);
            case VIEW_TYPE_FOOTER:
                headerRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_foot, parent, false);
                // The footer's loading view is kept so getFooterView can return it. Each footer
                // creation replaces it.
                footerView = headerRootView.findViewById(R.id.foot_view);
                headerRootView.setOnClickListener(clickListener);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) headerRootView.getLayoutParams();
                layoutParams.setFullSpan(true);
                headerRootView.setLayoutParams(layoutParams);
                return new Holder(headerRootView, viewType);
            case VIEW_TYPE_VIDEO:
                headerRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                // Video cards get press feedback on their root. The click listener is attached
                // later in onBindViewHolder.
                ViewHelper.bindPressFeedback(headerRootView, headerRootView, true);
                return new Holder(headerRootView, viewType);
            case VIEW_TYPE_COMPILATION:
                headerRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_item, parent, false);
                headerRootView.setOnClickListener(clickListener);
                return new CompilationHolder(headerRootView);
            default:
                break;

        }
        // Reached only for a view type not listed above.
        return null;
    }

    /**
     * Plain holder for the header layout with no fields of its own.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Scrolls a RecyclerView by 1 px on each axis every 48 ms, about 21 px per second, for as long
     * as the view is still referenced.
     */
    static class AutoScrollTask implements Runnable {

        /**
         * The weak reference lets the RecyclerView be collected; once it is gone, run stops
         * posting itself again.
         */
        private final WeakReference viewRef;

        public AutoScrollTask(RecyclerView recyclerView) {
            viewRef = new WeakReference(recyclerView);
        }

        @Override
        public void run() {
            RecyclerView recyclerView = (RecyclerView) this.viewRef.get();
            if (recyclerView != null) {
                // Reposting itself on the view's queue keeps the loop going. Nothing here removes
                // the posted task while the view is alive.
                recyclerView.scrollBy(1, 1);
                recyclerView.postDelayed(this, 48);
            }

        }
    }

}
