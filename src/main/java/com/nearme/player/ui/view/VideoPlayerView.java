/*
 * Wraps a SimpleExoPlayerView and switches among overlay states drawn on top of the video: a
 * loading view, an error view, a mobile-data prompt, a replay view, and a game card shown only in
 * full screen. The constructor inflates the layout, makes the play content transparent, and stacks
 * the overlay views into the player's notify overlay frame. The show methods hide competing
 * overlays, set the play content's alpha from showPlay and isFullScreen, and toggle the top bar.
 * Most other methods forward to playerView behind a null check. A main-looper handler carries the
 * delayed loading-view hide, and videoCardCallback receives replay, card-click, bind, icon-load
 * and exposure events.
 */
package com.nearme.player.ui.view;

import app.player.FullScreenController;
import app.player.LayoutIds;
import app.player.ResourceIds;
import app.player.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import app.util3.AppContext;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.oplus.play.standalone.uiwidget.QgImageView;

import util.DensityUtils;

import player.callback.HandPauseListener;

import log.Logger2;

import videocard.VideoCardCallback;

public class VideoPlayerView extends RelativeLayout {
    private static final String TAG = VideoPlayerView.class.getSimpleName();
    public final SimpleExoPlayerView playerView;
    private final View playContentView;
    private final View topBar;
    private final View notifyView;
    private final View errorView;
    private final View netDataView;
    private final ImageButton netDataButton;
    private final TextView errorTextView;
    private final Button errorButton;
    /**
     * When false, showErrorView hides the error view instead of filling in its text and button;
     * set through setShowNotifyContent.
     */
    public boolean showNotifyContent = true;
    /**
     * Read by every show method that sets alpha: when true the play content stays opaque even if
     * showPlay is false. This flag is kept apart from FullScreenController, which is what the game
     * card consults.
     */
    public boolean isFullScreen;
    /**
     * In showLoadingView, only when true does the loading view get its listener cleared and the
     * top bar shown; when false the top bar keeps whatever visibility it had.
     */
    public boolean loadingClickable = true;
    /**
     * Image source handed to ImageLoader each time setReplayViewBgVisible(true) runs; storing it
     * loads nothing.
     */
    private String replayViewBg;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int videoScreenDirection;

    /**
     * Must run after playerView is assigned, because the final hide below calls
     * playerView.setReplayViewShowed.
     */
    private void addReplayView(ViewGroup parent, Context context) {
        this.replayView = LayoutInflater.from(context).inflate(LayoutIds.replay_view, (ViewGroup)null);
        parent.addView(this.replayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Clicking the replay overlay hides it first, then asks the callback to replay; with no
        // callback the overlay just disappears.
        this.replayView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                VideoPlayerView.this.setRePlayViewVisible(false);
                if (VideoPlayerView.this.videoCardCallback != null) {
                    VideoPlayerView.this.videoCardCallback.rePlay();
                }

            }
        });
        // The replay view starts hidden, and the player is told so; replayView is assigned first,
        // otherwise setRePlayViewVisible would return early.
        this.setRePlayViewVisible(false);
    }

    // Message 1 hides the loading view after a delay
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Any message hides the controller, but only what == 1 also hides the loading view.
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (1 == message.what) {
                VideoPlayerView.this.notifyView.setVisibility(View.GONE);
            }

            VideoPlayerView.this.hideController();
        }
    };

    public VideoPlayerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout defaults to video_player_view, and a styled attribute may replace it; a
     * replacement layout must still contain player_view and top_bar, since the lookups below
     * dereference them at once.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = LayoutIds.video_player_view;
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.VideoPlayerView, 0, 0);

            try {
                layoutId = typedArray.getResourceId(StyleableAttrs.VideoPlayerView_layout, layoutId);
            } finally {
                // Recycling in finally releases the typed array even if the resource lookup
                // throws.
                typedArray.recycle();
            }
        }

        LayoutInflater.from(context).inflate(layoutId, this, true);
        this.playerView = (SimpleExoPlayerView)this.findViewById(ResourceIds.player_view);
        this.playContentView = this.playerView.getPlayContentView();
        // The video surface is hidden until a show method sets alpha to 1, so a blank or stale
        // frame is not seen while loading.
        this.playContentView.setAlpha(0.0F);
        Logger2.i(TAG, "play_content.setAlpha 0");
        this.topBar = this.findViewById(ResourceIds.top_bar);
        // Setting even a null listener makes the bar clickable, so touches on it are consumed
        // instead of reaching views beneath.
        this.topBar.setOnClickListener((OnClickListener)null);
        // The overlays are inflated without a root, so their layout params come from the addView
        // calls below.
        this.notifyView = LayoutInflater.from(context).inflate(LayoutIds.notify_view, (ViewGroup)null);
        this.errorView = LayoutInflater.from(context).inflate(LayoutIds.error_view, (ViewGroup)null);
        this.netDataView = LayoutInflater.from(context).inflate(LayoutIds.net_data_view, (ViewGroup)null);
        this.notifyView.setVisibility(View.GONE);
        FrameLayout overlayLayout = this.playerView.getNotifyOverlayFrameLayout();
        // Children added later draw above earlier ones in a FrameLayout: notify, then error, then
        // net data, with the replay view added last on top.
        overlayLayout.addView(this.notifyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlayLayout.addView(this.errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlayLayout.addView(this.netDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.netDataButton = (ImageButton)this.netDataView.findViewById(ResourceIds.net_data_button);
        this.errorTextView = (TextView)this.errorView.findViewById(ResourceIds.error_text);
        this.errorButton = (Button)this.errorView.findViewById(ResourceIds.error_button);
        this.addReplayView(overlayLayout, context);
    }

    private View gameCardView;

    /**
     * A null card is ignored. The card is 52 dp tall, pinned bottom-right, and shown only in full
     * screen; the callback's onBind fires here only if the callback was set before this call.
     */
    public void addGameCardView(View gameCardView, int loadStyle) {
        if (gameCardView == null) {
            return;
        }
        this.gameCardView = gameCardView;
        FrameLayout overlayLayout = this.playerView.getNotifyOverlayFrameLayout();
        ViewParent parent = this.gameCardView.getParent();
        // ViewGroup.addView throws if the child already has a parent, so the card is detached from
        // any previous container first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this.gameCardView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(this.gameCardView.getContext(), 52.0F));
        // Pins the card to the bottom-right corner of the overlay.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // loadStyle 2 lifts the card 96 dp from the bottom; any other value uses 61 dp, e.g. at
        // density 3.0 that is 288 px versus 183 px.
        if (loadStyle == 2) {
            params.bottomMargin = DensityUtils.dpToPx(this.gameCardView.getContext(), 96.0F);
        } else {
            params.bottomMargin = DensityUtils.dpToPx(this.gameCardView.getContext(), 61.0F);
        }

        overlayLayout.addView(this.gameCardView, params);
        // Initial visibility follows the global full-screen state, which also triggers the delayed
        // slide-in when already full screen.
        this.setGameCardViewVisible(FullScreenController.getInstance(this.getContext()).isFullScreen());
        this.gameCardView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (VideoPlayerView.this.videoCardCallback != null) {
                    VideoPlayerView.this.videoCardCallback.onClick(view);
                }

            }
        });
        if (this.videoCardCallback != null) {
            this.videoCardCallback.onBind(this.gameCardView);
        }

    }

    public void resetPlayerView() {
        if (this.playerView != null) {
            this.playerView.reset();
        }

    }

    /**
     * Does nothing when there is no player view or no control view.
     */
    public void hideController() {
        if (this.getController() != null) {
            this.getController().onHidden();
        }

    }

    public AbsPlaybackControlView getController() {
        return this.playerView != null ? this.playerView.getControlView() : null;
    }

    public QgImageView getReplayBg() {
        return this.replayBgView;
    }

    public int getVideoScreenDirection() {
        return this.videoScreenDirection;
    }

    public void stopPlayback() {
        if (this.playerView != null) {
            this.playerView.stopPlayback();
        }

    }

    /**
     * Reports false when there is no player view.
     */
    public boolean isPlaying() {
        return this.playerView != null ? this.playerView.isPlaying() : false;
    }

    public void setOutline(boolean enabled, float radius) {
        if (this.playerView != null) {
            this.playerView.setOutline(enabled, radius);
        }

    }

    public void resumePlayer() {
        if (this.playerView != null) {
            this.playerView.resume(true);
        }

    }

    /**
     * Shows the controls by asking the control view to refresh through onPlayerUpdate.
     */
    public void showController() {
        if (this.getController() != null) {
            this.getController().onPlayerUpdate();
        }

    }

    /**
     * Hides the loading view, fills the error overlay, hides the replay view, resets the player
     * and makes the overlay frame visible; the net-data view is left as it was.
     */
    public void showErrorView(String message, String buttonText, boolean showPlay, OnClickListener listener) {
        Logger2.d(TAG, "showErrorView showPlay = " + showPlay + " isFull = " + this.isFullScreen + " showNotifyContent = " + this.showNotifyContent);
        this.notifyView.setVisibility(View.GONE);
        // The content goes transparent only when showPlay is false and the view is not full
        // screen; showPlay false with isFullScreen true still gives alpha 1.
        if (!showPlay && !this.isFullScreen) {
            Logger2.i(TAG, "play_content.setAlpha 0");
            this.playContentView.setAlpha(0.0F);
        } else {
            Logger2.i(TAG, "play_content.setAlpha 1");
            this.playContentView.setAlpha(1.0F);
        }

        if (this.showNotifyContent) {
            this.errorView.setVisibility(View.VISIBLE);
            // Null listener keeps the overlay clickable so taps do not fall through to the player.
            this.errorView.setOnClickListener((OnClickListener)null);
            this.errorTextView.setText(message);
            // TextUtils.isEmpty treats null and "" alike, so either hides the button and leaves
            // its old listener attached.
            if (!TextUtils.isEmpty(buttonText)) {
                this.errorButton.setVisibility(View.VISIBLE);
                this.errorButton.setText(buttonText);
                this.errorButton.setOnClickListener(listener);
            } else {
                this.errorButton.setVisibility(View.GONE);
            }

            this.topBar.setVisibility(View.VISIBLE);
        } else {
            this.errorView.setVisibility(View.GONE);
        }

        this.setRePlayViewVisible(false);
        // Resetting comes after the overlays are set, so the error state is in place when the
        // player stops.
        this.resetPlayerView();
        this.playerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the loading view after clearing the error, net-data and replay overlays, then
     * resets the player.
     */
    public void showLoadingView(boolean showPlay, boolean showLoading) {
        Logger2.d(TAG, "VideoPlayerView showLoadingView showPlay = " + showPlay + " isFull = " + this.isFullScreen);
        // Drops a pending delayed hide from showVideoView, which would otherwise hide the loading
        // view just shown.
        this.handler.removeMessages(1);
        this.errorView.setVisibility(View.GONE);
        this.netDataView.setVisibility(View.GONE);
        this.setRePlayViewVisible(false);
        if (!showPlay && !this.isFullScreen) {
            Logger2.i(TAG, "play_content.setAlpha 0");
            this.playContentView.setAlpha(0.0F);
        } else {
            Logger2.i(TAG, "play_content.setAlpha 1");
            this.playContentView.setAlpha(1.0F);
        }

        if (showLoading) {
            this.notifyView.setVisibility(View.VISIBLE);
            // With loadingClickable false the loading view keeps its previous listener.
            if (this.loadingClickable) {
                this.notifyView.setOnClickListener((OnClickListener)null);
                this.topBar.setVisibility(View.VISIBLE);
            }
        } else {
            this.notifyView.setVisibility(View.GONE);
            this.topBar.setVisibility(View.GONE);
        }

        this.resetPlayerView();
    }

    /**
     * Shows the mobile-data prompt; the same listener answers taps on the whole overlay and on its
     * button.
     */
    public void showNetDataVideoView(boolean showPlay, OnClickListener listener) {
        Logger2.d(TAG, "showNetDataVideoView delay");
        this.notifyView.setVisibility(View.GONE);
        if (!showPlay && !this.isFullScreen) {
            Logger2.i(TAG, "play_content.setAlpha 0");
            this.playContentView.setAlpha(0.0F);
        } else {
            Logger2.i(TAG, "play_content.setAlpha 1");
            this.playContentView.setAlpha(1.0F);
        }

        this.errorView.setVisibility(View.GONE);
        this.topBar.setVisibility(View.GONE);
        this.setRePlayViewVisible(false);
        this.netDataView.setVisibility(View.VISIBLE);
        this.netDataView.setOnClickListener(listener);
        this.netDataButton.setOnClickListener(listener);
        this.playerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Makes the video opaque and clears the error, top bar and replay overlays. With delay true
     * the loading view hides 300 ms later and the controller is hidden too; with false it hides at
     * once and the controller is left alone.
     */
    public void showVideoView(boolean delay) {
        Logger2.d(TAG, "showVideoView delay = " + delay);
        Logger2.i(TAG, "play_content.setAlpha 1");
        this.playContentView.setAlpha(1.0F);
        if (delay) {
            this.handler.sendEmptyMessageDelayed(1, 300L);
        } else {
            this.notifyView.setVisibility(View.GONE);
        }

        this.errorView.setVisibility(View.GONE);
        this.topBar.setVisibility(View.GONE);
        this.setRePlayViewVisible(false);
    }

    public void setControlsEnabled(boolean enabled) {
        if (this.playerView != null) {
            this.playerView.setControlsEnabled(enabled);
        }

    }

    public void releasePlayer() {
        if (this.playerView != null) {
            this.playerView.release();
        }

    }

    /**
     * Silences only the player object returned by getTblPlayer; nothing here restores the volume.
     */
    public void mutePlayer() {
        if (this.playerView != null && this.playerView.getTblPlayer() != null) {
            this.playerView.getTblPlayer().setVolume(0.0F);
        }

    }

    public void setBlurViewVisible(boolean visible) {
        if (this.playerView != null) {
            this.playerView.setPlayBlurViewVisible(visible);
        }

    }

    public void setControlDurationMargin(boolean margin) {
        if (this.playerView != null) {
            this.playerView.setDurationMargin(margin);
        }

    }

    public void setFullScreenTitleBarVisible(boolean visible) {
        if (this.getController() instanceof PlaybackControlView) {
            ((PlaybackControlView)this.getController()).setTitleBarVisible(visible);
        }

    }

    /**
     * Ignored until a card has been added. Showing waits 2000 ms, then re-reads
     * FullScreenController, so leaving full screen within that window ends with the card hidden. A
     * later call with false hides the card at once, but an earlier pending check still runs and
     * shows it again if full screen is reported.
     */
    public void setGameCardViewVisible(boolean visible) {
        if (this.gameCardView == null) {
            return;
        }
        if (visible) {
            this.postDelayed(new Runnable() {
                public void run() {
                    if (FullScreenController.getInstance(AppContext.getAppContext()).isFullScreen()) {
                        // The card slides in from 576.9 pixels to the right of its laid-out spot
                        // to its resting place over 500 ms; the first pair of arguments uses type
                        // ABSOLUTE, so the offset is in raw pixels rather than a fraction of
                        // the view.
                        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 576.9F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
                        animation.setDuration(500L);
                        VideoPlayerView.this.gameCardView.setAnimation(animation);
                        VideoPlayerView.this.gameCardView.setVisibility(View.VISIBLE);
                        if (VideoPlayerView.this.videoCardCallback != null) {
                            // The game icon is loaded only when the card actually slides in, not
                            // when showing is merely requested.
                            VideoPlayerView.this.videoCardCallback.onLoadGameIcon(VideoPlayerView.this.gameCardView);
                        }
                    } else {
                        VideoPlayerView.this.gameCardView.setVisibility(View.GONE);
                    }

                }
            }, 2000L);
        } else {
            this.gameCardView.setVisibility(View.GONE);
        }

        // Exposure is reported immediately with the requested value, before the delayed
        // full-screen check decides what is shown.
        if (this.videoCardCallback != null) {
            this.videoCardCallback.videoCardGameExpose(visible);
        }

    }

    public void setIsPlayerViewScaleAnimation(boolean scaleAnimation) {
        if (this.playerView != null) {
            this.playerView.setIsPlayerViewScaleAnimation(scaleAnimation);
        }

    }

    public void setOnBackPress(PlaybackControlView.BackPressListener listener) {
        if (this.getController() instanceof PlaybackControlView) {
            PlaybackControlView controller = (PlaybackControlView)this.getController();
            if (controller != null) {
                controller.setOnBackPress(listener);
            }
        }

    }

    /**
     * Same as setOutline with a radius of 0.
     */
    public void setOutlineProvider(boolean enabled) {
        if (this.playerView != null) {
            this.playerView.setOutline(enabled, 0.0F);
        }

    }

    public void setPlayControlCallback(HandPauseListener callback) {
        if (this.playerView != null) {
            this.playerView.setPlayControlCallback(callback);
        }

    }

    public void setPlayStatCallBack(PlayStatReporter callback) {
        if (this.playerView != null) {
            this.playerView.setPlayStatCallBack(callback);
        }

    }

    public void setPortrait(boolean portrait) {
        if (this.playerView != null) {
            this.playerView.setPortrait(portrait);
        }

    }

    private View replayView;

    /**
     * Keeps the replay overlay and the player's replay flag in step; returns quietly if the replay
     * view does not exist yet.
     */
    public void setRePlayViewVisible(boolean viewVisible) {
        Logger2.d(TAG, "VideoPlayerView setRePlayViewVisible viewVisible = " + viewVisible);
        if (this.replayView == null) {
            return;
        }

        if (viewVisible) {
            this.replayView.setVisibility(VISIBLE);
            this.playerView.setReplayViewShowed(true);
        } else {
            this.replayView.setVisibility(GONE);
            this.playerView.setReplayViewShowed(false);
        }

    }

    public void setReplayViewBg(String bg) {
        this.replayViewBg = bg;
    }

    private QgImageView replayBgView;

    /**
     * Looks up the background views on every call and caches the image view for getReplayBg.
     * Showing reloads replayViewBg each time, so setReplayViewBg should come first; hiding uses
     * INVISIBLE, keeping the layout's space.
     */
    public void setReplayViewBgVisible(boolean isVisible) {
        Logger2.d(TAG, "setReplayViewBgVisible isVisible = " + isVisible);
        FrameLayout bgLayout = (FrameLayout)this.replayView.findViewById(ResourceIds.replay_bg_layout);
        this.replayBgView = (QgImageView)this.replayView.findViewById(ResourceIds.replay_bg_image);
        if (bgLayout != null && this.replayBgView != null) {
            if (isVisible) {
                bgLayout.setVisibility(VISIBLE);
                ImageLoader.load(this.replayBgView, this.replayViewBg);
            } else {
                bgLayout.setVisibility(INVISIBLE);
            }

        }
    }

    public void setShowNotifyContent(boolean show) {
        this.showNotifyContent = show;
    }

    public void setSwitchListener(AbsPlaybackControlView.OnSwitchListener listener) {
        this.playerView.setSwitchListener(listener);
    }

    public void setTitle(String title) {
        if (this.playerView != null) {
            this.playerView.setTitle(title);
        }

    }

    public void setUseBlur(boolean useBlur) {
        if (this.playerView != null) {
            this.playerView.setUseBlur(useBlur);
        }

    }

    public void setUseController(boolean useController) {
        if (this.playerView != null) {
            this.playerView.setUseController(useController);
        }

    }


    /**
     * The callback is read when each event fires, so it can be replaced at any time; only onBind
     * needs it set before addGameCardView.
     */
    public void setVideoCardCallBack(VideoCardCallback callback) {
        this.videoCardCallback = callback;
    }

    public void setVideoResizeMode(int resizeMode) {
        if (this.playerView != null) {
            this.playerView.setResizeMode(resizeMode);
        }

    }

    public void setVideoScreenDirection(int direction) {
        this.videoScreenDirection = direction;
    }

    private VideoCardCallback videoCardCallback;

    /**
     * Forwards to the player view's clear; distinct from releasePlayer and resetPlayerView, which
     * call release and reset.
     */
    public void clearPlayer() {
        if (this.playerView != null) {
            this.playerView.clear();
        }

    }
}
