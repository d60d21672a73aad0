/*
 * Every public method here ends in setPressFeedback, which puts one touch listener on the touch
 * view; that listener starts one scale animation on the target at a press and another at release
 * or cancel. The press must come before the release on the same listener, because the scale
 * measured at the press is kept inside the listener and handed to the release animation. The other
 * methods forward their arguments unchanged, applyStyleForCard by way of applyDtoStyle.
 */
package app.render;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.nearme.play.card.base.dto.card.CardDto;

/**
 * Press feedback for cards and items: while the touch view is held down, the target view shrinks
 * a little (by {@link PressAnimator}), and it grows back when the touch ends. Every setter takes
 * the target view, the view that receives the touches, and whether the feedback is on; with false
 * the touch view's feedback is switched off.
 */
public class ViewHelper {

    /**
     * Private so that the class is used only through its static methods.
     */
    private ViewHelper() {
    }

    /**
     * Lint is silenced because the listener never calls performClick itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setPressFeedback(final View view, View touchView, boolean enabled) {
        // With a null view or touch view nothing changes, not even an earlier listener on the
        // touch view, so enabled=false cannot clear it in that case.
        if (view == null || touchView == null) {
            return;
        }
        // A view keeps only one touch listener, so this removes whatever listener the touch view
        // had, including one set by other code.
        if (!enabled) {
            touchView.setOnTouchListener(null);
            return;
        }
        // Each call builds a fresh listener that replaces the previous one, so repeated calls
        // never stack animations or share pressedScale.
        touchView.setOnTouchListener(new View.OnTouchListener() {
            // Starts at 1F, so a release or cancel that reaches this listener with no earlier
            // press here passes 1F to createScaleAnimation.
            private float pressedScale = 1F;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The masked action drops the pointer index, so a second finger's
                // ACTION_POINTER_DOWN or ACTION_POINTER_UP falls to default and does not restart
                // the press.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        ScaleAnimation press = PressAnimator.createPressScale(view);
                        // Measured from the view at press time and kept until the release, which
                        // hands it to createScaleAnimation.
                        pressedScale = PressAnimator.computeScale(view);
                        view.startAnimation(press);
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is treated like UP so that the target is restored when a parent, such
                    // as a scrolling list, takes over the gesture.
                    case MotionEvent.ACTION_CANCEL:
                        view.startAnimation(PressAnimator.createScaleAnimation(view, pressedScale));
                        break;
                    // Moves are ignored, so the target stays pressed even when the finger slides
                    // off it, until UP or CANCEL arrives.
                    default:
                        break;
                }
                // The touch goes on to the view, so clicks still work.
                return false;
            }
        });
    }

    /**
     * Feedback on or off as the card's data asks.
     */
    public static void applyDtoStyle(View view, CardDto cardDto) {
        // A null cardDto counts as false, which clears any touch listener on view; the same view
        // is both target and touch view.
        setPressFeedback(view, view, cardDto != null && cardDto.isNeedPressedAnimation());
    }

    public static void applyStyleForCard(View view, CardDto cardDto) {
        // Gives the same result as calling applyDtoStyle with the same arguments.
        applyDtoStyle(view, cardDto);
    }

    public static void setTouchFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setupTouchFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setPressEffect(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyPressEffect(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyPressFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyTouchFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyTouchEffect(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void attachPressFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void bindPressFeedback(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void bindPressEffect(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void bindPressAnimation(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void bindTouchEffect(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void bindTouchTarget(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    /**
     * Sets press feedback only, through setPressFeedback with the same arguments.
     */
    public static void applyStyle(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyItemStyle(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyIconStyle(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyBannerStyle(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    /**
     * Sets press feedback only, through setPressFeedback with the same arguments.
     */
    public static void applyShadow(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyLayout(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void applyTitleLayout(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void adaptView(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void attachToLayout(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setup(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setupWithLayout(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setupHeaderView(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void setupIconContainer(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    public static void expandTouchArea(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }

    /**
     * Forwards to setPressFeedback like the methods above; with enabled=false it removes the touch
     * view's listener.
     */
    public static void enableRenderOptimize(View view, View touchView, boolean enabled) {
        setPressFeedback(view, touchView, enabled);
    }
}
