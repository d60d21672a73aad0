/*
 * Holds the styleable arrays and attribute indexes of the player views: each int[] lists one
 * view's attributes for obtainStyledAttributes, and each int is the position of one attribute in a
 * TypedArray read with its matching array.
 */
package app.player;

import com.nearme.play.R;

/**
 * Styleable attributes of the video player views.
 */
public final class StyleableAttrs {
    public static final int[] AspectRatioFrameLayout = R.styleable.AspectRatioFrameLayout;
    public static final int AspectRatioFrameLayout_resize_mode = R.styleable.AspectRatioFrameLayout_resize_mode;
    public static final int[] VideoPlayerView = R.styleable.VideoPlayerView;
    public static final int VideoPlayerView_layout = R.styleable.VideoPlayerView_layout;
    public static final int[] playbackControlView = R.styleable.PlaybackControlView;
    /**
     * The four indexes from here down belong to playbackControlView and are valid only in a
     * TypedArray obtained with that array.
     */
    public static final int controllerLayoutId = R.styleable.PlaybackControlView_controller_layout_id;
    public static final int rewindIncrement = R.styleable.PlaybackControlView_rewind_increment;
    public static final int fastForwardIncrement = R.styleable.PlaybackControlView_fastforward_increment;
    public static final int showTimeout = R.styleable.PlaybackControlView_show_timeout;
}
