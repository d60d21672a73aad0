/*
 * Shows a full-screen animated matching screen over the bitmap from ActivityRouter and keeps its
 * light effects running until the activity is destroyed. onCreate binds the views, plays a 250 ms
 * entrance animation and starts two endlessly rotating swipe lights. When the entrance ends, the
 * dice settles to full size, and one second later message 0x1001 on the weak-reference handler
 * starts the pulse animation. Each pulse posts 0x1001 to the inner handler when it ends, so pulses
 * repeat back to back. onDestroy sets the destroyed flag, cancels the stored animators and drops
 * pending messages to stop that loop.
 */
package com.nearme.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nearme.play.R;
import com.nearme.play.util.ActivityRouter;
import com.nearme.play.view.base.BaseAppCompatActivity;

import java.lang.ref.WeakReference;

public class TestActivity2 extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Handler for the first pulse message. It is created in initTitleView, so it is null until
     * then, and onDestroy checks for that.
     */
    private ActivityHandler weakHandler;

    /**
     * Gives the container's background drawable an int "backgroundAlpha" property, so
     * ObjectAnimator.ofInt can drive it by name through the setBackgroundAlpha setter.
     */
    class BackgroundWrapper {
        private View view;

        public BackgroundWrapper(View view) {
            this.view = view;
        }

        /**
         * Alpha uses the drawable scale 0 to 255. The view must already have a background, which
         * initTitleView sets before it builds the wrapper.
         */
        public void setBackgroundAlpha(int alpha) {
            view.getBackground().setAlpha(alpha);
        }
    }

    private RelativeLayout container;

    private Drawable background;

    private BackgroundWrapper backgroundWrapper;

    private LinearLayout textContainer;

    private Button cancelButton;

    private ImageView dice;

    private ImageView fixedCircleLight;

    private ImageView circleLight;

    private ImageView leftSwipeLight;

    private ImageView rightSwipeLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupWindow3 and initTitleView, because the later steps
        // look up views in it and the animations need the bound fields.
        setContentView(R.layout.matching_game_activity_main);
        setupWindow3();
        initTitleView();
        // The rotations start at the same moment as the entrance and run independently of the
        // entrance chain.
        playEntranceAnimation();
        rotateLeftLight();
        rotateRightLight();
    }

    private void initTitleView() {
        weakHandler = new ActivityHandler(this);
        container = (RelativeLayout) findViewById(R.id.matching_game_activity_main_container);
        background = new BitmapDrawable(ActivityRouter.getBackgroundBitmap());
        container.setBackgroundDrawable(background);
        textContainer = (LinearLayout) findViewById(R.id.matching_game_activity_text_container);
        cancelButton = (Button) findViewById(R.id.matching_game_activity_cancel_btn);
        cancelButton.setOnClickListener(this);
        dice = (ImageView) findViewById(R.id.matching_game_activity_dice);
        fixedCircleLight = (ImageView) findViewById(R.id.matching_game_activity_fixed_circle_light);
        circleLight = (ImageView) findViewById(R.id.matching_game_activity_circle_light);
        leftSwipeLight = (ImageView) findViewById(R.id.matching_game_activity_left_swipe_light);
        rightSwipeLight = (ImageView) findViewById(R.id.matching_game_activity_right_swipe_light);
        backgroundWrapper = new BackgroundWrapper(container);
    }

    /**
     * On API 21 and up the content is laid out behind a transparent status bar; older versions get
     * the translucent-status window flag instead.
     */
    private void setupWindow3() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR keeps any flags the window already carries.
            winParams.flags |=  bits;
            window.setAttributes(winParams);
        }
    }

    private boolean animationRunning = false;

    /**
     * Set first in onDestroy. playLightAnimation checks it, so a message that still arrives after
     * destruction starts no new pulse.
     */
    private boolean destroyed = false;

    /**
     * Kept so onDestroy can cancel the infinite rotation; without the cancel it would keep running
     * after the activity is gone.
     */
    private ObjectAnimator leftLightAnimator;

    private ObjectAnimator rightLightAnimator;

    /**
     * Holds only the most recent pulse set. That is the only one still running, since each new
     * pulse starts after the previous one ends.
     */
    private AnimatorSet lightAnimatorSet;

    /**
     * Static, so the handler holds the activity only through the WeakReference. Only message
     * 0x1001 is acted on, by starting a pulse.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<TestActivity2> activityRef;

        public ActivityHandler(TestActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x1001:
                    activityRef.get().playLightAnimation();
                    break;
            }
        }
    }

    /**
     * Anonymous handler for the repeat messages. As an inner class it refers to the activity
     * directly, and onDestroy clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x1001:
                    playLightAnimation();
                    break;
            }
        }
    };

    /**
     * In one pulse the dice squashes to 0.8, overshoots to 1.1 and returns to 1.0 in 500 ms.
     * Meanwhile the circle light fades in over 250 ms and grows from scale 0 to 3 over 7000 ms
     * with deceleration. The set ends with its longest child, so a pulse starts about every 7
     * seconds, each restarting the circle from scale 0.
     */
    private void playLightAnimation() {
        if (destroyed) {
            return;
        }
        circleLight.setVisibility(View.VISIBLE);
        ObjectAnimator diceXScaleAnimator = ObjectAnimator.ofFloat(dice, "scaleX", 1.0f, 0.8f, 1.1f, 1.0f);
        ObjectAnimator diceScaleYAnimator = ObjectAnimator.ofFloat(dice, "scaleY", 1.0f, 0.8f, 1.1f, 1.0f);
        diceXScaleAnimator.setDuration(500);
        diceScaleYAnimator.setDuration(500);
        ObjectAnimator circleLightXAnimator = ObjectAnimator.ofFloat(circleLight, "scaleX", 0.0f, 3.0f);
        ObjectAnimator circleLightYAnimator = ObjectAnimator.ofFloat(circleLight, "scaleY", 0.0f, 3.0f);
        ObjectAnimator circleLightAlphaAnimator = ObjectAnimator.ofFloat(circleLight, "alpha", 0.0f, 1.0f);
        circleLightAlphaAnimator.setDuration(250L);
        circleLightXAnimator.setDuration(7000);
        circleLightXAnimator.setInterpolator(new DecelerateInterpolator());
        circleLightYAnimator.setDuration(7000);
        circleLightYAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(diceXScaleAnimator, diceScaleYAnimator, circleLightAlphaAnimator, circleLightXAnimator, circleLightYAnimator);
        lightAnimatorSet = animatorSet;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posting through the handler starts the next pulse on a later message-loop pass.
                // Because cancel also reports an end, onDestroy removes this queued message after
                // cancelling.
                handler.sendEmptyMessage(0x1001);
            }
        });
        animatorSet.start();
    }

    private void rotateLeftLight() {
        // Runs from 360 down to 0, so the left light turns opposite to the right one. It takes
        // 7050 ms per turn, and the linear interpolator with infinite RESTART repeats keeps the
        // speed even across the wrap, since 0 and 360 degrees are the same angle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(leftSwipeLight, "rotation", 360.0f, 0.0f);
        leftLightAnimator = animator;
        animator.setDuration(7050);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(Animation.RESTART);
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();
    }

    private void rotateRightLight() {
        // Same setup as the left light, but clockwise and faster at one turn every 4615 ms, so the
        // two lights drift in and out of step.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rightSwipeLight, "rotation", 0.0f, 360.0f);
        rightLightAnimator = animator;
        animator.setDuration(4615);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(Animation.RESTART);
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();
    }

    private void playEntranceAnimation() {
        ObjectAnimator textContainerAlphaAnimator = ObjectAnimator.ofFloat(textContainer, "alpha", 0.0f, 1.0f);
        // translationY values are pixels counted from the current offset. The text moves 135 px
        // down while the cancel button moves 135 px up, both fading in.
        ObjectAnimator textContainerTranslateAnimator = ObjectAnimator.ofFloat(textContainer, "translationY", textContainer.getTranslationY(), textContainer.getTranslationY() + 135);
        ObjectAnimator cancelAlphaAnimator = ObjectAnimator.ofFloat(cancelButton, "alpha", 0.0f, 1.0f);
        ObjectAnimator cancelTranslateAnimator = ObjectAnimator.ofFloat(cancelButton, "translationY", cancelButton.getTranslationY(), cancelButton.getTranslationY() - 135);
        ObjectAnimator leftSwipeLightAlphaAnimator = ObjectAnimator.ofFloat(leftSwipeLight, "alpha", 0.0f, 1.0f);
        ObjectAnimator rightSwipeLightAlphaAnimator = ObjectAnimator.ofFloat(rightSwipeLight, "alpha", 0.0f, 1.0f);
        ObjectAnimator fixedCircleLightAlphaAnimator = ObjectAnimator.ofFloat(fixedCircleLight, "alpha", 0.0f, 1.0f);
        ObjectAnimator fixedCircleLightXAnimator = ObjectAnimator.ofFloat(fixedCircleLight, "scaleX", 2.0f, 1.0f);
        ObjectAnimator fixedCircleLightYAnimator = ObjectAnimator.ofFloat(fixedCircleLight, "scaleY", 2.0f, 1.0f);
        // The dice shrinks from 3x to 0.85, slightly under its final size. The follow-up set in
        // onAnimationEnd then eases it to 1.0 over 125 ms.
        ObjectAnimator diceScaleXAnimator = ObjectAnimator.ofFloat(dice, "scaleX", 3.0f, 0.85f);
        ObjectAnimator diceScaleYnimator = ObjectAnimator.ofFloat(dice, "scaleY", 3.0f, 0.85f);
        ObjectAnimator diceAlphaAnimator = ObjectAnimator.ofFloat(dice, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                textContainerAlphaAnimator,
                textContainerTranslateAnimator,
                cancelAlphaAnimator,
                cancelTranslateAnimator,
                leftSwipeLightAlphaAnimator,
                rightSwipeLightAlphaAnimator,
                fixedCircleLightAlphaAnimator,
                fixedCircleLightXAnimator,
                fixedCircleLightYAnimator,
                diceAlphaAnimator,
                diceScaleXAnimator,
                diceScaleYnimator
                );
        // Applies 250 ms to every child animator in the set.
        animatorSet.setDuration(250);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(dice, "scaleX", 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(dice, "scaleY", 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The one-second wait separates the entrance from the first pulse.
                        // weakHandler is used here because this delayed message can still be
                        // queued after the activity is gone.
                        weakHandler.sendEmptyMessageDelayed(0x1001, 1000);
                    }
                });
                animatorSet.setDuration(125);
                animatorSet.start();
            }
        });
        animatorSet.start();
        // Calls BackgroundWrapper.setBackgroundAlpha with values from 0x11 to 0xA5 (17 to 165 of
        // 255) over 500 ms, so the background never becomes fully transparent or fully opaque.
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofInt(backgroundWrapper, "backgroundAlpha", 0x11, 0xA5);
        backgroundAlphaAnimator.setDuration(500L);
        backgroundAlphaAnimator.start();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The animators are null if onCreate never reached the calls that create them. Cancelling
        // stops the infinite rotations and the pulse loop.
        if (leftLightAnimator != null) {
            leftLightAnimator.cancel();
        }
        if (rightLightAnimator != null) {
            rightLightAnimator.cancel();
        }
        if (lightAnimatorSet != null) {
            lightAnimatorSet.cancel();
        }
        // Runs after the cancels, so any 0x1001 queued by the cancelled pulse's end callback is
        // removed too.
        handler.removeCallbacksAndMessages(null);
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
