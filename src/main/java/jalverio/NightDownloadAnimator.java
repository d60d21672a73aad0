/*
 * Singleton that drives a Lottie download icon playing the night animation and a badge text view
 * showing a count. bind hides its first view and drives its second, loading the night animation
 * there at the first frame. resetAnimation plays frames 0 to 21; at frame 21 the loop of 22 to 234
 * starts and repeats without end, sliding the badge in at frames 22 and 101 and out at 60 and 143,
 * refreshing the count after each slide-out. showBadgeAnimation plays 235 to 265 and blocks
 * repeats until the next reset; release cancels playback and drops the views.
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

public class NightDownloadAnimator {
    private static NightDownloadAnimator instance;
    private LottieAnimationView animationView;
    private QgTextView badgeText;
    private String badgeCount;

    private final float dp20 = DisplayUtils.dpToPxByResources(
            App.getInstance2().getResources(), 20);
    private final float dp16 = DisplayUtils.dpToPxByResources(
            App.getInstance2().getResources(), 16);
    PathInterpolator interpolator = new PathInterpolator(
            0.4f, 0f, 0.2f, 1f
    );
    private boolean playing = false;
    private final ValueAnimator.AnimatorUpdateListener frameUpdateListener = this::onFrameUpdate;
    private final ValueAnimator.AnimatorUpdateListener frameStartListener = this::onFrameStart;

    public static synchronized NightDownloadAnimator getInstance() {
        if (instance == null) {
            instance = new NightDownloadAnimator();
        }
        return instance;
    }

    /**
     * 每帧更新回调
     */
    private void onFrameUpdate(ValueAnimator animation) {
        // Slide-in and slide-out alternate within one loop pass: in at 22, out at 60, in at 101,
        // out at 143.
        int currentFrame = animationView.getFrame();
        if (currentFrame == 22 || currentFrame == 101) {
            animateSlideIn();
        }
        if (currentFrame == 60 || currentFrame == 143) {
            animateSlideOut();
        }
    }

    private void onFrameStart(ValueAnimator animation) {
        // Frame 21 ends the intro range set by resetAnimation, so reaching it switches to the
        // loop.
        if (animationView.getFrame() == 21) {
            startNightAnimation();
        }
    }

    // 向下滑入动画
    private void animateSlideIn() {
        if (badgeText == null) {
            return;
        }
        badgeText.setVisibility(View.VISIBLE);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(badgeText,
                "translationY", -dp20, 0f);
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
                "translationY", 0f, dp16);
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.setDuration(667);
        slideAnimator.start();

        // The count text is swapped in once the badge has slid dp16 down, before the next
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

    private void startNightAnimation() {
        if (animationView != null) {
            // frameStartListener stays attached here, but it acts only on frame 21, which the 22
            // to 234 range never reaches.
            animationView.setMinAndMaxFrame(22, 234);
            animationView.playAnimation();
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            // The update listener is removed before being added so only one stays attached.
            animationView.removeUpdateListener(frameUpdateListener);
            animationView.addAnimatorUpdateListener(frameUpdateListener);
        }
    }

    public void resetAnimation() {
        if (animationView == null) {
            updateBadgeText();
            return;
        } else {
            // While Lottie reports it is animating, which includes the endless loop, the call
            // changes nothing; with no bound view only the badge text is refreshed.
            if (animationView.isAnimating()) {
                return;
            }
            playing = false;
            updateBadgeText();
            //恢复第一帧
            animationView.setMinAndMaxFrame(0, 21);
            animationView.playAnimation();
            // frameUpdateListener can stay attached during the intro, but its frames 22, 60, 101
            // and 143 all lie outside the 0 to 21 range.
            animationView.removeUpdateListener(frameStartListener);
            animationView.addAnimatorUpdateListener(frameStartListener);
        }
    }

    private void updateBadgeText() {
        if (badgeText != null) {
            if (TextUtils.isEmpty(badgeCount)) {
                return;
            }
            // Examples: "5" gives size 12 and "5", "10" size 10 and "10", "99" or "300" size 10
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
        // playing stays true until resetAnimation, so further calls return early while the badge
        // range plays and repeats once.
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

    public void bind(LottieAnimationView nightAnimationView,
                     LottieAnimationView ligntAnimationView,
                     QgTextView qgTextView) {
        if (nightAnimationView == null) {
            return;
        }
        // The second view becomes the one every later call drives and receives the night
        // animation; the first is hidden and paused.
        this.animationView = ligntAnimationView;
        this.badgeText = qgTextView;
        nightAnimationView.setVisibility(View.GONE);
        nightAnimationView.pauseAnimation();
        ligntAnimationView.setVisibility(View.VISIBLE);
        ligntAnimationView.setAnimation("game_download/game_download_night_animation.json");
        ligntAnimationView.setProgress(0f);
    }

    /**
     * Only stored; shown at the next resetAnimation or at the end of a slide-out.
     */
    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }
}
