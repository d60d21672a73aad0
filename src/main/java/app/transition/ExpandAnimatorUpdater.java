/*
 * Carries one run's start and end left, top, width and height, the card, its content view and the
 * expand flag. On every animator tick it hands them, with the animator, to
 * RoundFrameTransition.applyFrame, which lays out that frame. All fields are final, so each
 * createAnimator call builds its own instance.
 */
package app.transition;

import android.animation.ValueAnimator;
import android.view.View;

import com.garberex.appcompat.poplist.RoundFrameLayout;

public final class ExpandAnimatorUpdater
        implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The transition whose view and dimension fields updateFrame reads; createAnimator must have
     * filled them before the first tick.
     */
    public final RoundFrameTransition host;
    public final int startLeft;
    public final int endLeft;
    public final int startTop;
    public final int endTop;
    public final int startWidth;
    public final int endWidth;
    public final int startHeight;
    public final int endHeight;
    public final RoundFrameLayout layout;
    public final View contentView;
    public final boolean scaleTransition;

    public ExpandAnimatorUpdater(RoundFrameTransition host,
                                 int startLeft,
                                 int endLeft,
                                 int startTop,
                                 int endTop,
                                 int startWidth,
                                 int endWidth,
                                 int startHeight,
                                 int endHeight,
                                 RoundFrameLayout layout,
                                 View contentView,
                                 boolean scaleTransition) {
        this.host = host;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.layout = layout;
        this.contentView = contentView;
        this.scaleTransition = scaleTransition;
    }

    /**
     * Called by the ValueAnimator on each frame; the fraction is read from the animator itself, so
     * this object keeps no progress of its own.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        RoundFrameTransition.applyFrame(this.host, this.startLeft, this.endLeft, this.startTop, this.endTop, this.startWidth, this.endWidth, this.startHeight, this.endHeight, this.layout, this.contentView, this.scaleTransition, animator);
    }
}
