/*
 * Plays one video full screen, landscape by default, using the url, cacheKey and title extras of
 * its starting Intent. onCreate builds the view, reads the extras, then combines the player view,
 * a config built from the url and a listener into a PlayEntry. onResume hands that entry to the
 * shared VideoPlayerManager, onPause detaches callbacks and stops playback, and onDestroy releases
 * the player. The listener switches to portrait when the ready player shows a tall video, and the
 * activity closes on a switch-back request or a player state of 128.
 */
package com.nearme.player.ui.show;

import app.player.LayoutIds;
import app.player.ResourceIds;
import app.player.TextIds;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import video.VideoConfigFactory;

import com.nearme.common.util.DeviceUtil;
import com.nearme.player.ui.view.VideoPlayerView;

import log.Logger2;

import app.player.playback.PlayEntry;
import app.player.playback.PlayerEventAdapter;
import app.player.playback.SwitchBackOverlay;
import app.player.playback.VideoPlayerManager;

public class FullScreenActivity extends Activity {
    private static final String TAG = FullScreenActivity.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    // UI
    private VideoPlayerView playerView;
    private SwitchBackOverlay switchBackOverlay;
    private VideoPlayerManager playerManager;
    private PlayEntry playEntry;
    private final long startTime = 0;
    // Data
    private String url;
    private String cacheKey;
    private String title;
    private int orientation;

    private void initData() {
        url = getIntent().getStringExtra("url");
        // finish() only schedules closing, so the other extras are still read and the controller
        // is still built.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        cacheKey = getIntent().getStringExtra("cacheKey");
        // With no cacheKey extra, the url itself is used as the cache key.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = url;
        }
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // A missing title falls back to a string resource.
            title = getString(TextIds.stringError);
        }
    }

    private void initView() {
        playerView = findViewById(ResourceIds.playerViewId);
        playerView.isFullScreen = true;

        playerView.setControlDurationMargin(false);
        // The overlay is attached over the player view, and any switch request from it simply
        // closes this activity.
        switchBackOverlay = new SwitchBackOverlay(this, playerView);
        switchBackOverlay.attachToOverlay();
        switchBackOverlay.setSwitchListener(new SwitchBackOverlay.SwitchListener() {
            @Override
            public void onSwitchRequested(boolean fromHandle) {
                finish();
            }
        });
    }

    private void initController() {
        // initController runs after initView and initData because the PlayEntry needs both the
        // found player view and the url. The same entry is handed to the manager again on every
        // resume.
        playerManager = VideoPlayerManager.getInstance(this);
        playEntry = new PlayEntry(playerView,
                VideoConfigFactory.createConfig(url),
                new FullScreenPlayerListener());
    }

    /**
     * Colours the navigation bar only on devices that DeviceUtil reports as supporting it.
     */
    public static void setupNavigationBar(Activity activity, int color) {
        if (DeviceUtil.isNavigationBarColorSupported()) {
            applyNavigationBar(activity, color);
        }
    }

    private static void applyNavigationBar(Activity activity, int color) {
        // setNavigationBarColor only takes effect while the window draws the system bar
        // backgrounds, so the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * Resources come from the application rather than from this activity's own context.
     */
    @Override
    public Resources getResources() {
        return getApplication().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.fullScreenLayout);

        // Set orientation in onCreate
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // The orientation is requested only when it differs from the current request. This avoids
        // a redundant request that could restart the activity.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
        // Order matters: the view must exist before the overlay and PlayEntry use it, and the url
        // must be read before the config is created from it.
        initView();
        initData();
        initController();
        // lay out content behind the status bar and navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Semi-transparent black navigation bar in fullscreen.
        setupNavigationBar(this, 0xb3000000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            Logger2.log(TAG, "releasePlayer case 3");
            playerManager.releasePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Callbacks are detached first and playback stops whenever the activity leaves the
        // foreground. onResume plays the same entry again.
        playerManager.resetCallbacks();
        playerManager.stopPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set orientation at onResume
        if (getRequestedOrientation() != orientation) {
            // This re-requests the stored orientation, which the listener may have changed to
            // portrait, so a portrait video stays portrait after returning.
            this.setRequestedOrientation(orientation);
        }
        playerManager.play(playEntry);
    }

    /**
     * Reacts to the shared player's events: it may rotate to portrait when the player is ready,
     * finishes on state 128, and hides the loading view on release.
     */
    private class FullScreenPlayerListener extends PlayerEventAdapter {
        @Override
        public void onPlayerReady(VideoPlayerView videoPlayerView) {


            if (videoPlayerView == null) {
                return;
            }
            float videoWidth = videoPlayerView.playerView.getContentFrameWidth();
            float videoHeight = videoPlayerView.playerView.getContentFrameHeight();

            float playerWidth = videoPlayerView.getWidth();
            float playerHeight = videoPlayerView.getHeight();

            // 竖屏视频处理
            if (videoWidth > 0 && videoHeight > 0) {
                // The portrait case needs the player's width to exceed the video height by 15% and
                // the player's height to exceed the video width by 15%. Example on a 2400×1080
                // player: a 720×1280 video gives 2400/1280 = 1.875 and 1080/720 = 1.5, so it goes
                // portrait. A 1920×1080 video gives 1080/1920 = 0.56, so it stays landscape.
                if (playerWidth / videoHeight > 1.15f && playerHeight / videoWidth > 1.15f) {
                    if (playerView != null) {
                        playerView.setPortrait(true);
                    }

                    // The rotation happens only while landscape is still the active request.
                    // Updating the field keeps onResume from reverting to landscape.
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && getRequestedOrientation() == orientation) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == 128) {
                finish();
            }
        }

        @Override
        public void onReleasePlayer() {
            Logger2.log(TAG, "showLoadingView case 5");
            // Clears the loading indicator once the player is released.
            playerView.showLoadingView(false, false);
        }
    }
}
