/*
 * A landscape full-screen activity that takes over the current video from PlayerManager and hands
 * it back when it closes. onCreate loads the title, wires the view's back and switch callbacks to
 * finish, and then swaps in a session bound to the full-screen view, carrying over whether
 * playback was running. onDestroy switches back to the session that switchSession returned and
 * notifies that session's listener. Pause and resume stop and restart playback, and the player
 * listener may turn the screen to portrait for tall content or close the activity on a given
 * playback state or on release.
 */
package com.nearme.player.ui.show;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.nearme.play.R;
import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;
import com.nearme.widget.util.DisplayUtil;

import playback.PlaybackHelper;
import playback.PlaybackSession;
import app.player.playback.PlayerEventListener;
import playback.PlayerManager;

import screen.ScreenUtil;

import log.Logger2;

import device.DeviceFeature;

public class SwitchFullActivity extends Activity {

    public static final String TAG = "SwitchFullActivity";
    private VideoPlayerView videoPlayerView;

    private boolean wasPlaying = false;
    private String title;
    private PlaybackHelper playbackHelper;
    private int orientation;
    private VideoPlayerView playerView;
    private PlaybackSession playbackSession;
    private PlayerManager playerManager;

    private void loadTitle(){
        title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the string resource.
        if (TextUtils.isEmpty(title)){
            title = getString(R.string.title_play_video);
        }
    }

    private void initViews(){
        videoPlayerView = findViewById(R.id.full_video_view);
        playbackHelper = new PlaybackHelper(this, videoPlayerView);
        playbackHelper.init();
        playbackHelper.setListener(new PlaybackHelper.PlaybackListener() {
            @Override
            public void onBack(boolean isPlaying) {
                SwitchFullActivity.this.finish();
            }
        });
        videoPlayerView.setSwitchListener(new AbsPlaybackControlView.OnSwitchListener() {

            @Override
            public boolean onSwitchNext() {
                // A next-switch request is accepted with no other action, while a previous-switch
                // closes the activity.
                return true;
            }

            @Override
            public void onSwitchPrevious() {
                SwitchFullActivity.this.finish();
            }
        });
    }

    private void preparePlayer(){
        Logger2.debug(TAG, "preparePlayer");
        playerManager = PlayerManager.getInstance(this);
        videoPlayerView.isFullScreen = true;
        // When this view is non-null, onPlayerReady measures it in place of the view passed with
        // the event.
        playerView = playerManager.getCurrentPlayerView();

        PlaybackSession playbackSession = new PlaybackSession();
        playbackSession.setPlayerView(videoPlayerView);
        playbackSession.setPlayerEventListener(new FullPlayerListener());
        // The second argument carries over whether playback was running. The returned session is
        // kept so onDestroy can switch back to it and call its listener.
        this.playbackSession = playerManager.switchSession(playbackSession, playerManager.isPlaying());
    }

    private void showTitle(){
        playbackHelper.setTitle(title);
    }



    @Override
    public Resources getResources() {
        // Font scaling is removed from these resources, which also supply the display metrics used
        // in onPlayerReady.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");
        setContentView(R.layout.fullscreen_layout);
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Orientation is requested only when it differs from the one already requested.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
        loadTitle();
        initViews();
        showTitle();
        // preparePlayer uses videoPlayerView, which initViews sets, so this call must come after
        // it.
        preparePlayer();
        //设置系统状态栏隐藏/显示样式
        if (DeviceFeature.supportsImmersive()){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        FullScreenActivity.setupNavigationBar(this, 0xB3000000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // wasPlaying holds the state captured by the last onPause, which runs before onDestroy.
        playerManager.switchSession(playbackSession, wasPlaying);
        if (playbackSession != null) {
            playbackSession.getPlayerListener().onSwitchBackLittle();
        }
        playbackSession = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and closes the activity; any other key goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            this.finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is captured before pausing so onResume and onDestroy know whether to restart
        // playback.
        wasPlaying = playerManager.isPlaying();
        playerManager.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The orientation is reapplied because onPlayerReady may have changed it to portrait.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }

        if (wasPlaying) {
            wasPlaying = false;
            playerManager.setPlayWhenReady(true);
        }
    }

    private class FullPlayerListener extends PlayerEventListener {

        @Override
        public void onPlayerReady(VideoPlayerView playerView) {
            if(SwitchFullActivity.this.playerView != null){
                playerView = SwitchFullActivity.this.playerView;
            }
            if(playerView == null){
                return;
            }
            float width = playerView.playerView.getContentFrameWidth();
            float height = playerView.playerView.getContentFrameHeight();
            float playerW = playerView.getWidth();
            float playerH = playerView.getHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                DisplayMetrics metrics = SwitchFullActivity.this.getResources().getDisplayMetrics();
                // screenW is always the shorter side and screenH the longer one, whatever the
                // rotation; for example, metrics of 2400x1080 give screenW 1080 and screenH 2400.
                int screenW = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
                int screenH = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
                // When the player fills the screen and the content exactly meets one of its sides,
                // no adjustment is made.
                if (playerW == screenW && playerH == screenH && ((width == screenW && height < screenH) || (width < screenW && height == screenH))){
                    return;
                }
            }
            // Player width is compared with content height, and player height with content width.
            // For example, a 2400x1080 player with 600x1000 content gives 2.4 and 1.8, both above
            // 1.15, so the portrait path runs; a zero content size always takes the else branch.
            if(width > 0 && height > 0 && playerW / height > 1.15f && playerH / width > 1.15f){
                if (DeviceFeature.supportsImmersive()&&videoPlayerView != null){
                    videoPlayerView.setPortrait(true);
                }
                // The switch to portrait happens only while landscape is still requested, and the
                // field is updated so onResume keeps portrait.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() == orientation){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                if (ScreenUtil.needsControlMargin(SwitchFullActivity.this)){
                    videoPlayerView.setControlDurationMargin(true);
                }
            }else {
                if (ScreenUtil.needsControlMargin(SwitchFullActivity.this)){
                    videoPlayerView.setControlDurationMargin(false);
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == 128){
                // The session's own listener receives this state before the activity finishes.
                if(playbackSession != null)  {
                    playbackSession.getPlayerListener().onPlayerStateChanged(playWhenReady, playbackState);
                }
                SwitchFullActivity.this.finish();
            }
        }

        @Override
        public void onReleasePlayer() {
            // The session's listener hears about the release before this activity closes.
            if(playbackSession != null)  {
                playbackSession.getPlayerListener().onReleasePlayer();
            }
            SwitchFullActivity.this.finish();
        }
    }
}
