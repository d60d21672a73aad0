/*
 * Gives code in app.player a local name for each layout id it needs: every field copies one id
 * from the imported com.nearme.play resources and keeps it unchanged, so the class holds no state
 * beyond these ten fixed values.
 */
package app.player;

import com.nearme.play.R;

/**
 * Layouts of the video player and its full-screen pages.
 */
public final class LayoutIds {
    public static final int switchBackOverlay = R.layout.switch_back_overlay;
    public static final int fullScreenLayout = R.layout.full_screen;
    public static final int fakeFullScreenLayout = R.layout.fake_full_screen;
    public static final int videoPlayerLayout = R.layout.video_player_layout;
    public static final int playbackControlView = R.layout.playback_control_view;
    public static final int video_player_view = R.layout.video_player_view;
    public static final int error_view = R.layout.error_view;
    public static final int net_data_view = R.layout.net_data_view;
    public static final int notify_view = R.layout.notify_view;
    public static final int replay_view = R.layout.replay_view;
}
