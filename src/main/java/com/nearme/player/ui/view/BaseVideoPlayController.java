package com.nearme.player.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.player.playback.PlayEntry;
import app.player.playback.PlayRequest;
import app.player.playback.PlayerEventAdapter;
import app.player.playback.VideoPlayerManager;
import video.VideoConfigFactory;
import com.nearme.player.ui.stat.PlayStatReporter;
import player.callback.PlayStateListener;
import player.callback.Resumable;
import log.Logger2;

/**
 * Connects a VideoPlayerManager and a VideoPlayerView inside a bound container and forwards player
 * callbacks to an optional PlayerEventAdapter. Each control method does nothing until the first
 * successful prepare has created a manager.
 */
public class BaseVideoPlayController implements
        VideoPlayerManager.PlayerCallback {

    private static final String TAG = "a";
    protected boolean forceMobileNetPlay = false;
    protected Resumable mIFragmentVisible;
    protected Context mContext;
    protected ViewGroup mVideoPlayViewContainer;
    protected VideoPlayerView mVideoPlayerView;
    protected VideoPlayerManager mVideoPlayerManager;
    protected PlayRequest mVideoConfig;
    protected PlayerEventAdapter mOnChangedListener;
    protected int mResizeMode;
    protected PlayStateListener mPlayStatCallBack;
    protected String mPreviewUrl;

    public BaseVideoPlayController(Context context) {

        mContext = context;
    }

    public void bindVideoPlayViewContainer(ViewGroup viewGroup) {

        mVideoPlayViewContainer = viewGroup;
    }

    @Override
    public void doWhenMobileNetContinuePlay() {
        Logger2.debug(TAG, "doWhenMobileNetContinuePlay");
        if (mOnChangedListener != null) {
            mOnChangedListener.doWhenMobileNetContinuePlay();
        }
    }

    /**
     * Returns 0 when no manager has been created yet.
     */
    public long getDuration() {
        long duration = 0;
        if (mVideoPlayerManager != null) {
            duration = mVideoPlayerManager.getDuration();
        }
        return duration;
    }

    /**
     * Returns an empty string when no manager exists, never null from this method itself.
     */
    public String getPlayUrl() {
        Logger2.debug(TAG, "BaseVideoPlayController getPlayUrl mVideoPlayerManager is not null = " + (mVideoPlayerManager != null));
        String playUrl = "";
        if (mVideoPlayerManager != null) {
            playUrl = mVideoPlayerManager.getPlayUrl();
        }
        return playUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public VideoPlayerManager getVideoPlayerManager() {

        return mVideoPlayerManager;
    }

    public VideoPlayerView getVideoPlayerView() {

        return mVideoPlayerView;
    }

    protected void initPlayView() {
        // Clearing the container first keeps at most one player view in it, because each prepare
        // adds a new one.
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        // The view is added hidden here; preparePlayer makes it visible right after, and
        // onPlayerReady shows it again once the player is ready.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mVideoPlayerManager != null) {
            isPlaying = mVideoPlayerManager.isPlaying();
        }
        return isPlaying;
    }

    /**
     * A manager that exists but has a released player counts as null here, so callers can decide
     * whether a fresh prepare is needed.
     */
    public boolean isVideoPlayerNull() {
        return mVideoPlayerManager == null || mVideoPlayerManager.isPlayerReleased();
    }

    public boolean isVolumeMute() {
        boolean isMute = false;
        if (mVideoPlayerManager != null) {
            isMute = mVideoPlayerManager.isVolumeMute();
        }
        return isMute;
    }

    @Override
    public boolean onInfo(int what, Object... extras) {
        Logger2.debug(TAG, "onInfo what = " + what);
        if (mOnChangedListener != null) {
            mOnChangedListener.onInfo(what, extras);
        }
        return false;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (mOnChangedListener != null) {
            mOnChangedListener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger2.debug(TAG, "onLoadingChanged isLoading = " + isLoading);
        if (mOnChangedListener != null) {
            mOnChangedListener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onPlayEnd() {
        Logger2.debug(TAG, "onPlayEnd");
    }

    @Override
    public void onPlayerReady(VideoPlayerView videoPlayerView) {
        Logger2.debug(TAG, "onPlayerReady VideoPlayerView is " + videoPlayerView);
        // This assumes preparePlayer has run, since mVideoPlayerView is only assigned there; a
        // callback before the first prepare would dereference null.
        mVideoPlayerView.setVisibility(View.VISIBLE);
        if (mOnChangedListener != null) {
            mOnChangedListener.onPlayerReady(videoPlayerView);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.debug(TAG, "onPlayerStateChanged playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        if (mOnChangedListener != null) {
            mOnChangedListener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onReleasePlayer() {
        Logger2.debug(TAG, "onReleasePlayer 111");
        // The view is made INVISIBLE rather than GONE, so it keeps its place in the container
        // layout after release.
        mVideoPlayerView.setVisibility(View.INVISIBLE);
        if (mOnChangedListener != null) {
            mOnChangedListener.onReleasePlayer();
        }
    }

    public void onSwitchBackLittle() {
        Logger2.debug(TAG, "onSwitchBackLittle");
        if (mOnChangedListener != null) {
            mOnChangedListener.onSwitchBackLittle();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Logger2.debug(TAG, "onTimelineChanged");
        if (mOnChangedListener != null) {
            mOnChangedListener.onTimelineChanged(timeline, manifest);
        }
    }

    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
        Logger2.debug(TAG, "onTracksChanged");
        if (mOnChangedListener != null) {
            mOnChangedListener.onTracksChanged(trackGroupArray, trackSelections);
        }
    }

    public void pause() {
        Logger2.warn(TAG, "pause mVideoPlayerManager is null = " + (mVideoPlayerManager == null));
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.pause();
        }
    }

    /**
     * Starts from position 0.
     */
    public void play(final boolean isAutoPlay, final boolean isLooping) {
        play(isAutoPlay, 0, isLooping);
    }

    protected void preparePlayer(boolean isAutoPlay, long position, boolean isLooping) {
        Logger2.debug(TAG, "preparePlayer isAutoPlay = " + isAutoPlay + " playPos = " + position + " isLooping = " + isLooping);
        // Without a config there is nothing to play, so no manager or view is built and the
        // earlier ones stay in place.
        if (mVideoConfig == null) {
            Logger2.warn(TAG, "preparePlayer mVideoConfig is null");
            return;
        }
        // a fresh manager and view are created for every prepare
        mVideoPlayerManager = new VideoPlayerManager(mContext);
        initPlayView();
        Logger2.debug(TAG, "releasePlayer case 4");
        // The freshly built manager is released before any play call, so the new PlayEntry starts
        // from a released player.
        mVideoPlayerManager.releasePlayer();
        PlayEntry playEntry = new PlayEntry(mVideoPlayerView, mVideoConfig, BaseVideoPlayController.this);
        mVideoPlayerView.setReplayViewBgVisible(false);
        mVideoPlayerView.setVisibility(View.VISIBLE);
        Logger2.debug(TAG, "preparePlayer showLoadingView case 6");
        mVideoPlayerView.showLoadingView(false, false);
        if (mPlayStatCallBack != null) {
            Logger2.debug(TAG, "preparePlayer case 1");
            // One reporter is shared by the manager and the view, so both report into the same
            // PlayStateListener. With no callback set, neither gets a reporter.
            PlayStatReporter statReporter = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setStatListener(statReporter);
            mVideoPlayerView.setPlayStatCallBack(statReporter);
        }
        playEntry.setLooping(isLooping);
        playEntry.setAutoPlay(isAutoPlay);
        playEntry.setVisible(true);
        playEntry.setFragmentVisible(mIFragmentVisible);
        playEntry.setForceMobileNetPlay(forceMobileNetPlay);
        Logger2.debug(TAG, "BaseVideoPlayController entry.setIFragmentVisible = " + mIFragmentVisible);
        mVideoPlayerManager.play(playEntry);
    }

    public void releasePlayer() {
        if (mVideoPlayerManager != null) {
            Logger2.debug(TAG, "releasePlayer case 5");
            mVideoPlayerManager.releasePlayer();
        }
    }

    public void resumePlay() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.resumePlay();
        }
    }

    /**
     * Only the url feeds the config; the key appears in the log and nowhere else.
     */
    public void setDataSource(String url, String key) {
        Logger2.debug(TAG, "setDataSource videoUrl = " + url + " cacheKey = " + key);
        mVideoConfig = VideoConfigFactory.createFromUrl(url);
    }

    public void setDefaultOnChangedListener(PlayerEventAdapter onChangedListener) {
        mOnChangedListener = onChangedListener;
    }

    public void setFragmentVisible(Resumable visible) {
        mIFragmentVisible = visible;
        Logger2.debug(TAG, "setFragmentVisible mVideoPlayControlle" + mIFragmentVisible);
    }

    public void setPlayStatCallBack(PlayStateListener callBack) {
        mPlayStatCallBack = callBack;
    }

    public void setPreviewUrl(String url) {
        mPreviewUrl = url;
    }

    /**
     * The mode is stored as well as applied, because initPlayView builds a new view on every
     * prepare and needs to apply it again.
     */
    public void setVideoResizeMode(int mode) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVideoResizeMode(mode);
        }
        mResizeMode = mode;
    }

    public void stopPlayer() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.stopPlayer();
        }
    }

    public void volumeMute() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.mute();
        }
    }

    public void volumeResume() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.unmuteVolume();
        }
    }

    public void onPlayPrepared() {
    }

    /**
     * Nothing plays until a container is bound and setDataSource has produced a config. The
     * container is shown even when no config is present yet.
     */
    public void play(final boolean isAutoPlay, long position, final boolean isLooping) {
        Logger2.debug(TAG, "case 1 play autoPlay = " + isAutoPlay + " playPos = " + position + " mVideoPlayViewContainer is not null = " + (mVideoPlayViewContainer != null));
        if (mVideoPlayViewContainer == null) {
            return;
        }
        Logger2.debug(TAG, "case 2 play");
        mVideoPlayViewContainer.setVisibility(View.VISIBLE);
        if (mVideoConfig != null) {
            Logger2.debug(TAG, "case 3 play");
            preparePlayer(isAutoPlay, position, isLooping);
        }
    }

    public void onSwitchClicked() {

    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {

    }
}
