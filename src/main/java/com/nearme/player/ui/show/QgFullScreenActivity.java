/*
 * Shows a shared VideoPlayerView full screen. Both the view and its usual container come from the
 * FullScreenController singleton, and the view is moved out of the container into this activity's
 * content view, then moved back in onDestroy. onCreate also registers the activity with the
 * controller, picks an orientation from the video's direction, keeps the screen on, and registers
 * a receiver that pauses the controller's video on screen off. onResume reapplies immersive system
 * UI and pauses or resumes according to PlayState.isHandPause. A switch between light and dark
 * mode stops the player and closes the activity.
 */
package com.nearme.player.ui.show;

import app.player.AnimIds;
import app.player.FullScreenController;
import app.player.ImageIds;
import app.player.LayoutIds;
import app.player.ResourceIds;
import app.player.playback.PlayState;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import video.VideoConfigFactory;

import com.nearme.player.ui.view.PlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.util.ThreadUtils;

import app.util3.AppContext;

import app.image.ImageLoader;

import log.Logger2;

import videoplayer.VideoPlayController;

public class QgFullScreenActivity extends Activity implements PlaybackControlView.BackPressListener {
    private static final String TAG = QgFullScreenActivity.class.getSimpleName();
    /**
     * Borrowed from the controller, never created here.
     */
    VideoPlayerView playerView;
    ViewGroup container;
    View decorView;
    QgImageView coverImage;
    /**
     * Stays null if onCreate finishes early, which is why onDestroy checks it before
     * unregistering.
     */
    ScreenStateReceiver receiver;
    /**
     * The player view's keep-screen-on value from before this activity forced it on, restored in
     * onDestroy.
     */
    private boolean keepScreenOn;
    // 创建时是否为夜间模式
    private boolean lastNightMode = false;

    private void pauseVideo() {
        Logger2.log(TAG, "pauseVideo");
        // When the controller has no video setting, this does nothing.
        VideoPlayController videoController = FullScreenController.getInstance(AppContext.getContext()).getVideoSetting();
        if (videoController != null) {
            // Screen off pauses the shared controller in place.
            videoController.pause();
        }
    }

    private void registerScreenReceiver() {
        receiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    /**
     * Acts only on screen off, even though it is also registered for screen on.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        String screenOnAction = Intent.ACTION_SCREEN_ON;
        String screenOffAction = Intent.ACTION_SCREEN_OFF;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (screenOffAction.equals(intent.getAction())) {
                pauseVideo();
            }
        }
    }

    private void resumeVideo() {
        Logger2.log(TAG, "resumeVideo");
        // The counterpart of pauseVideo, chosen by onResume when the pause did not come from the
        // user.
        VideoPlayController videoController = FullScreenController.getInstance(AppContext.getContext()).getVideoSetting();
        if (videoController != null) {
            videoController.onResume();
        }
    }

    /**
     * Direction 2 requests portrait and direction 1 requests landscape, and on tablets it turns
     * the duration margin on for portrait and off for landscape. Any other direction leaves
     * orientation and margin unchanged. The returned value is always false because needRotate is
     * never reassigned.
     */
    private boolean setOrientation(Activity activity, VideoPlayerView playerView) {
        boolean needRotate = false;

        float videoWidth = playerView.playerView.getContentFrameWidth();
        float videoHeight = playerView.playerView.getContentFrameHeight();

        float playerWidth = playerView.getWidth();
        float playerHeight = playerView.getHeight();


        Logger2.log(TAG, "setOrientation getVideoScreenDirection = " + playerView.getVideoScreenDirection());
        // 2 为竖屏视频，1 为横屏视频
        if (playerView.getVideoScreenDirection() == 2) {
            if (activity.getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
            if (VideoConfigFactory.isTablet(activity)) {
                playerView.setControlDurationMargin(true);
            }
        } else if (playerView.getVideoScreenDirection() == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (VideoConfigFactory.isTablet(activity)) {
                playerView.setControlDurationMargin(false);
            }
        }

        return needRotate;
    }

    /**
     * Called by the player view's back control: it closes the activity with the same transition as
     * the system back key.
     */
    @Override
    public void onBackPress(boolean switchBySystemExit) {
        Logger2.log(TAG, "onVideoBackPress");
        finish();
        overridePendingTransition(AnimIds.animEnter, AnimIds.animExit);
    }

    /**
     * Hides both bars. From KitKat on, IMMERSIVE_STICKY lets a swipe reveal them temporarily
     * before they hide again; older versions use LOW_PROFILE instead.
     */
    public void applySystemUi(Window window) {
        int flag;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }

    // 是否为夜间模式
    public boolean isNightMode(Context context) {
        // Masks out the night bits of uiMode, so only an explicit night setting counts as night
        // mode.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Configuration.UI_MODE_NIGHT_YES == currentNightMode;
    }

    /**
     * Fetches the player view again from the controller and routes its back control to this
     * activity.
     */
    public void initPlayerView() {
        playerView = FullScreenController.getInstance(AppContext.getContext()).getPlayerView();
        playerView.setOnBackPress(this);
    }

    public void setImmersive(Activity activity, boolean enable) {
        // On M and later, dark status-bar icons (LIGHT_STATUS_BAR) are used only when enable is
        // false and the device is not in night mode. Because setSystemUiVisibility replaces the
        // whole flag set, this call overrides the flags set just before it in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //非夜间模式时，设置字体颜色为深色
            activity.getWindow().getDecorView().setSystemUiVisibility(enable || isNightMode(activity)
                    ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Between KitKat and M, the status bar is only made translucent through the window
            // attributes.
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            //透明状态栏
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity, then the custom transition replaces the default one.
        super.onBackPressed();
        Logger2.log(TAG, "onBackPressed");
        overridePendingTransition(AnimIds.animEnter, AnimIds.animExit);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Compares against the mode captured in onCreate. For example, if the activity was created
        // in light mode (false) and the device switches to dark (true), the values differ, so
        // playback stops and the activity closes. Other configuration changes, such as rotation,
        // pass through unchanged.
        boolean currentNightMode = isNightMode(this);
        boolean isModeNotChanged = currentNightMode == lastNightMode;
        Logger2.log(TAG, " onConfigurationChanged isModeNotChanged = " + isModeNotChanged + " lastIsNightMode = " + lastNightMode + " currentIsNightMode = " + currentNightMode);

        // 等于false表示模式发生了改变  ，直接退出
        if (!isModeNotChanged) {
            Logger2.log(TAG, "亮暗模式变化, 直接退出");
            VideoPlayController videoController = FullScreenController.getInstance(AppContext.getContext()).getVideoSetting();
            if (videoController != null) {
                videoController.stopPlayer();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        playerView = FullScreenController.getInstance(AppContext.getContext()).getPlayerView();
        container = FullScreenController.getInstance(AppContext.getContext()).getContainer();
        lastNightMode = isNightMode(this);

        Logger2.log(TAG, "onCreate lastIsNightMode = " + lastNightMode);
        // Without a shared player view and container there is nothing to show, so the activity
        // closes at once. The receiver stays unregistered in that case.
        if (playerView == null || container == null) {
            finish();
            return;
        }
        // The controller keeps this reference until onDestroy clears it.
        FullScreenController.getInstance(AppContext.getContext()).fullScreenActivity = this;
        // 为playerView 设置返回按钮事件
        playerView.setOnBackPress(this);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setImmersive(this, false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.fakeFullScreenLayout);
        decorView = getWindow().getDecorView();
        // Whenever the system bars reappear, the immersive flags are applied again.
        if (decorView != null) {
            // 添加一个监听器，系统UI可见性变化时重新设置全屏
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    Logger2.log(TAG, " visibility = " + visibility);
                    applySystemUi(getWindow());
                }
            });
        }

        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(layoutParams);
        // A view can have only one parent, so it is detached from its container before being added
        // to the content view.
        container.removeAllViews();
        decorViewGroup.addView(playerView);
        playerView.setFullScreenTitleBarVisible(true);


        // Its return value is not used.
        setOrientation(QgFullScreenActivity.this, playerView);
        // 保持屏幕常亮
        keepScreenOn = playerView.getKeepScreenOn();
        // Keeps the screen on while the video is full screen, after saving the previous setting.
        playerView.setKeepScreenOn(true);
        playerView.setGameCardViewVisible(true);

        playerView.resumePlayer();

        // The receiver is registered only after every early exit, so it exists only when full
        // setup ran.
        registerScreenReceiver();
        coverImage = findViewById(ResourceIds.coverImageId);
        // The cover image is loaded from the play url, with a default cover shown until it loads.
        String playUrl = FullScreenController.getInstance(this).getVideoSetting().getPlayUrl();
        ImageLoader.loadImageWithPlaceholder(coverImage, playUrl, ImageIds.defaultCover);
    }


    @Override
    protected void onDestroy() {
        Logger2.log(TAG, "onDestroy");
        // The view and container are fetched again from the controller rather than taken from the
        // fields, so they may be null here.
        playerView = FullScreenController.getInstance(AppContext.getContext()).getPlayerView();
        container = FullScreenController.getInstance(AppContext.getContext()).getContainer();
        if (playerView != null && container != null) {
            if (playerView.getVideoScreenDirection() == 1) {
                playerView.setVideoResizeMode(4);
            } else {
                playerView.setVideoResizeMode(4);
            }
            ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(layoutParams);
            // The reverse of onCreate: the view leaves the content view before returning to its
            // container, again because a view has only one parent.
            decorViewGroup.removeView(playerView);
            container.addView(playerView);
            if (null != FullScreenController.getInstance(AppContext.getContext()).getVideoSetting()) {
                // Marks the controller's player manager as recycled once the view is back in its
                // container.
                FullScreenController.getInstance(AppContext.getContext()).getVideoSetting().getPlayerManager().markRecycled();
            }
            playerView.setFullScreenTitleBarVisible(false);
            playerView.setControlDurationMargin(true);
            // Requests landscape before the inline view is shown again.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            playerView.setKeepScreenOn(keepScreenOn);
            if (null != FullScreenController.getInstance(AppContext.getContext()).getVideoSetting()) {
                VideoPlayController videoController = FullScreenController.getInstance(AppContext.getContext()).getVideoSetting();
                // A new SwitchListener from the controller, built with false, replaces whatever
                // switch handling the player view had.
                VideoPlayController.SwitchListener switchListener = videoController.new SwitchListener(false);
                playerView.setSwitchListener(switchListener);
            }
            // Back presses from the player view no longer reach this activity, and the controller
            // is told it is no longer full screen.
            playerView.setOnBackPress(null);
            FullScreenController.getInstance(AppContext.getContext()).setFullScreen(false);
            playerView.setGameCardViewVisible(false);
        }
        // Clears the controller's references to this activity whether or not the view was
        // restored.
        FullScreenController.getInstance(AppContext.getContext()).fullScreenActivity = null;
        FullScreenController.getInstance(AppContext.getContext()).activity = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        ImageLoader.init(this);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySystemUi(getWindow());
        Logger2.log(TAG, " onResume isHandPause = " + PlayState.getInstance().isHandPause);
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A second pass 400 ms later reapplies the flags again, unless the activity is
                // already finishing by then.
                if(!isFinishing()) applySystemUi(getWindow());
            }
        }, 400L);
        // A pause made by the user is kept across the resume; otherwise playback continues.
        if (PlayState.getInstance().isHandPause) {
            pauseVideo();
        } else {
            resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
