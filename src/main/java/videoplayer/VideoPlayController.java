/*
 * Owns one video view and its VideoPlayerManager, and moves the view between the container and a
 * full-screen activity through the FullScreenController singleton. Callers set the container,
 * overlay, title, callbacks and config with the setters, then call play, which goes through
 * preparePlayer. There, initPlayView builds or replaces the view, a new manager is created, and a
 * PlayEntry is given to it. The entry's PlayerEventAdapter updates the started and playerReady
 * flags and forwards each event it handles to playerCallback. setContainer and setVideoConfig must
 * run before play, or play returns without playing. View switching is driven by SwitchListener and
 * switchPlayerView.
 */
package videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.FullScreenController;
import app.player.LayoutIds;
import app.player.playback.PlayEntry;
import app.player.playback.PlayRequest;
import app.player.playback.PlayerEventAdapter;
import app.player.playback.SwitchBackOverlay;
import app.player.playback.VideoPlayerManager;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;

import log.Logger2;

import player.callback.HandPauseListener;
import player.callback.PlayStateListener;
import player.callback.Resumable;

import videocard.VideoCardCallback;

import video.VideoConfigFactory;

public class VideoPlayController {
    private ViewGroup container;
    private VideoPlayerView playerView;
    private View playOverlay;
    /**
     * Built from the config string by setVideoConfig; play and preparePlayer refuse to start while
     * it is null.
     */
    private PlayRequest playRequest;
    /**
     * Replaced with a new instance on each preparePlayer call and null until the first one. Until
     * then the getters below fall back to 0, an empty string or false, and isPlayerReleased
     * returns true.
     */
    private VideoPlayerManager playManager;
    private String playUrl;
    private Context context;
    private boolean started = false;
    /**
     * Set true only by onPlayerReady and cleared by stopPlayer, onReleasePlayer and state 128.
     * SwitchListener.onSwitchPrevious switches views only while it is true.
     */
    private boolean playerReady = false;
    private boolean loop = false;
    private boolean autoSwitch = false;
    private SwitchBackOverlay playbackControl;
    /**
     * Stored by setVideoResizeMode2 and applied in initPlayView's inline branch, after which that
     * branch sets mode 4. The full-screen branch sets 3 instead.
     */
    private int videoResizeMode;
    private int screenDirection;
    /**
     * The layout inflated for each new player view. Its root must be a VideoPlayerView or the
     * casts in initPlayView fail.
     */
    int layoutId = LayoutIds.videoPlayerLayout;
    float cornerRadius = 0f;
    /**
     * outline and cornerRadius reach the view only in initPlayView's inline branch; the
     * full-screen branch calls setOutlineProvider(false) instead.
     */
    private boolean outline = false;
    /**
     * Passed to setIsPlayerViewScaleAnimation when the inline view is built; setting it does not
     * enter full screen.
     */
    public boolean fullScreen = false;
    String title;
    private VideoCardCallback videoCardCallback;
    private PlayStateListener statCallback;

    private Resumable resumable;
    private HandPauseListener playerStateCallback;
    private PlayerEventAdapter playerCallback;


    public VideoPlayController(Context context) {
        this.context = context;
    }

    public void setPlayerCallback(PlayerEventAdapter playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setPlayControlCallback(Resumable resumable) {
        this.resumable = resumable;
        Logger2.debug("FragmentVisible", "mVideoPlayControlle" + resumable);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setCornerRadius(boolean outline, float cornerRadius) {
        this.outline = outline;
        this.cornerRadius = cornerRadius;
    }

    public void setPlayerStateCallback(HandPauseListener playerStateCallback) {
        this.playerStateCallback = playerStateCallback;
    }

    public void setStatCallback(PlayStateListener statCallback) {
        this.statCallback = statCallback;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Installs a listener whose onSwitchNext returns false. switchPlayerView swaps in a true one
     * while entering full screen.
     */
    protected void clearSwitchListener() {
        if (playerView != null)
            playerView.setSwitchListener(new SwitchListener(false));
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoCardCallback(VideoCardCallback videoCardCallback) {
        this.videoCardCallback = videoCardCallback;
    }

    /**
     * Applied to the current view at once and stored for the next initPlayView.
     */
    public void setVideoResizeMode2(int videoResizeMode) {
        if (playerView != null)
            playerView.setVideoResizeMode(videoResizeMode);

        this.videoResizeMode = videoResizeMode;
    }
    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    /**
     * Clears the singleton's full-screen flag even when no manager exists yet, so the next
     * initPlayView takes the inline branch.
     */
    public void stopPlayer() {
        started = false;
        FullScreenController.getInstance(context).setFullScreen(false);
        playerReady = false;
        if (playManager != null) {
            Logger2.debug("VideoPlayController", "stopPlayer case 1");
            playManager.stopPlayer();
        }
    }
    /**
     * Only mutes the manager; resumePlayer unmutes it. pause() below is the method that calls
     * playManager.pause.
     */
    public void pausePlayer() {
        if (playManager != null) {
            playManager.mute();
        }
    }
    public void resumePlayer() {
        if (playManager != null) {
            playManager.unmuteVolume();
        }
    }

    public void setPlayOverlay(View view) {
        this.playOverlay = view;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
    public long getCurrentPosition() {
        if (playManager != null) {
            return playManager.getCurrentPosition();
        }
        return 0;
    }
    public long getDuration(){
        return playManager != null?playManager.getDuration():0;
    }
    public String getCurrentUrl() {
        return playManager != null?playManager.getPlayUrl():"";
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public VideoPlayerManager getPlayerManager() {
        return playManager;
    }
    /**
     * Stops playback on the view only. The manager and its reference are kept; releasePlayer is
     * the call that goes through the manager.
     */
    public void releaseView() {
        if (playerView != null) {
            playerView.stopPlayback();
        }
    }

    /**
     * Picks its branch from the singleton's full-screen flag, not from the fullScreen field.
     */
    protected void initPlayView() {
        Logger2.debug("VideoPlayController", "initPlayView");
        if (!FullScreenController.getInstance(context).isFullScreen()) {
            Logger2.debug("VideoPlayController", "initPlayView case 1");
            container.removeAllViews();
            // With a null root the inflater ignores the root's layout_ attributes, so addView
            // gives the view the container's default params.
            playerView = (VideoPlayerView) LayoutInflater.from(context).inflate(layoutId, null, false);
            playerView.setVideoResizeMode(videoResizeMode);
            playerView.setTitle(title);
            container.addView(playerView);
            // Added hidden. preparePlayer makes it visible right after building the PlayEntry, and
            // onPlayerReady does so again.
            playerView.setVisibility(View.GONE);
            clearSwitchListener();
            playbackControl = new SwitchBackOverlay(context, playerView);
            Logger2.debug("VideoPlayController", "initPlayView mScreenDirection = " + screenDirection);
            playerView.setVideoScreenDirection(screenDirection);
            if (screenDirection == 1) {
                playerView.setVideoResizeMode(4);
            } else {
                playerView.setVideoResizeMode(4);
            }
            playerView.setVideoCardCallBack(videoCardCallback);
            playerView.addGameCardView(playOverlay, screenDirection);
            playerView.setReplayViewBg(playUrl);
            playerView.setOutline(outline, cornerRadius);
            playerView.setIsPlayerViewScaleAnimation(fullScreen);

        } else {
            // Needs both an earlier view and the controller's activity. Otherwise nothing is
            // rebuilt and playerView keeps its previous value, which is null if initPlayView never
            // ran inline.
            if (playerView != null && FullScreenController.getInstance(context).isFullScreen()) {
                Logger2.debug("VideoPlayController", "initPlayView case 2");
                Activity activity = FullScreenController.getInstance(context).fullScreenActivity;

                if (activity != null) {
                    // The old view is taken out of the activity's content frame before a new one
                    // is inflated to take its place.
                    ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    parent.removeView(playerView);
                    playerView = (VideoPlayerView) LayoutInflater.from(context).inflate(layoutId, null, false);
                    playerView.setVideoResizeMode(3);
                    playerView.setTitle(title);
                    clearSwitchListener();
                    playbackControl = new SwitchBackOverlay(context, playerView);
                    playerView.setVideoScreenDirection(screenDirection);
                    playerView.setVideoCardCallBack(videoCardCallback);
                    playerView.addGameCardView(playOverlay, screenDirection);
                    playerView.setReplayViewBg(playUrl);
                    playerView.setControlsEnabled(true);
                    // FrameLayout params that fill the content frame, since the inflated view had
                    // no parent to supply any.
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    playerView.setLayoutParams(params);
                    parent.addView(playerView);
                    FullScreenController.getInstance(context).setPlayerView(playerView);
                    FullScreenController.getInstance(context).setVideoSource(playbackControl);
                    if (FullScreenController.getInstance(context).fullScreenPlayerView != null) {
                        // Stops whatever view the singleton holds in fullScreenPlayerView, after
                        // the new view and overlay have been registered.
                        FullScreenController.getInstance(context).fullScreenPlayerView.stopPlayback();
                    }
                    playerView.setOutlineProvider(false);
                }
            }
        }
    }

    /**
     * Handles the view's switch buttons. onSwitchNext reports the flag given at construction;
     * onSwitchPrevious toggles between inline and full screen, but only after onPlayerReady.
     */
    public class SwitchListener implements AbsPlaybackControlView.OnSwitchListener {
        boolean nextEnabled = false;
        public SwitchListener(boolean nextEnabled) {
            this.nextEnabled = nextEnabled;
        }
        @Override
        public boolean onSwitchNext() {
            return nextEnabled;
        }
        @Override
        public void onSwitchPrevious() {
            Logger2.debug("VideoPlayController", "onSwitch isPlaying = " + playerReady);
            if (playerReady) {
                switchPlayerView();
            }
        }
    }

    /**
     * Toggles on the singleton's flag. To enter, it notifies playerCallback and makes a switch
     * request from the overlay call this method again, which leaves full screen. It then marks the
     * view listener true and hands the container, overlay and view to enterFullScreen before
     * setting the flag. Leaving only resets both listeners and clears the flag; no view is moved
     * here.
     */
    private void switchPlayerView() {
        // Returns early before the first inline initPlayView, since playbackControl and playerView
        // are created there.
        if (playbackControl == null || context == null || playerView == null) {
            return;
        }
        if (!FullScreenController.getInstance(context).isFullScreen()) {
            if (playerCallback != null) {
                playerCallback.onSwitchClicked();
            }
            playbackControl.setSwitchListener(new SwitchBackOverlay.SwitchListener() {
                @Override
                public void onSwitchRequested(boolean previous) {
                    switchPlayerView();
                }
            });
            playerView.setSwitchListener(new SwitchListener(true));
            FullScreenController.getInstance(context).enterFullScreen(VideoConfigFactory.getCurrentActivity(), container, playbackControl, playerView,this);
            FullScreenController.getInstance(context).setFullScreen(true);
        } else {
            playerView.setSwitchListener(new SwitchListener(false));
            playbackControl.setSwitchListener(null);
            FullScreenController.getInstance(context).setFullScreen(false);
        }
    }

    public boolean isPlaying() {
        if (playManager != null) {
            return playManager.isPlaying();
        }

        return false;
    }
    public boolean isPlayerReleased() {
        return playManager == null || playManager.isPlayerReleased();
    }

    /**
     * Pauses playback in place; it does not seek.
     */
    public void pause() {
        if (playManager != null) {
            playManager.pause();
        }
    }
    /**
     * Returns at once without a container. With a container but no playRequest, the container is
     * still made visible and an error is logged.
     */
    public void play(boolean autoPlay, long playPos, boolean looping) {
        Logger2.debug("VideoPlayController", "play autoPlay = " + autoPlay + " playPos = " + playPos + "container is not null = " + (container != null));
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            if (playRequest != null) {
                preparePlayer(autoPlay, playPos, looping);
            } else {
                Logger2.error("VideoPlayController", "play mVideoConfig is null");
            }
        }
    }
    public void playWithDefaultPosition(boolean autoPlay, boolean looping) {
        play(autoPlay, 0, looping);
    }
    /**
     * initPlayView runs first so the PlayEntry below receives the freshly built view. A new
     * manager replaces the old reference on each call.
     */
    public void preparePlayer(boolean isAutoPlay, long playPos, boolean isLooping) {
        Logger2.debug("VideoPlayController", "preparePlayer isAutoPlay = " + isAutoPlay + " playPos = " + playPos + " isLooping = " + isLooping);
        if (playRequest == null) {
            Logger2.error("VideoPlayController", "preparePlayer mVideoConfig is null");
            return;
        }
        initPlayView();
        playManager = new VideoPlayerManager(context);
        Logger2.debug("VideoPlayController", "releasePlayer case 1 mPlayControlCallback == null is " + (playerStateCallback == null));
        // releasePlayer is called on the new manager before anything is configured on it.
        playManager.releasePlayer();
        // Can only enable the mobile-network warning; with autoSwitch false the manager keeps its
        // own setting.
        if (autoSwitch) {
            playManager.setMobileNetWarningEnabled(autoSwitch);
        }
        if (playerStateCallback != null) {
            playManager.setPlayControlCallback(playerStateCallback);
        }
        PlayEntry entry = new PlayEntry(playerView, playRequest, new PlayerEventAdapter() {
            @Override
            public boolean onInfo(int what, Object... input) {
                Logger2.debug("VideoPlayController", "onInfo what = " + what);
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onInfo(what, input);
                return true;
            }
            @Override
            public void onPlayerReady(VideoPlayerView playerView) {
                Logger2.debug("VideoPlayController", "onPlayerReady");
                playerReady = true;
                // The outer field is named explicitly because the parameter shadows it.
                VideoPlayController.this.playerView.setVisibility(View.VISIBLE);
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onPlayerReady(playerView);
            }
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                Logger2.debug("VideoPlayController", "onPlayerStateChanged playWhenReady = " + playWhenReady + " playbackState = " + state);
                // State 128 is handled before forwarding. The view returns to its replay look and
                // both flags are cleared, so switching is refused until the next onPlayerReady.
                if (state == 128) {
                    playerView.setRePlayViewVisible(true);
                    playerView.setBlurViewVisible(false);
                    started = false;
                    playerReady = false;
                    Logger2.debug("VideoPlayController", "stopPlayerEnd case 1");
                    playManager.stopPlayerEnd();
                }
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onPlayerStateChanged(playWhenReady, state);
            }
            @Override
            public void onLoadingChanged(boolean loading) {
                Logger2.debug("VideoPlayController", "onLoadingChanged isLoading = " + loading);
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onLoadingChanged(loading);
            }

            @Override
            public void onReleasePlayer() {
                Logger2.debug("VideoPlayController", "onReleasePlayer");
                playerView.setVisibility(View.INVISIBLE);
                playerView.setBlurViewVisible(false);
                started = false;
                playerReady = false;
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onReleasePlayer();
            }
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                Logger2.debug("VideoPlayController", "onTimelineChanged");
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onTimelineChanged(timeline, manifest);
            }
            @Override
            public void onSwitchBackLittle() {
                Logger2.debug("VideoPlayController", "onSwitchBackLittle");
                // Clears the singleton's flag so the next initPlayView or switch treats the player
                // as inline.
                FullScreenController.getInstance(context).setFullScreen(false);
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onSwitchBackLittle();
            }
            @Override
            public void onPlayEnd() {
                Logger2.debug("VideoPlayController", "onPlayEnd");
                if (playerView != null) {
                    playerView.setReplayViewBgVisible(true);
                    playerView.setBlurViewVisible(false);
                }
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onPlayEnd();
            }
            @Override
            public void onSwitchClicked() {
                Logger2.debug("VideoPlayController", "onSwitchClicked");
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onSwitchClicked();
            }
            @Override
            public void doWhenMobileNetContinuePlay() {
                Logger2.debug("VideoPlayController", "doWhenMobileNetContinuePlay isLoading");
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.doWhenMobileNetContinuePlay();
            }
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onTracksChanged(trackGroups, trackSelections);
            }
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Logger2.debug("VideoPlayController", "onIsPlayingChanged b = " + isPlaying);
                if (VideoPlayController.this.playerCallback != null)
                    VideoPlayController.this.playerCallback.onIsPlayingChanged(isPlaying);
            }
        });
        started = true;
        if (playerView != null) {
            playerView.setReplayViewBgVisible(true);
            playerView.setVisibility(View.VISIBLE);
            playerView.showLoadingView(false, false);
        }
        Logger2.debug("VideoPlayController", "showLoadingView case 1");
        // One reporter is shared by the manager and the view, and it is created only when
        // setStatCallback has supplied a listener.
        if (statCallback != null) {
            PlayStatReporter reporter = new PlayStatReporter(statCallback);
            playManager.setStatListener(reporter);
            if (playerView != null)
                playerView.setPlayStatCallBack(reporter);
        }
        entry.setAutoPlay(isAutoPlay);
        // The looping argument sets repeat; playback starts unmuted.
        entry.setMuted(false);
        // Passes on the resumable from setPlayControlCallback, or null when none was set.
        entry.setFragmentVisible(resumable);
        entry.setLoop(isLooping);
        Logger2.debug("VideoPlayController", "entry.setIFragmentVisible " + resumable);
        playManager.play(entry);
    }

    /**
     * Releases through the manager but keeps the reference, so isPlayerReleased then asks the
     * manager.
     */
    public void releasePlayer() {
        if (playManager != null) {
            Logger2.debug("VideoPlayController", "releasePlayer case 2");
            playManager.releasePlayer();
        }
    }
    public void onResume() {
        if (playManager != null) {
            playManager.resumePlay();
        }
    }

    /**
     * Parses the config string into the PlayRequest that play requires; call it before play.
     */
    public void setVideoConfig(String videoConfig) {
        playRequest = VideoConfigFactory.createConfig(videoConfig);
    }
}
