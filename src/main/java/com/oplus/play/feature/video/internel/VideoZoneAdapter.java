/*
 * Displays a staggered grid of short-video cards, photo-compilation cards, an optional header and
 * a loading footer, all backed by the shared video list in QgVideoInfoManager. Adapter positions
 * are the list index plus one, with a leading slot at position 0 and a footer slot after the last
 * video, and itemCount mirrors the list size after setVideos, appendVideos or updateItemCount.
 * Each video holder owns an ItemVideoPlayController that is kept in the adapter's players list
 * until releaseAllPlayers frees them. Playback callbacks on each holder send paired start and
 * pause-or-finish statistics events linked by a per-play session id. Binding also reports exposure
 * events and starts auto-scrolling photo strips on compilation cards.
 */
package com.oplus.play.feature.video.internel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import app.image.ImageLoader;
import app.player.playback.PlayerEventAdapter;
import app.player.playback.VideoPlayerManager;
import app.render.ViewHelper;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.DisplayUtils;
import app.util.ThreadUtils;
import app.video.CountFormatter;
import app.video.TimeUtil;

import theme.DarkModeHelper;

import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import player.callback.PlayStateListener;

import com.nearme.play.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import imageload.ImageLoadListener;

import log.Logger2;

/**
 * RecyclerView adapter whose row types are 1 for the header, 2 for a video card, 3 for the footer
 * and 4 for a compilation card; getItemViewType and onCreateViewHolder must agree on these codes.
 */
public class VideoZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the dark-mode check while binding and to build the looping layout manager of
     * compilation photo lists.
     */
    private final Context context;
    /**
     * Loading view from the most recently created footer row; null until a footer has been
     * created.
     */
    private QgFooterLoadingView footerView;
    /**
     * Only when true does position 0 become a header row; otherwise position 0 gets the video-card
     * type and is never bound.
     */
    private boolean headerVisible;
    /**
     * Cached video list size that drives getItemCount; it is not read live from the manager, so it
     * must be refreshed whenever the list changes.
     */
    private int itemCount;
    /**
     * Corner radius in pixels for the rounded outlines of video and compilation cards, derived
     * from 16dp at construction.
     */
    private final int cornerRadius;
    /**
     * One listener shared by video cards, compilation action areas and the footer; views carry
     * their holder as a tag so the holder can be read back from the clicked view.
     */
    private final View.OnClickListener itemClickListener;
    /**
     * Every controller created by a video holder is added here, so releaseAllPlayers can free
     * players whose holders are no longer bound.
     */
    private final List<ItemVideoPlayController> players;

    public VideoZoneAdapter(Context context, View.OnClickListener itemClickListener) {
        Logger2.debug("VideoZoneAdapter", "VideoZoneAdapter");
        this.context = context;
        // Converts 16dp with the application's resources, so on a 3.0 density screen the radius is
        // 48 pixels.
        cornerRadius = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 16f);
        this.itemClickListener = itemClickListener;
        players = new ArrayList<>();
    }

    /**
     * Holder for the full-span header row at position 0; it keeps no view references.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for a compilation card: a title, a horizontally looping photo strip and an action
     * area whose click goes to the shared listener.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView photoList;
        LinearLayout actionLayout;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text);
            photoList = itemView.findViewById(R.id.photo_list);
            actionLayout = itemView.findViewById(R.id.action_layout);
            // The photo strip is made non-focusable so it does not take focus away from the outer
            // list.
            photoList.setFocusable(false);
        }

        /**
         * Index into the shared video list of the entry this card shows, set on each bind.
         */
        private int selecedPosition;

        public int getDataPosition() {
            return selecedPosition;
        }

        public void setDataPosition(int pos) {
            selecedPosition = pos;
        }
    }

    /**
     * Keeps a RecyclerView creeping forward by one pixel per tick; the weak reference lets the
     * view be collected, which ends the loop.
     */
    static class AutoScrollRunnable implements Runnable {
        private final WeakReference viewRef;

        public AutoScrollRunnable(RecyclerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void run() {
            // When the view has been collected the runnable simply stops and does not repost
            // itself.
            RecyclerView view = (RecyclerView) viewRef.get();
            if (view != null) {
                view.scrollBy(1, 1);
                // Reposting every 48 ms gives roughly 21 one-pixel steps per second while the view
                // is alive.
                view.postDelayed(this, 48L);
            }
        }
    }

    /**
     * Holder for video cards (type 2) and the footer (type 3); only video cards get views and a
     * player, so a footer holder's videoController stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        /**
         * Playback positions in seconds: playStartSecond is where the current stretch began (set
         * on resume), lastPlaySecond is where it was interrupted.
         */
        public long playStartSecond, lastPlaySecond;
        /**
         * Seconds added up over the interrupts of one play session; reset to zero on every play
         * start.
         */
        public int totalPlaySecond;
        /**
         * Times the video wrapped around in this session, incremented inside computePlayedSeconds
         * and reset on play start.
         */
        public int replayTimes;
        /**
         * Id that links one start event to its pause-or-finish event; null means no session is
         * open, and pause or finish reports are then dropped.
         */
        public String sceneSessionId;
        ViewGroup container;
        View cardView;
        TextView likeCountView;
        TextView playCountView;
        TextView titleView;
        View coverMask;
        TextView badgeView;
        LinearLayout tagsLayout;
        TextView tagView1;
        TextView tagView2;
        ImageView coverImage;
        VideoLayout videoLayout;
        int viewType;
        /**
         * Created once per video holder and reused across rebinds; only the data source changes
         * between videos.
         */
        private ItemVideoPlayController videoController;
        /**
         * Index into the shared video list, not the adapter position; the playback callbacks use
         * it to find the video being reported.
         */
        int position;

        /**
         * The view type picks the layout already inflated by onCreateViewHolder; only type 2 looks
         * up card views and builds a player.
         */
        public Holder(View view, int viewType) {
            super(view);
            container = (ViewGroup) view;
            this.viewType = viewType;
            if (viewType == 2) {
                cardView = view.findViewById(R.id.card_view);
                titleView = view.findViewById(R.id.video_title);
                likeCountView = view.findViewById(R.id.like_count);
                playCountView = view.findViewById(R.id.play_count);
                badgeView = view.findViewById(R.id.title_text);
                tagsLayout = view.findViewById(R.id.tags_layout);
                tagView1 = view.findViewById(R.id.tag_first);
                tagView2 = view.findViewById(R.id.tag_second);
                coverImage = view.findViewById(R.id.cover_image);
                videoLayout = view.findViewById(R.id.video_layout);
                // The controller is bound to this card's video layout, given the state listener
                // that toggles the cover and the statistics callback, and then registered in
                // players.
                videoController = new ItemVideoPlayController(view.getContext());
                videoController.bindVideoPlayViewContainer(videoLayout);
                videoController.setDefaultOnChangedListener(playerStateListener);
                videoController.setPlayStatCallBack(playStatCallback);
                players.add(videoController);
                coverMask = view.findViewById(R.id.cover_mask);
            }

        }

        /**
         * Returns null for footer holders, which callers such as playVideo check for.
         */
        public ItemVideoPlayController getVideoController() {
            return videoController;
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public int getDataPosition() {
            return position;
        }

        public void setDataPosition(int pos) {
            position = pos;
        }


        /**
         * Starts playback of whatever data source the last bind set and mutes it; a holder without
         * a controller does nothing.
         */
        public void playVideo() {
            BaseVideoPlayController player = getVideoController();
            if (player == null) return;
            VideoPlayerManager manager = player.getVideoPlayerManager();
            player.play(true, false);
            Logger2.debug("VideoZoneFragment", "videoPlayController.play(true)....");
            // Volume is muted after play() starts, and only when the controller already has a
            // player manager.
            if (manager != null) manager.muteVolume();
        }

        /**
         * Continues a paused player muted; nothing happens when the controller has no player
         * manager yet.
         */
        public void resumeVideo() {
            BaseVideoPlayController player = getVideoController();
            VideoPlayerManager manager = player.getVideoPlayerManager();
            if (manager == null) return;
            player.resumePlay();
            manager.muteVolume();
        }

        /**
         * Points the card's player at a video and its preview picture; footer holders have no
         * controller and return at once.
         */
        public void setDataSource(QgVideoInfo videoInfo) {
            Logger2.debug("VideoZoneAdapter", "setVideoDataSource" + " videoPlayController=" + videoController);
            if (videoController == null) {
                return;
            }
            // A player that is already playing another URL is stopped first, while one playing
            // this same URL is left running.
            if (videoController.isPlaying() && !videoController.getPlayUrl().equals(videoInfo.getVideoUrl())) {
                videoController.stopPlayer();
            }
            videoController.setDataSource(videoInfo.getVideoUrl(), null);
            videoController.setPreviewUrl(videoInfo.getVideoPreviewPicture());
        }

        //播放回调监听
        private final PlayStateListener playStatCallback = new PlayStateListener() {
            // Opens a new statistics session for this card each time playback starts, resetting
            // the counters and sending a start event.
            @Override
            public void onPlayStart(PlayStartEnum playStartEnum) {
                // The stored index must still fit the current shared list, for example after
                // setVideos replaced it with a shorter one; otherwise nothing is reported.
                int position = getDataPosition();
                if (position >= QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size()) {
                    return;
                }
                QgVideoInfo infoBean = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position);
                if (infoBean == null) {
                    return;
                }
                // Counters are zeroed here so the seconds and replays reported on the next pause
                // or finish belong only to this session.
                playStartSecond = 0;
                replayTimes = 0;
                totalPlaySecond = 0;
                // A fresh id pairs this start event with the single pause-or-finish event that
                // follows it.
                sceneSessionId = SessionIdUtil.generateId();
                GameInfo gameInfo = infoBean.getGameInfo();
                String verId = "";
                String appId = "";
                // Videos without game info report empty version and app ids instead of failing.
                if (gameInfo != null) {
                    verId = String.valueOf(infoBean.getGameInfo().getVid());
                    appId = String.valueOf(infoBean.getGameInfo().getAppid());
                }
                // Start event for an automatically started, windowed play, carrying the video's
                // ids, list position and counts.
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", infoBean.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", infoBean.getVideoId())
                        .put("cont_pos", String.valueOf(Holder.this.getDataPosition()))
                        .put("alg_id", infoBean.getSrcKey())
                        .put("like_cnt", String.valueOf(infoBean.getLikedTimes()))
                        .put("view_cnt", String.valueOf(infoBean.getPlayTimes()))
                        .put("video_dur", String.valueOf(infoBean.getVideoDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")//播放类型
                        .put("window_type", "window")//窗口类型
                        .report();
            }

            // Records the resume position as the start of a new stretch, rounding milliseconds to
            // seconds, so 12,600 ms becomes 13.
            @Override
            public void onPlayResume(long playPosition) {
                playStartSecond = Math.round(playPosition / 1000.0);

            }

            // Sends a pause-or-finish event for an interrupted play and closes the session, with
            // played time, completion rate and replay count.
            @Override
            public void onPlayInterrupt(int reason, PlayInterruptEnum playInterruptEnum, long playPosition) {
                int position = getDataPosition();
                if (position >= QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size()) {

                    return;
                }
                QgVideoInfo infoBean = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position);
                if (infoBean == null) {
                    return;
                }
                // No open session means no matching start event was sent, or this session was
                // already closed, so the interrupt is not reported.
                if (sceneSessionId == null) {
                    return;
                }
                // The interrupt position in milliseconds, rounded to whole seconds.
                lastPlaySecond = Math.round(playPosition / (double) 1000);
                // Works out the seconds played in this stretch from playStartSecond,
                // lastPlaySecond and the video duration, and may raise replayTimes as a side
                // effect.
                long playSecond = computePlayedSeconds(playStartSecond, lastPlaySecond,
                        reason, infoBean.getVideoDuration());
                // Stretches add up across interrupts until the next play start resets the total.
                totalPlaySecond += playSecond;
                StatManager statMgr = StatManager.getInstance();
                DecimalFormat df = new DecimalFormat("0.00");
                String rate = "0.00";
                // Completion rate is the interrupt position divided by the duration, for example
                // 45 of 60 seconds gives "0.75"; a zero duration keeps "0.00" and avoids division
                // by zero.
                if (infoBean.getVideoDuration() != 0) {
                    rate = df.format((double) lastPlaySecond / infoBean.getVideoDuration());
                }
                Logger2.debug("FullScreenVideoCardWrapper", " 结束时间 ： " + lastPlaySecond + " 视频时长:  " + infoBean.getVideoDuration());
                Logger2.debug("FullScreenVideoCardWrapper", " rate ： " + rate);
                GameInfo gameInfo = infoBean.getGameInfo();
                String verId = "";
                String appId = "";
                if (gameInfo != null) {
                    verId = String.valueOf(infoBean.getGameInfo().getVid());
                    appId = String.valueOf(infoBean.getGameInfo().getAppid());
                }
                // The pause and finish callbacks report under the same event name and share most
                // fields.
                statMgr.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", infoBean.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", infoBean.getVideoId())
                        .put("cont_pos", String.valueOf(Holder.this.getDataPosition()))
                        .put("alg_id", infoBean.getSrcKey())
                        .put("like_cnt", String.valueOf(infoBean.getLikedTimes()))
                        .put("view_cnt", String.valueOf(infoBean.getPlayTimes()))
                        .put("video_dur", String.valueOf(infoBean.getVideoDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")//播放类型
                        .put("window_type", "window")//窗口类型
                        .put("is_mute", "0")//是否静音
                        .put("start_time", String.valueOf(playStartSecond))//视频开始播放的时间
                        .put("end_time", String.valueOf(Math.round(playPosition / 1000)))//视频结束播放的时间
                        .put("play_dur", String.valueOf(lastPlaySecond))//播放时长
                        .put("rate", rate)//播放完成率
                        .put("replay_times", String.valueOf(replayTimes))
                        .put("total_play_dur", String.valueOf(totalPlaySecond))//总播放时长
                        .put("tsp", TimeUtil.getTimestamp())
                        .report();
                Logger2.debug("TAG", "onPlayInterrupt StatMgr  " + rate);
                // Clearing the id closes the session, so a later interrupt or finish without a new
                // start is ignored.
                sceneSessionId = null;
            }

            // Reports playback that ran to the end as full completion: rate "1.00", and played and
            // total duration both equal to the video duration.
            @Override
            public void onPlayFinish(int reason, long playPosition) {
                int position = getDataPosition();
                if (position >= QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size()) {
                    return;
                }
                QgVideoInfo infoBean = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position);
                if (infoBean == null) {
                    return;
                }
                // Like onPlayInterrupt, only a session opened by onPlayStart is reported, and only
                // once.
                if (sceneSessionId == null) {
                    return;
                }
                GameInfo gameInfo = infoBean.getGameInfo();
                String verId = "";
                String appId = "";
                if (gameInfo != null) {
                    verId = String.valueOf(infoBean.getGameInfo().getVid());
                    appId = String.valueOf(infoBean.getGameInfo().getAppid());
                }
                StatManager statMgr = StatManager.getInstance();
                statMgr.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("scenes_session_id", sceneSessionId)
                        .put("trace_id", infoBean.getTraceId())
                        .put("cont_type", "4")
                        .put("cont_id", infoBean.getVideoId())
                        .put("cont_pos", String.valueOf(Holder.this.getDataPosition()))
                        .put("alg_id", infoBean.getSrcKey())
                        .put("like_cnt", String.valueOf(infoBean.getLikedTimes()))
                        .put("view_cnt", String.valueOf(infoBean.getPlayTimes()))
                        .put("video_dur", String.valueOf(infoBean.getVideoDuration()))
                        .put("ver_id", verId)
                        .put("app_id", appId)
                        .put("play_type", "auto")//播放类型
                        .put("window_type", "window")//窗口类型
                        .put("is_mute", "0")//是否静音
                        .put("start_time", String.valueOf(playStartSecond))//视频开始播放的时间
                        .put("end_time", String.valueOf(Math.round(playPosition / 1000)))//视频结束播放的时间
                        .put("play_dur", String.valueOf(infoBean.getVideoDuration()))//播放时长
                        .put("rate", "1.00")//播放完成率
                        .put("replay_times", String.valueOf(replayTimes))
                        .put("total_play_dur", String.valueOf(infoBean.getVideoDuration()))//总播放时长
                        .put("tsp", TimeUtil.getTimestamp())
                        .report();
                // Closing the session keeps a finish from being reported twice.
                sceneSessionId = null;
            }
        };

        /**
         * Switches between the cover picture and the video surface as the player changes state.
         */
        private final PlayerEventAdapter playerStateListener = new PlayerEventAdapter() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                Logger2.debug("VideoZoneAdapter", "onPlayerStateChanged" + " playbackState = " + playbackState + " playWhenReady = " + playWhenReady);
                // On state 256 the cover is shown again and the manager's tracked holder is
                // cleared; on state 20003 the cover is hidden so the video shows through.
                if (playbackState == 256) {
                    coverImage.setVisibility(View.VISIBLE);
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
                } else if (playbackState == 20003) {
                    coverImage.setVisibility(View.GONE);
                }

            }

            // A released player no longer draws a frame, so the cover picture is made visible
            // again.
            @Override
            public void onReleasePlayer() {
                super.onReleasePlayer();
                coverImage.setVisibility(View.VISIBLE);
            }
        };

        /**
         * 计算当前播放时长
         *
         * @param pausedInfoStartTime   播放开始时间
         * @param pausedInfoPauseTime   播放中断时间
         * @param playedInterval        真实播放时长
         * @param pausedInfoTotalLength 视频总时长
         * @return 播放时长
         */
        private long computePlayedSeconds(long pausedInfoStartTime, long pausedInfoPauseTime, long playedInterval,
                                          long pausedInfoTotalLength) {
            // A zero total length returns 0 at once, which also avoids dividing by zero below.
            if (pausedInfoTotalLength == 0) {
                return pausedInfoTotalLength;
            }
            // Whole number of lengths in the interval, added to replayTimes; an interval of 70
            // over a 30 second video gives 2.
            int n = (int) (playedInterval / pausedInfoTotalLength);
            Logger2.debug("FullScreenVideoCardWrapper", " 判断参数： " + n);
            replayTimes += n;
            long playedSeconds;
            // Within one pass, a pause position below the start means playback wrapped past the
            // end: with length 30, start 25 and pause 5 this gives 30 - 25 + 5 = 10; otherwise it
            // is pause minus start, such as 20 - 5 = 15.
            if (n < 1) {
                long ln = 0;
                if (pausedInfoPauseTime < pausedInfoStartTime) {
                    ln = pausedInfoTotalLength - pausedInfoStartTime + pausedInfoPauseTime;
                    playedSeconds = ln;
                } else {
                    playedSeconds = pausedInfoPauseTime - pausedInfoStartTime;
                }
            } else {
                // With one or more full passes, baseCount is the wrapped stretch and whole lengths
                // of the rest are added: length 30, start 25, pause 5 and interval 70 give base
                // 10, remainder 60, so 2 × 30 + 10 = 70.
                long baseCount = pausedInfoTotalLength - pausedInfoStartTime + pausedInfoPauseTime;
                long remainDuration = playedInterval - baseCount;
                playedSeconds = (int) (remainDuration / pausedInfoTotalLength)
                        * pausedInfoTotalLength + baseCount;
            }
            return playedSeconds;
        }
    }

    /**
     * Adds videos to the shared list and updates itemCount to the new size inside the notify call,
     * so the row count is current when the grid re-queries it.
     */
    public void appendVideos(List<QgVideoInfo> videoInfoList) {
        int videoInfoSize = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size();
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).appendVideoList(videoInfoList);
        // itemCount is the list size. The changed range starts one before the old size, so the
        // last old item is rebound along with the new ones.
        notifyItemRangeChanged(videoInfoSize - 1, itemCount = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size());
    }

    /**
     * For example, 10 videos give 12 positions: 0 is the leading slot, 1 to 10 are videos and 11
     * is the footer.
     */
    @Override
    public int getItemCount() {
        // The extra 2 are position 0, which onBindViewHolder skips, and the footer after the
        // videos. When itemCount is 0, the adapter shows nothing, not even those slots.
        return (itemCount > 0) ? (2 + itemCount) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Adapter positions are shifted by one for the leading slot, so realPos is the index into
        // the video list. At position 0 with no header, realPos is -1, which reads no list entry.
        int realPos = position - 1;
        // Order of checks matters: header first, then a list entry with compilation info becomes a
        // compilation card, then anything past the cached count becomes the footer, and all else
        // is a video card.
        if (position == 0 && headerVisible) {
            return 1;
        } else if (realPos >= 0 && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() > realPos
                && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(realPos) != null
                && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(realPos).getQgVideoCompilationInfo() != null) {
            return 4;
        } else if (realPos >= itemCount) {
            // The footer position is itemCount + 1, so its realPos equals itemCount.
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Returns the loading view of the latest footer so callers can change its loading state; null
     * before any footer is created.
     */
    public QgFooterLoadingView getFooterView() {
        return footerView;
    }

    /**
     * 释放所有播放器
     */
    public void releaseAllPlayers() {
        // The player tracked by the manager is paused and released first, then every controller
        // the adapter created is released.
        if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
            QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().releasePlayer();
        }
        if (players.size() > 0) {
            for (ItemVideoPlayController player : players) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            // Clearing the list leaves existing holders with their controllers; holders created
            // afterwards register theirs again.
            players.clear();
        }
    }

    /**
     * Takes effect for position 0 the next time the grid asks for view types, as after a notify
     * call.
     */
    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /**
     * Replaces the shared list and redraws every row, with itemCount set to the new size.
     */
    public void setVideos(List<QgVideoInfo> res) {
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).replaceVideoList(res);
        itemCount = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size();
        notifyDataSetChanged();
    }

    /**
     * Syncs itemCount with the shared list; an empty list only clears the count when
     * currentVersion is true, so with false the previous rows stay.
     */
    public void updateItemCount(boolean currentVersion) {
        int videoInfoSize = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size();
        if (videoInfoSize > 0 || currentVersion) {
            itemCount = videoInfoSize;
        }
    }

    /**
     * Binds by holder class; position is turned into a list index before any branch, so video and
     * compilation cards both index the shared list directly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header or leading slot and takes no data.
        if (position == 0) {
            return;
        }

        position = position - 1;
        if (holder instanceof Holder) {
            Holder videoHolder = (Holder) holder;
            switch (videoHolder.viewType) {
                case 2:
                    int resId;
                    // Background is one of four fixed ARGB colours picked by index modulo 4, so
                    // list index 5 takes case 1 and index 8 takes case 0.
                    switch (position % 4) {
                        case 0:
                        default:
                            resId = 0xFFEDEFF7;
                            break;
                        case 1:
                            resId = 0xFFEAF1F5;
                            break;
                        case 2:
                            resId = 0xFFEDF1EF;
                            break;
                        case 3:
                            resId = 0xFFF5F2ED;
                            break;
                    }
                    videoHolder.cardView.setBackground(new ColorDrawable(resId));
                    // In dark mode the whole card is drawn at 20% opacity.
                    if (DarkModeHelper.isDarkMode(context)) {
                        videoHolder.cardView.setAlpha(0.2f);
                    }
                    // The mask stays hidden until the cover image loads, then fades in over the
                    // picture.
                    videoHolder.coverMask.setVisibility(View.INVISIBLE);
                    if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() > position
                            && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position) != null) {
                        QgVideoInfo info = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position);
                        // The title falls back from summary to title, and a game name, when
                        // present, replaces both.
                        if (!TextUtils.isEmpty(info.getVideoSummary())) {
                            videoHolder.titleView.setText(info.getVideoSummary());
                        } else {
                            videoHolder.titleView.setText(info.getVideoTitle());
                        }
                        if (info.getGameInfo() != null) {
                            videoHolder.titleView.setText(info.getGameInfo().getDisplayName());
                        }
                        // Tags with id 2 are skipped, and the first two remaining tags fill the
                        // two tag views in order; any later ones are not shown.
                        if (info.getVideoTags() != null && info.getVideoTags().size() > 0) {
                            videoHolder.tagsLayout.setVisibility(View.VISIBLE);
                            boolean tag1t = false;
                            boolean tag2t = false;
                            for (int i = 0; i < info.getVideoTags().size(); i++) {
                                if (info.getVideoTags().get(i).getId() != 2) {
                                    if (!tag1t) {
                                        videoHolder.tagView1.setVisibility(View.VISIBLE);
                                        videoHolder.tagView1.setText(info.getVideoTags().get(i).getName());
                                        tag1t = true;
                                    } else if (!tag2t) {
                                        videoHolder.tagView2.setVisibility(View.VISIBLE);
                                        videoHolder.tagView2.setText(info.getVideoTags().get(i).getName());
                                        tag2t = true;
                                    }
                                }
                            }
                        } else {
                            videoHolder.tagView1.setVisibility(View.GONE);
                            videoHolder.tagView2.setVisibility(View.GONE);
                            videoHolder.tagsLayout.setVisibility(View.GONE);
                        }
                        // Counts come from the cached info right away; the like count may change
                        // when requestVideoLike answers.
                        videoHolder.playCountView.setText(CountFormatter.formatCount(info.getPlayTimes()));
                        videoHolder.likeCountView.setText(CountFormatter.formatCount(info.getLikedTimes()));
                        // The like count is first shown from the cached info. It is then rewritten
                        // when requestVideoLike delivers fresh data for this holder.
                        QgVideoInfoManager.getInstance(context).requestVideoLike(info, position,
                                likedInfo -> updateLikeCount(videoHolder, likedInfo));

                        // Returning false from both image callbacks leaves the image loader's own
                        // handling in place; only the completion callback adds the mask fade.
                        ImageLoader.loadImageCrossFade(videoHolder.coverImage, info.getVideoPreviewPicture(), new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String imageUri) {
                            }

                            @Override
                            public boolean onLoadingFailed(String imageUri, Exception e) {
                                return false;
                            }

                            @Override
                            public boolean onLoadingComplete(String imageUri, Bitmap resource) {
                                // The mask is made visible and its alpha animated from 0 to 1 over
                                // 150 ms.
                                videoHolder.coverMask.setVisibility(View.VISIBLE);
                                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                                animator.setDuration(150);
                                animator.addUpdateListener(animation -> {
                                    videoHolder.coverMask.setAlpha(animation.getAnimatedFraction());
                                });
                                animator.start();
                                return false;
                            }
                        });
                        int videoWidth = info.getWidth();
                        int videoHeight = info.getHeight();
                        // Landscape videos, whose height is less than their width, use resize mode
                        // 0, while square and portrait ones use mode 3.
                        if (videoHeight < videoWidth) {
                            videoHolder.videoController.setVideoResizeMode(0);
                        } else {
                            videoHolder.videoController.setVideoResizeMode(3);
                        }
                        // The data source is set on every bind, but setDataSource only stops a
                        // player that is playing a different URL.
                        videoHolder.setDataSource(info);
                        StatManager statMgr = StatManager.getInstance();
                        String verId = "";
                        String appId = "";
                        if (info.getGameInfo() != null) {
                            verId = String.valueOf(info.getGameInfo().getVid());
                        }
                        if (info.getGameInfo() != null) {
                            appId = String.valueOf(info.getGameInfo().getAppid());
                        }
                        // An exposure event is sent on every bind of a card with data, so
                        // scrolling a card back into view reports it again.
                        statMgr.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                                .put("mod_id", StatCache.getInstance().getModule())
                                .put("page_id", "1200")
                                .put("trace_id", info.getTraceId())
                                .put("cont_type", "4")
                                .put("cont_id", info.getVideoId())
                                .put("cont_pos", String.valueOf(position))
                                .put("alg_id", info.getSrcKey())
                                .put("like_cnt", String.valueOf(info.getLikedTimes()))
                                .put("view_cnt", String.valueOf(info.getPlayTimes()))
                                .put("video_dur", String.valueOf(info.getVideoDuration()))
                                .put("ver_id", verId)
                                .put("app_id", appId)
                                .report();

                    } else {
                        // Without a list entry for this index the texts are cleared so a recycled
                        // card does not keep the previous video's text.
                        videoHolder.playCountView.setText("");
                        videoHolder.likeCountView.setText("");
                        videoHolder.titleView.setText("");
                    }

                    // Outline clipping needs API 21 or later; the outline is the view's own bounds
                    // with the shared corner radius.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        videoHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);

                                Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                                outline.setRoundRect(selfRect, cornerRadius);
                            }
                        });
                        videoHolder.itemView.setClipToOutline(true);
                    }
                    // Stored for the playback callbacks, which look up the video by this list
                    // index when they send statistics.
                    videoHolder.setDataPosition(position);
                    // The holder goes into the view's tag so the shared click listener can find
                    // the holder and its position from the clicked view.
                    videoHolder.itemView.setOnClickListener(itemClickListener);
                    videoHolder.itemView.setTag(videoHolder);
                    break;
                // Footer rows only get their holder tag; the loading view itself is reached
                // through getFooterView.
                case 3:
                    videoHolder.itemView.setTag(videoHolder);
                    break;
            }
        } else if (holder instanceof CompilationHolder) {

            CompilationHolder compilationHolder = (CompilationHolder) holder;

            // Compilation cards get the same rounded clipping as video cards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                compilationHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);

                        Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                        outline.setRoundRect(selfRect, cornerRadius);
                    }
                });
                compilationHolder.itemView.setClipToOutline(true);
            }


            // The index must fit the shared list and point to a non-null entry; otherwise the card
            // is left without a title, photos, action or statistics.
            if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().size() > position
                    && QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position) != null) {
                QgVideoInfo videoInfo = QgVideoInfoManager.getInstance(BaseApp.getInstance()).getCurrentVideoList().get(position);
                if (videoInfo.getQgVideoCompilationInfo() != null) {
                    compilationHolder.titleView.setText(videoInfo.getQgVideoCompilationInfo().getTitle());
                }
                // Only the first bind of a holder builds the photo strip; later binds reuse its
                // adapter and swap in the new compilation info.
                if (videoInfo.getQgVideoCompilationInfo() != null && compilationHolder.photoList.getAdapter() == null) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(videoInfo.getQgVideoCompilationInfo());

                    compilationHolder.photoList.setAdapter(photoAdapter);
                    // Looping is enabled so the endless auto-scroll keeps finding photos to show.
                    LooperLayoutManager layoutManager = new LooperLayoutManager(context);
                    layoutManager.setLoopEnabled(true);
                    compilationHolder.photoList.setLayoutManager(layoutManager);

                    // Auto-scrolling starts 1.5 seconds after the strip is first set up, on the
                    // main thread.
                    ThreadUtils.postToMainThreadDelayed(() -> {
                        autoScrollPhotos(compilationHolder);
                    }, 1500L);


                    // Intercepting every touch and ignoring it means the photo strip never scrolls
                    // or reacts to the user; only auto-scroll moves it.
                    compilationHolder.photoList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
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
                } else if (compilationHolder.photoList.getAdapter() != null && compilationHolder.photoList.getAdapter() instanceof PhotoAdapter) {
                    // A rebound holder keeps its adapter, scroll loop and touch blocker, and only
                    // gets new compilation info.
                    PhotoAdapter photoAdapter = (PhotoAdapter) compilationHolder.photoList.getAdapter();
                    photoAdapter.setCompilationInfo(videoInfo.getQgVideoCompilationInfo());
                }

                // Touch feedback is shown on the whole card while the action area takes the press.
                ViewHelper.applyTouchFeedback(compilationHolder.actionLayout, compilationHolder.itemView, true);
                compilationHolder.actionLayout.setOnClickListener(itemClickListener);
                // The list index and the holder tag let the shared click listener tell which
                // compilation was tapped.
                compilationHolder.setDataPosition(position);
                compilationHolder.actionLayout.setTag(compilationHolder);

                // Compilation exposure is reported on each bind, keyed by the compilation id.
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", "1200")
                        .put("content_type", "video_collect")
                        .put("content_id", String.valueOf(videoInfo.getQgVideoCompilationInfo().getId()))
                        .report();
            }
        } else if (holder instanceof VideoZoneLabelAdapter.CompilationHeaderHolder) {
            // Header holders of the label adapter only get their holder stored on the cover
            // image's tag, so it can be read back from that view.
            VideoZoneLabelAdapter.CompilationHeaderHolder videoHolder = (VideoZoneLabelAdapter.CompilationHeaderHolder) holder;
            videoHolder.coverImage.setTag(videoHolder);
        }
    }

    /**
     * Starts the endless one-pixel scroll loop on the photo strip and then asks for a smooth
     * scroll to the first photo.
     */
    private static void autoScrollPhotos(CompilationHolder compilationHolder) {
        // The runnable holds the strip only weakly, so the loop ends once the strip is collected.
        AutoScrollRunnable autoScrollRunnable = new AutoScrollRunnable(compilationHolder.photoList);
        autoScrollRunnable.run();
        compilationHolder.photoList.smoothScrollToPosition(0);
    }

    /**
     * Inflates one layout per view type; the header and footer span all columns of the staggered
     * grid, and an unknown type yields null.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_zone_header, parent, false);
                // The cast assumes the parent uses a StaggeredGridLayoutManager; full span makes
                // the header cover the whole row.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams();
                layoutParams.setFullSpan(true);
                header.setLayoutParams(layoutParams);
                return new CompilationHeaderHolder(header);
            case 2:
                View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_zone_item, parent, false);
                ViewHelper.applyTouchFeedback(card, card, true);
                return new Holder(card, viewType);
            case 3:
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_zone_footer, parent, false);
                // Each new footer replaces the stored loading view, so getFooterView returns the
                // one created last.
                footerView = footer.findViewById(R.id.foot_view);
                footer.setOnClickListener(itemClickListener);
                StaggeredGridLayoutManager.LayoutParams layoutParams2 = (StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams();
                layoutParams2.setFullSpan(true);
                footer.setLayoutParams(layoutParams2);
                return new Holder(footer, viewType);
            // The click listener is set on the whole compilation card here, and on its action area
            // during binding.
            case 4:
                View card2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_zone_compilation, parent, false);
                card2.setOnClickListener(itemClickListener);

                CompilationHolder compilationHolder = new CompilationHolder(card2);

                return compilationHolder;
            default:
                return null;
        }
    }

    /**
     * Returns Void so it can be used as the callback lambda passed to requestVideoLike.
     */
    private static Void updateLikeCount(Holder holder, QgVideoInfo info) {
        // Runs when fresh like data arrives and only rewrites the like count of the holder
        // captured at bind time.
        holder.likeCountView.setText(CountFormatter.formatCount(info.getLikedTimes()));
        return null;
    }
}
