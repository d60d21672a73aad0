/*
 * Singleton that drives a Lottie download icon and a badge text view showing a count. bind keeps
 * both views, hides the other icon view and loads the light animation at its first frame.
 * resetAnimation plays frames 0 to 21; when frame 21 is reached the loop of frames 22 to 234
 * starts and repeats without end, sliding the badge in at frames 22 and 101 and out at 60 and 143,
 * with the count text refreshed after each slide-out. showBadgeAnimation plays frames 235 to 265
 * and blocks further calls until the next reset; release cancels playback and drops the views.
 */
package jalverio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.util.DisplayUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.App;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class LightDownloadAnimator {
    private static LightDownloadAnimator instance;
    private LottieAnimationView animationView;
    private QgTextView badgeText;
    private String badgeCount;
    /**
     * Slide offsets are computed once when the singleton is built: the badge enters from dp20
     * above and leaves to dp16 below.
     */
    private final float dp20 = DisplayUtils.dpToPxByResources(
            App.getInstance2().getResources(), 20);
    private final float dp16 = DisplayUtils.dpToPxByResources(
            App.getInstance2().getResources(), 16);
    /**
     * Cubic easing curve with control points (0.4, 0) and (0.2, 1), shared by both slides.
     */
    PathInterpolator interpolator = new PathInterpolator(
            0.4f, 0f, 0.2f, 1f
    );
    /**
     * Set by showBadgeAnimation and cleared only by resetAnimation.
     */
    private boolean playing = false;
    /**
     * Held as single instances because removeUpdateListener matches by object, and a fresh method
     * reference at each call is not guaranteed to be the same object.
     */
    private final ValueAnimator.AnimatorUpdateListener frameUpdateListener = this::onFrameUpdate;
    private final ValueAnimator.AnimatorUpdateListener frameStartListener = this::onFrameStart;

    public static synchronized LightDownloadAnimator getInstance() {
        if (instance == null) {
            instance = new LightDownloadAnimator();
        }
        return instance;
    }
    /**
     * 每帧更新回调
     */
    private void onFrameUpdate(ValueAnimator animation) {
        if (animationView == null) {
            return;
        }
        int currentFrame = animationView.getFrame();
        // Frames are matched exactly, so a slide runs only when an update lands on one of these
        // frames.
        if (currentFrame == 22 || currentFrame == 101) {
            animateSlideIn();
        }
        if (currentFrame == 60 || currentFrame == 143) {
            animateSlideOut();
        }
    }

    private void onFrameStart(ValueAnimator animation) {
        if (animationView == null) {
            return;
        }
        // Frame 21 is the last frame of the 0 to 21 range set by resetAnimation, so reaching it
        // hands over to the loop.
        if (animationView.getFrame() == 21) {
            startLightAnimation();
        }
    }

    // 向下滑入动画
    private void animateSlideIn() {
        if (badgeText == null) {
            return;
        }
        badgeText.setVisibility(View.VISIBLE);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(badgeText,
                "translationY", -dp20, 0.5f);
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.setDuration(600);
        slideAnimator.start();
    }

    // 向下滑出动画
    private void animateSlideOut() {
        if (badgeText == null) {
            return;
        }
        badgeText.setVisibility(View.VISIBLE);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(badgeText,
                "translationY", 0.5f, dp16);
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.setDuration(667);
        slideAnimator.start();

        // When the badge has slid out, updateBadgeText puts in the current count before the next
        // slide-in.
        slideAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateBadgeText();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startLightAnimation() {
        if (animationView != null) {
            // setRepeatCount(INFINITE) keeps the 22 to 234 range cycling, so the slide frames come
            // around on every pass.
            animationView.setMinAndMaxFrame(22, 234);
            animationView.playAnimation();
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            // Each listener is removed before being added, so only one callback is attached.
            animationView.removeUpdateListener(frameStartListener);
            animationView.removeUpdateListener(frameUpdateListener);
            animationView.addAnimatorUpdateListener(frameUpdateListener);
        }
    }

    public void resetAnimation() {
        if (animationView == null) {
            updateBadgeText();
            return;
        } else {
            // Returns with nothing changed while Lottie reports it is animating, which includes
            // the endless loop; with no bound view only the badge text is refreshed.
            if (animationView.isAnimating()) {
                return;
            }
            playing = false;
            updateBadgeText();
            //恢复第一帧
            animationView.setMinAndMaxFrame(0, 21);
            animationView.playAnimation();
            animationView.removeUpdateListener(frameUpdateListener);
            animationView.removeUpdateListener(frameStartListener);
            animationView.addAnimatorUpdateListener(frameStartListener);
        }
    }

    private void updateBadgeText() {
        if (badgeText != null) {
            if (TextUtils.isEmpty(badgeCount)) {
                return;
            }
            // Examples: "7" gives size 12 and "7", "42" size 10 and "42", "99" or "150" size 10
            // and "99+"; text that is not an integer makes Integer.parseInt throw.
            if (Integer.parseInt(badgeCount) >= 10) {
                badgeText.setTextSize(10f);
                if (Integer.parseInt(badgeCount) >= 99) {
                    badgeText.setText("99+");
                } else {
                    badgeText.setText(badgeCount);
                }
            } else {
                badgeText.setTextSize(12f);
                badgeText.setText(badgeCount);
            }
        }
    }

    public void release() {
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView = null;
        }
        if (badgeText != null) {
            badgeText = null;
        }
    }

    public void showBadgeAnimation() {
        if (animationView == null || playing) {
            return;
        }
        if (badgeText != null) {
            playing = true;
            animationView.setMinAndMaxFrame(235, 265);
            animationView.setRepeatCount(1);
            animationView.playAnimation();
            float dp20 = DisplayUtils.dpToPxByResources(
                    App.getInstance2().getResources(), 20);
            //把文本恢复到第一帧
            badgeText.setVisibility(View.INVISIBLE);
            badgeText.setTranslationY(-dp20);
        }
    }

    public void bind(LottieAnimationView animationView,
                     LottieAnimationView nightAnimationView,
                     QgTextView qgTextView) {
        if (animationView == null) {
            return;
        }
        this.animationView = animationView;
        this.badgeText = qgTextView;
        // Hides and pauses the other view so only the light animation shows.
        nightAnimationView.setVisibility(View.GONE);
        nightAnimationView.pauseAnimation();
        animationView.setVisibility(View.VISIBLE);
        // Progress 0 shows the first frame until resetAnimation starts playback.
        animationView.setAnimation("game_download/game_download_light_animation.json");
        animationView.setProgress(0f);
    }

    /**
     * Only stored; the text changes at the next resetAnimation or at the end of a slide-out, and
     * it must parse as an int there.
     */
    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }
}
