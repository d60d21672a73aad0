/*
 * Animates a list item card, and the ll_items list found in the scene, between two layouts. Both
 * captures store the view's bounds as a Rect under "rect", and the start capture sets isReturning
 * when the start view sits at left 0. createAnimator builds a 300 ms animator whose fraction fades
 * ll_items and the card background and slides ll_items against the card. It sets the card's bounds
 * through layoutBounds, keeping the parent's layout suppressed until the transition ends, is
 * cancelled or is paused.
 */
package com.nearme.play.module.gamelist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.nearme.play.card.impl.R;

import app.util.DisplayUtils;

import log.Logger2;

public class ListItemTransition extends Transition {

    @Override
    public void captureEndValues(TransitionValues values) {
        captureValues(values,false);
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        View view = values.view;
        // One field serves all targets, so the last start capture decides the direction; it also
        // selects how layoutBounds moves the bottom edge.
        isReturning =  view.getLeft() == 0;
        Logger2.debug("hxy", "back=" + isReturning);
        captureValues(values,true);
    }

    private void captureValues(TransitionValues values,boolean isStart) {
        View view = values.view;

        values.values.put("rect",new Rect(view.getLeft(),view.getTop(),view.getRight(),view.getBottom()));

    }

    /**
     * Returns the display's heightPixels, the edge the card's bottom is stretched to or shrunk
     * from.
     */
    public static int getScreenHeight(Resources resources) {

        DisplayMetrics dm = resources.getDisplayMetrics();

        return dm.heightPixels;
    }

    private boolean isReturning;

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, final TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        } else {
            // ll_items is looked up from the scene root rather than from the end view, and every
            // frame uses it.
            final View llItems = sceneRoot.findViewById(R.id.ll_items);
            final View endView = endValues.view;
            final Rect startRect = (Rect) startValues.values.get("rect");
            final Rect endRect = (Rect) endValues.values.get("rect");
            final int startLeft = startRect.left;
            final int startHeight = startRect.bottom - startRect.top;
            final int startWidth = startRect.right- startLeft;
            final int endLeft = endRect.left;
            final int endHeight = endRect.bottom - endRect.top;
            final int endWidth = endRect.right - endLeft;


            Logger2.debug("hxy", "start rect=" + startRect);
            Logger2.debug("hxy", "end rect=" + endRect);
            Logger2.debug("hxy", "start height=" + startHeight);
            Logger2.debug("hxy", "end height=" + endHeight);

            final ViewGroup parent = (ViewGroup) endView.getParent();
            // Suppressed layout keeps a layout pass from resetting the bounds that each frame sets
            // directly. The listener restores it and skips a second restore on end after a cancel.
            parent.suppressLayout(true);

            addListener(new TransitionListener() {
                boolean cancelled = false;

                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (!cancelled) {
                        parent.suppressLayout(false);
                    }
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    parent.suppressLayout(false);
                    cancelled = true;
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    parent.suppressLayout(false);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    parent.suppressLayout(true);
                }
            });

            // Only the interpolated fraction is read, not the animated int value.
            ValueAnimator animator = ValueAnimator.ofInt(startRect.left, endRect.left);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
            }

            animator.addUpdateListener((ValueAnimator animation) -> {

                final float fraction = animation.getAnimatedFraction();

                // When returning, ll_items fades in from 0 to 1. Otherwise it fades from 0.8,
                // reaches 0 at fraction 0.8 and stays clamped at 0 after that.
                float alpha = (isReturning ? 0f : 0.8f) + (isReturning ? fraction : -fraction);
                llItems.setAlpha(alpha < 0 ? 0 : alpha);

                Drawable endDrawable = endView.getBackground();
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other users of the same drawable. Alpha runs from 0 to 255 when returning
                // and from 255 to 0 otherwise.
                endDrawable.mutate().setAlpha((int) (isReturning ? (255 * fraction) : (255 - (fraction * 255))));

                Logger2.debug("hxy", "llItems left=" + llItems.getLeft());
                // the item list moves opposite to the card's horizontal movement
                int cardLeft = (int) (startRect.left + ((endRect.left - startRect.left) * fraction));
                // With the card at left 0 the list sits at 27.5 dp; a card 100 px further right
                // puts the list 100 px further left, always 304 dp wide.
                int itemsLeft = DisplayUtils.dpToPxByResources(llItems.getResources(), 27.5f) - cardLeft;
                llItems.setLeft(itemsLeft);
                llItems.setRight(itemsLeft + DisplayUtils.dpToPxByResources(llItems.getResources(), 304f));

                layoutBounds(startRect, endRect, endView, fraction, startWidth, startHeight, endWidth, endHeight);


            });

            animator.setDuration(300);


            return animator;

        }
    }

    private void layoutBounds(Rect startBounds, Rect endBounds, View view, float progress,
                              int startWidth, int startHeight, int endWidth, int endHeight) {
        int updateLeft = (int) (startBounds.left + ((endBounds.left - startBounds.left) * progress));
        int updateTop = (int) (startBounds.top + ((endBounds.top - startBounds.top) * progress));
        int updateWidth = (int) (startWidth + ((endWidth - startWidth) * progress));
        int updateHeight = (int) (startHeight + ((endHeight - startHeight) * progress));
        // The bottom is not top plus the blended height; it moves against the screen height
        // instead. Leaving, with a screen of 2400 and a start bottom of 800, fraction 0.5 gives
        // 1600. Returning, with an end bottom of 800, it gives 2400 - 1600 * 0.5 = 1600.
        int updateBottom;
        if (isReturning){
            updateBottom = (int) (getScreenHeight(view.getResources()) - ( (getScreenHeight(view.getResources()) - endBounds.bottom) * progress));
        }else {
            updateBottom = (int) (startBounds.bottom + ((getScreenHeight(view.getResources()) - startBounds.bottom) * progress));
        }
        Logger2.debug("hxy","updateWidth=" + updateWidth + " updateHeight=" + updateHeight);
        view.setLeftTopRightBottom(
                updateLeft,
                updateTop,
                updateLeft + updateWidth,
                updateBottom);
    }
}
