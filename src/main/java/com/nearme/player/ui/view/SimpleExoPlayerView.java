// Stand-in for the player library's SimpleExoPlayerView: the view a player draws into, with its overlays and its playback controls.
package com.nearme.player.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.oplus.tblplayer.IMediaPlayer;

import app.player.playback.PlayerEventAdapter;
import player.callback.HandPauseListener;

/**
 * Layers, bottom to top: a blurred backdrop, the content frame (sized to the video's aspect ratio,
 * with a shutter that covers it until the first frame shows), the overlay frame, the notify
 * overlay frame and the controls. The player stand-in decodes nothing, so the content frame shows
 * the shutter's colour once the shutter opens.
 */
public class SimpleExoPlayerView extends FrameLayout {

    /** Info code of the player: the first frame can be shown. */
    private static final int INFO_RENDERING_START = 20003;

    private final View blurView;
    private final AspectRatioFrameLayout contentFrame;
    private final View shutterView;
    private final FrameLayout overlayFrameLayout;
    private final FrameLayout notifyOverlayFrameLayout;
    private final PlaybackControlView controller;

    private final PlayerEventAdapter componentListener = new PlayerEventAdapter() {
        @Override
        public boolean onInfo(int first, @Nullable Object... extra) {
            if (first == INFO_RENDERING_START) {
                shutterView.setVisibility(GONE);
                if (scaleAnimation) {
                    contentFrame.setScaleX(0.9f);
                    contentFrame.setScaleY(0.9f);
                    contentFrame.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
                }
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(int videoRotation, int videoWidth, int videoHeight, float pixelRatio) {
            if (videoHeight > 0) {
                contentFrame.setAspectRatio(videoWidth * (pixelRatio > 0 ? pixelRatio : 1f) / videoHeight);
            }
        }
    };

    private IMediaPlayer tblPlayer;
    private PlayStatReporter playStatCallback;
    private boolean useController = true;
    private boolean useBlur = true;
    private boolean controlsEnabled = true;
    private boolean replayViewShowed;
    private boolean single = true;
    private boolean scaleAnimation;
    private float outlineRadius;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blurView = new View(context);
        blurView.setBackgroundColor(Color.BLACK);
        blurView.setVisibility(GONE);
        addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentFrame = new AspectRatioFrameLayout(context);
        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.BLACK);
        contentFrame.addView(shutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        notifyOverlayFrameLayout = new FrameLayout(context);
        addView(notifyOverlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controller = new PlaybackControlView(context);
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The frame the video is drawn in; its alpha decides whether the video shows. */
    public View getPlayContentView() {
        return contentFrame;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public FrameLayout getNotifyOverlayFrameLayout() {
        return notifyOverlayFrameLayout;
    }

    public PlaybackControlView getControlView() {
        return controller;
    }

    public PlayerEventAdapter getDefaultOnChangedListener() {
        return componentListener;
    }

    public float getContentFrameWidth() {
        return contentFrame.getWidth();
    }

    public float getContentFrameHeight() {
        return contentFrame.getHeight();
    }

    public IMediaPlayer getTblPlayer() {
        return tblPlayer;
    }

    /** Hands the player to the controls too; a new player shows the shutter until its first frame. */
    public void setTblPlayer(IMediaPlayer player) {
        if (tblPlayer == player) {
            return;
        }
        tblPlayer = player;
        shutterView.setVisibility(VISIBLE);
        controller.setTblPlayer(player);
    }

    public boolean isPlaying() {
        return tblPlayer != null && tblPlayer.isPlaying();
    }

    /** Starts the player again if it has a prepared source; with {@code reportResume} the play statistics hear of it. */
    public void resume(boolean reportResume) {
        if (tblPlayer != null && tblPlayer.isPlayable() && !tblPlayer.isPlaying()) {
            tblPlayer.start();
            if (reportResume && playStatCallback != null) {
                playStatCallback.reportResume(tblPlayer.getCurrentPosition());
            }
        }
    }

    public void stopPlayback() {
        if (tblPlayer != null && tblPlayer.isPlaying()) {
            tblPlayer.pause();
        }
    }

    /** Releases the player and lets go of it. */
    public void release() {
        if (tblPlayer != null) {
            tblPlayer.release();
        }
        setTblPlayer(null);
    }

    /** Covers the content with the shutter and hides the controls, as before a new start. */
    public void reset() {
        shutterView.setVisibility(VISIBLE);
        controller.setVisibility(GONE);
    }

    /** Takes back the mute: the player plays at full volume again. */
    public void clear() {
        if (tblPlayer != null) {
            tblPlayer.setVolume(1f);
        }
    }

    public void setOutline(boolean enabled, float radius) {
        outlineRadius = radius;
        if (enabled) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), outlineRadius);
                }
            });
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }
        setClipToOutline(enabled);
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setUseBlur(boolean useBlur) {
        this.useBlur = useBlur;
        if (!useBlur) {
            blurView.setVisibility(GONE);
        }
    }

    /** Shows the blurred backdrop behind the video, where blur is in use. */
    public void setPlayBlurViewVisible(boolean visible) {
        blurView.setVisibility(useBlur && visible ? VISIBLE : GONE);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            controller.setVisibility(GONE);
        }
    }

    /** With the controls off, a touch on the player no longer brings them up. */
    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        if (!enabled) {
            controller.setVisibility(GONE);
        }
    }

    /** While the replay view is up, the controls stay hidden. */
    public void setReplayViewShowed(boolean showed) {
        replayViewShowed = showed;
        if (showed) {
            controller.setVisibility(GONE);
        }
    }

    /** A portrait video keeps the height of the view. */
    public void setPortrait(boolean portrait) {
        if (portrait) {
            contentFrame.setResizeMode(2);
        }
    }

    /** Whether this view plays on its own rather than as one of a list's players. */
    public void setIsSingle(boolean single) {
        this.single = single;
    }

    /** With the scale animation on, the video grows into place when its first frame shows. */
    public void setIsPlayerViewScaleAnimation(boolean scaleAnimation) {
        this.scaleAnimation = scaleAnimation;
    }

    public void setDurationMargin(boolean margin) {
        controller.setDurationMargin(margin);
    }

    public void setPlayControlCallback(HandPauseListener callback) {
        controller.setPlayControlCallback(callback);
    }

    public void setPlayStatCallBack(PlayStatReporter callback) {
        playStatCallback = callback;
        controller.setPlayStatCallBack(callback);
    }

    public void setSwitchListener(AbsPlaybackControlView.OnSwitchListener listener) {
        controller.setSwitchListener(listener);
    }

    public void setControllerVisibilityListener(AbsPlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setTitle(String title) {
        controller.setTitle(title);
    }

    /** A tap brings the controls up (their own timeout takes them down again). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || !controlsEnabled || replayViewShowed || tblPlayer == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.show();
        }
        return true;
    }
}
