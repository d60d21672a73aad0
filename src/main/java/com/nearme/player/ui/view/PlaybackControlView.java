/*
 * Provides a media controller overlay for an IMediaPlayer, with play and pause, seek, rewind and
 * fast-forward, a switch button, mute and a progress bar. Clicks, seek-bar events and player
 * callbacks all go through the single ComponentListener. That listener calls back into the view to
 * seek, toggle playback or refresh the UI. Visibility is inverted against the method names: hide()
 * makes the overlay VISIBLE and arms an auto-dismiss timer, while show(), which is run by that
 * timer, makes it GONE. The refresh loop in updateProgress and the dismiss timer are posted on the
 * view, and they run only while it is attached.
 */
package com.nearme.player.ui.view;

import app.player.ImageIds;
import app.player.FullScreenController;
import app.player.LayoutIds;
import app.player.ResourceIds;
import app.player.StyleableAttrs;
import app.player.playback.PlayState;
import app.player.playback.PlayerEventAdapter;
import app.util.DisplayUtils;
import video.VideoConfigFactory;
import player.callback.HandPauseListener;
import log.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.seekbar.COUIIntentSeekBar;
import com.garberex.appcompat.seekbar.COUISeekBar;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.oplus.tblplayer.IMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view for controlling {@link IMediaPlayer}.
 */
public class PlaybackControlView extends AbsPlaybackControlView {

    private static final String TAG = PlaybackControlView.class.getSimpleName();

    /**
     * Seeks the player directly and always reports the seek as accepted. It is used whenever no
     * custom dispatcher is given, including when setSeekDispatcher receives null.
     */
    public static final SeekDispatcher DEFAULT_SEEK_DISPATCHER = new SeekDispatcher() {
        @Override
        public boolean dispatchSeek(IMediaPlayer player, long positionMs) {
            player.seekTo(positionMs);
            return true;
        }

    };

    /**
     * This one object serves as the click listener, the seek-bar listener and the player event
     * adapter. It holds this view only through a weak reference.
     */
    private final ComponentListener componentListener;

    public View titleBar;

    /**
     * Computed on each attach and reset on detach. While true, touching the progress bar sets a
     * flag that makes the parent consume touches.
     */
    private boolean insideViewPager = false;

    private final TextView titleView;
    private final TextView durationView;
    private final TextView positionView;
    private final COUIIntentSeekBar progressBar;
    private final View playButton;
    private final View pauseButton;
    private final View nextButton;
    private final View previousButton;
    private final View rewindButton;
    private final View fastForwardButton;
    private final ImageView switchButton;
    private final ImageView secondSwitchButton;
    private final View placeholderView;
    private final View muteButton;
    private final View volumeButton;
    private final ImageView volumeIndicator;
    private final ImageView secondVolumeIndicator;

    private final TouchInterceptRelativeLayout touchInterceptLayout;
    /**
     * Reused by formatTime through formatter. It is cleared before each format, so returned
     * strings never carry text from earlier calls.
     */
    private final StringBuilder formatBuilder;
    private final Formatter formatter;

    private PlayStatReporter playStatCallback;

    private HandPauseListener playControlCallback;

    /**
     * Step sizes and auto-dismiss delay in milliseconds. A value of zero or less turns the
     * matching feature off.
     */
    private int rewindMs;
    private int fastForwardMs;
    private int showTimeoutMs;

    /**
     * Set by onShown. While it is true, hide() returns at once and the overlay can never be made
     * visible again. Nothing in this class clears it.
     */
    private boolean hideLocked;

    /**
     * Player volume saved before muting. It stays -1 until a mute happens at nonzero volume, and
     * unmute() does nothing while it is -1.
     */
    private float savedVolume = -1;
    private boolean muted = false;

    private VisibilityListener visibilityListener;

    private OnSwitchListener switchListener;
    public BackPressListener backPressListener;

    private boolean attached;
    /**
     * Uptime deadline for auto-dismissing the overlay, or the sentinel when none is pending. It is
     * kept across detach so that onAttachedToWindow can resume the remaining delay.
     */
    private long hideAtMillis;
    private boolean paused;
    /**
     * True while the user drags the seek bar. updateProgress then leaves the thumb and position
     * text alone, and onProgressChanged defers seeking until the drag ends.
     */
    private boolean scrubbing;

    private SeekDispatcher seekDispatcher;

    /**
     * Posted by updateProgress to re-run itself, forming a polling loop that ends once the player
     * reaches state 1 or 128, or the view is hidden or detached.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Auto-dismiss task posted by scheduleHide. It calls show(), which makes the overlay GONE.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            Logger2.log(TAG, "hide case 1");
            show();
        }
    };
    /**
     * While true, the touch listener that onLayout installs on the parent consumes every touch.
     */
    private boolean touchDisabled;
    private boolean touchListenerSet;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are 5000 ms rewind, 15000 ms fast-forward and a 2000 ms dismiss delay. Styled
     * attributes may override them and choose another layout. Every control except the touch
     * layout, the placeholder and the title bar is optional and null-checked. The
     * setControllerLocked(false) and initTitleBar calls at the end need those three views to be in
     * the inflated layout.
     */
    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int controllerLayoutId = LayoutIds.playbackControlView;
        rewindMs = 5000;
        fastForwardMs = 15000;
        showTimeoutMs = 2000;
        if (attrs != null) {
            TypedArray a =
                    context.getTheme()
                            .obtainStyledAttributes(attrs, StyleableAttrs.playbackControlView, 0, 0);
            try {
                rewindMs = a.getInt(StyleableAttrs.rewindIncrement, rewindMs);
                fastForwardMs = a.getInt(StyleableAttrs.fastForwardIncrement, fastForwardMs);
                showTimeoutMs = a.getInt(StyleableAttrs.showTimeout, showTimeoutMs);
                controllerLayoutId = a.getResourceId(StyleableAttrs.controllerLayoutId, controllerLayoutId);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        componentListener = new ComponentListener(this);
        seekDispatcher = DEFAULT_SEEK_DISPATCHER;
        // Inflates the layout into this view as its parent, so every later findViewById searches
        // the new children.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        durationView = findViewById(ResourceIds.duration);
        positionView = findViewById(ResourceIds.position);
        progressBar = findViewById(ResourceIds.progress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(componentListener);
            // The 1000-step scale must match the divisor in progressToPosition and
            // positionToProgress. Changing one without the others would misplace seeks.
            progressBar.setMax(1000);
            progressBar.setPadding(0,0,0,0);
        }
        playButton = findViewById(ResourceIds.play);
        if (playButton != null) {
            playButton.setOnClickListener(componentListener);
        }
        pauseButton = findViewById(ResourceIds.pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(componentListener);
        }
        nextButton = findViewById(ResourceIds.next);
        if (nextButton != null) {
            nextButton.setOnClickListener(componentListener);
        }
        previousButton = findViewById(ResourceIds.previous);
        if (previousButton != null) {
            previousButton.setOnClickListener(componentListener);
        }
        rewindButton = findViewById(ResourceIds.rewind);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(componentListener);
        }
        fastForwardButton = findViewById(ResourceIds.fastForward);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(componentListener);
        }
        switchButton = findViewById(ResourceIds.switchButton);
        secondSwitchButton = findViewById(ResourceIds.secondSwitchButton);
        if (switchButton != null) {
            switchButton.setOnClickListener(componentListener);
        }
        if (secondSwitchButton != null) {
            secondSwitchButton.setOnClickListener(componentListener);
        }
        placeholderView = findViewById(ResourceIds.placeholder);
        muteButton = findViewById(ResourceIds.mute);
        if (muteButton != null) {
            muteButton.setOnClickListener(componentListener);
        }
        volumeButton = findViewById(ResourceIds.volume);
        if (volumeButton != null) {
            volumeButton.setOnClickListener(componentListener);
        }
        volumeIndicator = findViewById(ResourceIds.volumeIndicator);
        secondVolumeIndicator = findViewById(ResourceIds.secondVolumeIndicator);
        touchInterceptLayout = findViewById(ResourceIds.touchInterceptLayout);
        titleView = findViewById(ResourceIds.title);
        setControllerLocked(false);
        initTitleBar();
    }

    /**
     * Jumps forward by fastForwardMs, capped at the duration. For example, position 10000 with
     * duration 20000 and a 15000 step seeks to 20000, not 25000.
     */
    private void fastForward() {
        if (fastForwardMs <= 0) {
            return;
        }
        seekTo(Math.min(tblPlayer.getCurrentPosition() + fastForwardMs, tblPlayer.getDuration()));
    }

    /**
     * Restarts the dismiss timer from now. The deadline is recorded even while detached, but the
     * task is posted only when attached. A non-positive timeout clears the deadline, so the
     * overlay stays visible.
     */
    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            hideAtMillis = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attached) {
                Logger2.log(TAG, "hide case 7");
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMillis = -9223372036854775807L;
        }
    }

    /**
     * Wires the title bar's back control to backPressListener and sets its icon. It needs the
     * title bar, its back view and its icon view to exist in the layout.
     */
    private void initTitleBar() {
        titleBar = findViewById(ResourceIds.titleBar);

        titleBar.findViewById(ResourceIds.titleBarBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPressListener != null) {
                    backPressListener.onBackPress(true);
                }
            }

        });

        ImageView pauseButton = titleBar.findViewById(ResourceIds.titleBarIcon);
        pauseButton.setImageResource(ImageIds.drawablePause);
    }

    /**
     * Walks up the ancestor chain and returns true at the first ViewPager. It stops with false
     * when the chain reaches a parent that is not a ViewGroup.
     */
    private boolean hasViewPagerParent() {
        ViewGroup viewGroup = null;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) getParent();
        }
        while (viewGroup != null) {
            if (viewGroup instanceof ViewPager) {
                return true;
            }
            if (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs 100 ms after setControllerLocked(true). It swaps the placeholder out for the touch
     * layout.
     */
    private void showControlLayout() {
        touchInterceptLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Maps seek-bar steps to milliseconds. With duration 120000, progress 250 gives
     * 120000*250/1000 = 30000. With no playable player it returns 0.
     */
    private long progressToPosition(int progress) {
        long p = (tblPlayer != null && tblPlayer.isPlayable()) ? tblPlayer.getDuration() : -9223372036854775807L;
        return p == -9223372036854775807L ? 0 : (p * progress) / 1000L;
    }

    /**
     * Inverse of progressToPosition. Position 30000 in a 120000 duration gives 250. A zero or
     * sentinel duration yields 0, which avoids division by zero.
     */
    private int positionToProgress(long position) {
        long p = (tblPlayer != null && tblPlayer.isPlayable()) ? tblPlayer.getDuration() : -9223372036854775807L;
        return p == -9223372036854775807L || p == 0 ? 0 : (int) ((position * 1000L) / p);
    }

    /**
     * Focuses pause while playing and play otherwise, skipping whichever button is absent.
     */
    private void focusPlayPauseButton() {
        boolean playPausePlay = tblPlayer != null && tblPlayer.isPlaying();
        if (!playPausePlay && playButton != null) {
            playButton.requestFocus();
        } else if (playPausePlay && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    /**
     * Jumps back by rewindMs, floored at 0. From 3000 with a 5000 step it seeks to 0.
     */
    private void rewind() {
        if (rewindMs <= 0) {
            return;
        }
        seekTo(Math.max(tblPlayer.getCurrentPosition() - rewindMs, 0));
    }

    /**
     * If the dispatcher refuses the seek, the progress UI is refreshed so the thumb snaps back to
     * the player's real position.
     */
    private void seekTo(long positionMs) {
        if (!seekDispatcher.dispatchSeek(tblPlayer, positionMs)) {
            // The seek was rejected.
            updateProgress();
        }
    }

    /**
     * Rounds to the nearest second and adds an hour field only when needed. 61499 ms becomes 61 s,
     * shown as "01:01", and 3725000 ms becomes "1:02:05". The sentinel is shown as "00:00".
     */
    private String formatTime(long timeMs) {
        if (timeMs == -9223372036854775807L) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Refreshes both the play and pause buttons and the progress display. Each of those returns
     * early when the overlay is hidden or detached.
     */
    private void refreshUi(boolean buffering) {
        updatePlayPauseButtons(buffering);
        updateProgress();
    }

    /**
     * Shows play when not playing and pause when playing, and hides both while buffering. If the
     * button being hidden had focus, focus moves to the one now shown so keyboard focus is not
     * lost.
     */
    private void updatePlayPauseButtons(boolean buffering) {
        if (!isShowing() || !attached) {
            return;
        }
        boolean isPlaying = tblPlayer != null && tblPlayer.isPlayable() && tblPlayer.isPlaying();
        boolean requestPlayPauseFocus = false;
        if (playButton != null) {
            // True when playback runs but focus still sits on the play button that is about to
            // disappear.
            requestPlayPauseFocus |= isPlaying && playButton.isFocused();
            playButton.setVisibility(isPlaying || buffering ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            requestPlayPauseFocus |= !isPlaying && pauseButton.isFocused();
            pauseButton.setVisibility(!isPlaying || buffering ? View.GONE : View.VISIBLE);
        }
        if (requestPlayPauseFocus) {
            focusPlayPauseButton();
        }
    }

    /**
     * Updates the time labels and the primary and buffered progress, then reschedules itself.
     * While the player is playing, the next tick is aligned to the next whole second of position.
     * At position 12300 the delay is 700 ms. At 12850 it would be 150, below 200, so 1000 is added
     * and the delay becomes 1150.
     */
    private void updateProgress() {
        if (!isShowing() || !attached) {
            return;
        }

        long duration = tblPlayer != null && tblPlayer.isPlayable() ? tblPlayer.getDuration() : 0;
        long position = tblPlayer != null && tblPlayer.isPlayable() ? tblPlayer.getCurrentPosition() : 0;

        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        // While scrubbing, the label shows the dragged position set by onProgressChanged, so it is
        // not overwritten here.
        if (positionView != null && !scrubbing) {
            positionView.setText(formatTime(position));
        }
        if (progressBar != null) {
            if (!scrubbing) {
                progressBar.setProgress(positionToProgress(position));
            }
            long bufferedPosition = tblPlayer != null && tblPlayer.isPlayable() ? tblPlayer.getContentBufferedPosition() : 0;
            progressBar.setSecondaryProgress(positionToProgress(bufferedPosition));
        }
        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // A missing or non-playable player counts as state 1, which ends the polling loop.
        // Otherwise tblPlayer is non-null below.
        int playbackState = tblPlayer == null || !tblPlayer.isPlayable()
                ? 1 : tblPlayer.getPlaybackState();
        if (playbackState != 1 && playbackState != 128) {
            long delayMs;
            if (tblPlayer.isPlaying()) {
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Ancestor walk like hasViewPagerParent. The disable flag is set only when a ViewPager
     * ancestor exists, and the walk stops at the first one.
     */
    private void setColorViewPagerDisableTouchEvent(boolean disable) {
        ViewGroup viewGroup = null;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) getParent();
        }
        while (viewGroup != null) {
            if (viewGroup instanceof ViewPager) {
                setDisableTouchEvent(disable);
                break;
            }
            if (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
            } else {
                break;
            }
        }
    }

    private void setDisableTouchEvent(boolean disableTouch) {
        this.touchDisabled = disableTouch;
    }

    /**
     * Starts or pauses the player. Pausing also reports an interrupt with the current position to
     * the stats callback when one is set.
     */
    private void setPlayWhenReady(boolean playWhenReady) {
        if (tblPlayer == null) {
            return;
        }
        // An IllegalStateException from the player is only printed, and the paused flag and report
        // below still run.
        try {
            if (playWhenReady) {
                tblPlayer.start();
            } else {
                tblPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        paused = !playWhenReady;
        if (playStatCallback != null && !playWhenReady) {
            playStatCallback.reportInterrupt(PlayInterruptEnum.CUSTOM_PAUSE, tblPlayer.getCurrentPosition());
        }
    }

    /**
     * Handles media keys on ACTION_DOWN only. Any media key, on down or up, and including next and
     * previous, which have no action, is consumed and calls hide(). That makes the overlay visible
     * and restarts its dismiss timer. It returns false when there is no player or the key is not a
     * media key.
     */
    public boolean handleMediaKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (tblPlayer == null || !isMediaKey(keyCode)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    fastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    rewind();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    setPlayWhenReady(true);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    setPlayWhenReady(false);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Toggles playback: it starts playback if the player reports itself paused,
                    // otherwise it pauses.
                    setPlayWhenReady(tblPlayer.isPause());
                    break;
                default:
                    break;
            }
        }
        hide();
        return true;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Cancels only the dismiss task. hideAtMillis is left untouched, so a later attach can still
     * re-post it.
     */
    public void cancelHide() {
        removeCallbacks(hideAction);
    }

    /**
     * Despite its name, it makes the overlay GONE, hides the title bar and stops both posted
     * tasks. The listener is notified even when the overlay was already hidden.
     */
    @Override
    public void show() {
        Logger2.log(TAG, "hide");
        if (isShowing()) {
            setVisibility(GONE);
            setTitleBarVisible(false);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideAtMillis = -9223372036854775807L;
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(getVisibility());
        }
    }

    /**
     * Dismisses the overlay and then locks it. From then on hide() cannot reveal it again.
     */
    @Override
    public void onShown() {
        Logger2.log(TAG, "hide case 2");
        show();
        hideLocked = true;
    }

    /**
     * Hides both playback buttons without touching overlay visibility.
     */
    @Override
    public void onTouched() {
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }

        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * A key that this view or its children handle also makes the overlay visible and restarts the
     * dismiss timer.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = handleMediaKey(event) || super.dispatchKeyEvent(event);
        if (handled) {
            hide();
        }
        return handled;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Needs both volume indicators to exist in the layout, because they are used without null
     * checks.
     */
    public void mute() {
        if (tblPlayer != null) {
            // Saves the volume only when it is nonzero, so muting twice does not overwrite the
            // real level with 0.
            if (tblPlayer.getVolume() != 0) {
                savedVolume = tblPlayer.getVolume();
            }
            tblPlayer.setVolume(0);
            volumeIndicator.setEnabled(false);
            secondVolumeIndicator.setEnabled(false);
            muted = true;
        }
    }

    /**
     * Despite its name, it makes the overlay VISIBLE with a fresh refresh and focus on play or
     * pause. The listener is always notified and the dismiss timer always restarts, even if the
     * overlay was already visible.
     */
    @Override
    public void hide() {
        if (hideLocked) {
            return;
        }
        if (!isShowing()) {
            setVisibility(VISIBLE);
            setTitleBarVisible(true);
            refreshUi(false);
            focusPlayPauseButton();
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(getVisibility());
        }
        scheduleHide();
    }

    /**
     * Restores the volume that mute() saved. It does nothing if no nonzero volume was ever saved,
     * so muted stays true in that case.
     */
    public void unmute() {
        if (savedVolume != -1 && tblPlayer != null) {
            tblPlayer.setVolume(savedVolume);
            volumeIndicator.setEnabled(true);
            secondVolumeIndicator.setEnabled(true);
            muted = false;
        }
    }

    @Override
    public PlayerEventAdapter getDefaultOnChangedListener() {
        return componentListener;
    }

    @Override
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    @Override
    public IMediaPlayer getTblPlayer() {
        return tblPlayer;
    }

    /**
     * Locking reveals the touch layout after a 100 ms post. Unlocking hides it and shows the
     * placeholder at once.
     */
    @Override
    public void setControllerLocked(boolean locked) {
        if (locked) {
            postDelayed(() -> showControlLayout(), 100);
        } else {
            touchInterceptLayout.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes a dismiss timer armed while detached, firing immediately if its deadline has already
     * passed. It then refreshes the UI and checks again for a ViewPager ancestor.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (hideAtMillis != -9223372036854775807L) {
            long delayMs = hideAtMillis - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                Logger2.log(TAG, "hide case 3");
                show();
            } else {
                Logger2.log(TAG, "hide case 8");
                postDelayed(hideAction, delayMs);
            }
        }
        refreshUi(false);
        insideViewPager = hasViewPagerParent();
        // Inside a ViewPager, a touch-down on the progress bar makes the parent swallow touches
        // until the gesture is cancelled or tracking stops. Returning false lets the seek bar
        // still receive the event.
        if (insideViewPager) {
            if (progressBar != null) {
                progressBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() == ResourceIds.progress &&
                                event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            setColorViewPagerDisableTouchEvent(true);
                        } else if (v.getId() == ResourceIds.progress &&
                                event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                            setColorViewPagerDisableTouchEvent(false);
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
        insideViewPager = false;
    }

    /**
     * Installs the parent touch listener once, on the first layout, when the parent is known. It
     * needs the parent to be a ViewGroup.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!touchListenerSet) {
            touchListenerSet = true;
            ((ViewGroup) getParent()).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchDisabled) {
                        return true;
                    } else {
                        return false;
                    }
                }

            });
        }

    }

    /**
     * In full screen, applies narrow or wide spacing in dp to the control row, time labels and
     * title bar. Outside full screen, the current parameters are set back unchanged.
     */
    @Override
    public void setDurationMargin(boolean isFullNarrow) {

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        RelativeLayout.LayoutParams touchParams = (RelativeLayout.LayoutParams) touchInterceptLayout.getLayoutParams();
        RelativeLayout.LayoutParams positionParams = (RelativeLayout.LayoutParams) positionView.getLayoutParams();
        RelativeLayout.LayoutParams durationParams = (RelativeLayout.LayoutParams) durationView.getLayoutParams();

        Logger2.log(TAG, "setDurationMargin isNarrow = " + isFullNarrow + " isFullScreen = " + FullScreenController.getInstance(getContext()).isFullScreen());

        // Narrow uses 16 dp side margins with a 28 dp row. Wide uses 64 dp margins with a 56 dp
        // row.
        if (FullScreenController.getInstance(getContext()).isFullScreen()) {
            if (isFullNarrow) {
                touchParams.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 16);
                touchParams.rightMargin = DisplayUtils.dpToPxByResources(getResources(), 16);
                touchParams.bottomMargin = DisplayUtils.dpToPxByResources(getResources(), 34);
                touchParams.height = DisplayUtils.dpToPxByResources(getResources(), 28);

                positionParams.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 7.25f);
                durationParams.rightMargin = DisplayUtils.dpToPxByResources(getResources(), 7.25f);

                titleParams.topMargin = VideoConfigFactory.getTopMargin(getContext());
            } else {
                touchParams.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 64);
                touchParams.rightMargin = DisplayUtils.dpToPxByResources(getResources(), 64);
                touchParams.bottomMargin = DisplayUtils.dpToPxByResources(getResources(), 16);
                touchParams.height = DisplayUtils.dpToPxByResources(getResources(), 56);

                positionParams.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 15.75f);
                durationParams.rightMargin = DisplayUtils.dpToPxByResources(getResources(), 15.75f);

                titleParams.topMargin = VideoConfigFactory.getTopMargin(getContext());
            }
        }
        touchInterceptLayout.setLayoutParams(touchParams);
        positionView.setLayoutParams(positionParams);
        durationView.setLayoutParams(durationParams);

        titleBar.setLayoutParams(titleParams);
    }

    @Override
    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setOnBackPress(BackPressListener listener) {
        this.backPressListener = listener;
    }

    public void setPlayControlCallback(HandPauseListener playControlCallback) {
        Logger2.log(TAG, "setPlayControlCallback");
        this.playControlCallback = playControlCallback;
    }

    public void setPlayStatCallBack(PlayStatReporter callBack) {
        playStatCallback = callBack;
    }

    @Override
    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    /**
     * Passing null falls back to DEFAULT_SEEK_DISPATCHER, so seekTo never sees a null dispatcher.
     */
    @Override
    public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
        this.seekDispatcher = seekDispatcher == null ? DEFAULT_SEEK_DISPATCHER : seekDispatcher;
    }

    @Override
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }


    /**
     * A non-null listener makes the switch button visible. Its onSwitchNext result then decides
     * whether the controller is locked, which reveals the touch layout. Without a switch button in
     * the layout, the listener is stored but neither step runs.
     */
    @Override
    public void setSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
        if (switchButton != null) {
            if (listener != null) {
                switchButton.setVisibility(View.VISIBLE);
                setControllerLocked(listener.onSwitchNext());
            } else {
                switchButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setting the same instance again is a no-op. Otherwise the UI refreshes at once for the new
     * player.
     */
    @Override
    public void setTblPlayer(IMediaPlayer player) {
        if (tblPlayer == player) {
            return;
        }
        this.tblPlayer = player;

        refreshUi(false);
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The title bar can be visible only in full screen. Outside full screen it is always GONE.
     */
    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            if (FullScreenController.getInstance(getContext()).isFullScreen()) {
                if (visible) {
                    titleBar.setVisibility(VISIBLE);
                } else {
                    titleBar.setVisibility(GONE);
                }
            } else {
                titleBar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }


    /**
     * Next and previous count as media keys, so they are consumed even though handleMediaKey takes
     * no action for them.
     */
    private static boolean isMediaKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    /**
     * Routes button clicks, seek-bar tracking and player events back to the view through a weak
     * reference. Each callback returns early if the view has been collected.
     */
    private final class ComponentListener extends PlayerEventAdapter
            implements SeekBar.OnSeekBarChangeListener, OnClickListener, COUISeekBar.i_2 {

        WeakReference<PlaybackControlView> playbackView;

        public ComponentListener(PlaybackControlView view) {
            playbackView = new WeakReference<>(view);
        }

        private PlaybackControlView getPlaybackView() {
            return playbackView.get();
        }

        // OnClickListener implementation

        @Override
        public void onClick(View view) {
            // Every click, even one ignored because there is no player or the button is next or
            // previous, restarts the dismiss timer at the end.
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            // Previous and next buttons have no action.
            if (playbackControlView.tblPlayer != null
                    && playbackControlView.previousButton != view
                    && playbackControlView.nextButton != view) {
                // Each control is matched by identity against the view's fields. The first match
                // wins.
                if (playbackControlView.fastForwardButton == view) {

                    playbackControlView.fastForward();

                } else if (playbackControlView.rewindButton == view) {

                    playbackControlView.rewind();

                } else if (playbackControlView.playButton == view) {
                    playbackControlView.setPlayWhenReady(true);
                    playbackControlView.updatePlayPauseButtons(false);
                    // PlayState.isHandPause changes only when a play control callback is set.
                    if (playbackControlView.playControlCallback != null) {
                        playbackControlView.playControlCallback.onHandPause(false);
                        PlayState.getInstance().isHandPause = false;
                    }
                } else if (playbackControlView.pauseButton == view) {
                    playbackControlView.setPlayWhenReady(false);
                    playbackControlView.updatePlayPauseButtons(false);
                    if (playbackControlView.playControlCallback != null) {
                        playbackControlView.playControlCallback.onHandPause(true);
                        PlayState.getInstance().isHandPause = true;
                    }

                } else if (playbackControlView.switchButton == view || playbackControlView.secondSwitchButton == view) {
                    // In full screen, the switch button leaves full screen and sends a back press.
                    // Otherwise it asks the listener for the previous item. Without a listener it
                    // does nothing.
                    if (playbackControlView.switchListener != null) {
                        if (FullScreenController.getInstance(getContext()).isFullScreen()) {
                            FullScreenController.getInstance(getContext()).setFullScreen(false);
                            if (backPressListener != null) {
                                backPressListener.onBackPress(true);
                            }
                        } else {
                            playbackControlView.switchListener.onSwitchPrevious();
                        }
                    }
                } else if (playbackControlView.volumeButton == view || playbackControlView.muteButton == view) {

                    if (playbackControlView.muted) {
                        playbackControlView.unmute();
                    } else {
                        playbackControlView.mute();
                    }

                }
            }
            playbackControlView.scheduleHide();
        }

        /**
         * These three seek-bar callbacks are left empty.
         */
        @Override
        public void a(COUISeekBar seekBar) {
        }

        @Override
        public void b(COUISeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void c(COUISeekBar seekBar) {
        }

        /**
         * Only info code 20002 triggers a progress refresh. It always returns false.
         */
        @Override
        public boolean onInfo(int arg, Object... extras) {
            if (arg == 20002) {
                PlaybackControlView playbackControlView = getPlaybackView();
                if (playbackControlView != null) {
                    playbackControlView.updateProgress();
                }
            }
            return false;
        }

        @Override
        public void onPlayPrepared() {
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            playbackControlView.updateProgress();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            playbackControlView.updateProgress();
        }

        /**
         * A user change while not scrubbing, such as a tap or key step, seeks at once. During a
         * drag it only updates the position label, and the seek waits for onStopTrackingTouch.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            if (fromUser) {
                long position = playbackControlView.progressToPosition(progress);
                if (playbackControlView.positionView != null) {
                    playbackControlView.positionView.setText(playbackControlView.formatTime(position));
                }
                if (playbackControlView.tblPlayer != null && !playbackControlView.scrubbing) {
                    playbackControlView.seekTo(position);
                }
            }
        }

        /**
         * Stops the dismiss timer so the overlay stays up during the drag. Setting scrubbing
         * pauses thumb updates from updateProgress.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            playbackControlView.cancelHide();
            playbackControlView.scrubbing = true;
        }

        /**
         * Ends the drag, seeks to the final thumb position and re-arms the dismiss timer.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            PlaybackControlView playbackControlView = getPlaybackView();
            if (playbackControlView == null) {
                return;
            }
            playbackControlView.scrubbing = false;
            if (playbackControlView.tblPlayer != null) {
                playbackControlView.seekTo(playbackControlView.progressToPosition(seekBar.getProgress()));
            }
            playbackControlView.scheduleHide();

            // Lets the ViewPager take touches again once the drag ends.
            if (playbackControlView.insideViewPager) {
                playbackControlView.setColorViewPagerDisableTouchEvent(false);
            }
        }

    }

    /**
     * Called with true by the title bar back button and by the switch button when it leaves full
     * screen.
     */
    public interface BackPressListener {
        void onBackPress(boolean actionDown);
    }

}
