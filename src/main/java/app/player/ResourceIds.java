/*
 * Gives code in app.player one constant per view id it looks up. Each of the thirty-two fields
 * copies one id from the imported com.nearme.play resources and never changes, so the class
 * carries no state and needs no setup before use.
 */
package app.player;

import com.nearme.play.R;

/**
 * View ids of the video player, its controls and its full-screen pages.
 */
public final class ResourceIds {
    public static final int title = R.id.title;
    public static final int backButton = R.id.back_button;
    public static final int icon = R.id.icon;
    /**
     * The field name and the id name differ: playerViewId holds full_screen_player_view, not
     * player_view, which has its own constant below.
     */
    public static final int playerViewId = R.id.full_screen_player_view;
    public static final int coverImageId = R.id.cover_image;
    public static final int player_view = R.id.player_view;
    public static final int top_bar = R.id.top_bar;
    public static final int error_button = R.id.error_button;
    public static final int error_text = R.id.error_text;
    public static final int net_data_button = R.id.net_data_button;
    public static final int replay_bg_image = R.id.replay_bg_image;
    public static final int replay_bg_layout = R.id.replay_bg_layout;
    public static final int duration = R.id.duration;
    public static final int position = R.id.position;
    public static final int progress = R.id.progress;
    public static final int play = R.id.play;
    public static final int pause = R.id.pause;
    public static final int previous = R.id.previous;
    public static final int next = R.id.next;
    public static final int rewind = R.id.rewind;
    public static final int fastForward = R.id.fast_forward;
    public static final int mute = R.id.mute;
    public static final int volume = R.id.volume;
    public static final int volumeIndicator = R.id.volume_indicator;
    /**
     * volumeIndicator and secondVolumeIndicator, like the two switch buttons below, are distinct
     * ids, so each member of a pair is reached through its own constant.
     */
    public static final int secondVolumeIndicator = R.id.second_volume_indicator;
    public static final int switchButton = R.id.switch_button;
    public static final int secondSwitchButton = R.id.second_switch_button;
    public static final int placeholder = R.id.placeholder;
    public static final int titleBar = R.id.title_bar;
    public static final int titleBarBack = R.id.title_bar_back;
    public static final int titleBarIcon = R.id.title_bar_icon;
    public static final int touchInterceptLayout = R.id.touch_intercept_layout;
}
