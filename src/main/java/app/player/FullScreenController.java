/*
 * Keeps the state for switching a video into full screen. enterFullScreen stores the activity,
 * container, overlay, player view and play controller in one shared instance, marks full-screen
 * mode and starts QgFullScreenActivity. That launch intent carries no extras, so the stored state
 * is reachable only through this instance's getters. The flag and the player view can also be
 * changed directly through the setters.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.player.playback.SwitchBackOverlay;

import app.util3.LazySingleton;

import com.nearme.player.ui.show.QgFullScreenActivity;
import com.nearme.player.ui.view.VideoPlayerView;

import videoplayer.VideoPlayController;

/**
 * 全屏view切换控制
 */
public class FullScreenController {
    /**
     * Created lazily through LazySingleton, which passes the caller's context to create; the
     * constructor does nothing with that context.
     */
    private static final LazySingleton<FullScreenController, Context> FACTORY
            = new LazySingleton<FullScreenController, Context>() {
        @Override
        protected FullScreenController create(Context context) {
            return new FullScreenController(context);
        }
    };

    public static FullScreenController getInstance(Context context) {
        return FACTORY.get(context);
    }

    public Activity activity;
    private ViewGroup container;
    private VideoPlayController videoSetting;
    private SwitchBackOverlay videoSource;
    private VideoPlayerView playerView;
    public QgFullScreenActivity fullScreenActivity = null;
    /**
     * The player view shown full screen, which VideoPlayController stops when another view takes
     * over; nothing in the tree sets it yet, so it stays null.
     */
    public VideoPlayerView fullScreenPlayerView = null;
    private boolean fullScreen;

    private FullScreenController(Context context) {
    }

    public void enterFullScreen(Activity activity, ViewGroup container, SwitchBackOverlay view,
                                VideoPlayerView playerView, VideoPlayController videoSetting) {
        // With no activity or no controller nothing changes: the flag keeps its old value and no
        // activity starts.
        if (activity == null || videoSetting == null) {
            return;
        }
        // The flag is set before the fields are stored and before the new activity is launched.
        setFullScreen(true);
        this.activity = activity;
        this.container = container;
        videoSource = view;
        this.playerView = playerView;
        playerView.setVideoResizeMode(3);
        this.videoSetting = videoSetting;
        Intent intent = new Intent();
        intent.setClass(activity, QgFullScreenActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so that the enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(AnimIds.animEnter, AnimIds.animExit);
    }

    public ViewGroup getContainer() {
        return container;
    }


    public VideoPlayController getVideoSetting() {
        return videoSetting;
    }

    public VideoPlayerView getPlayerView() { return playerView; }

    public boolean isFullScreen() { return fullScreen; }

    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }

    public void setVideoSource(SwitchBackOverlay videoSource) { this.videoSource = videoSource; }

    public void setPlayerView(VideoPlayerView playerView) { this.playerView = playerView; }

}
