/*
 * Forwards animator progress to a split menu callback through two inner listeners. UpdateListener
 * reports its position with the animator's current value on every frame, so the animator must
 * produce Float values for the cast to succeed. AnimListener reports a stored final progress when
 * the animation ends. Both listeners reach the callback through their owner field, which must be
 * set before the animation runs.
 */
package com.calvofen.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class ColorSplitMenuAnimator implements ColorSplitMenuCallback.OnUpdateListener {

    private ColorSplitMenuCallback callback;

    private class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private int position;

        ColorSplitMenuAnimator owner;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (owner.callback != null) {
                owner.callback.onPositionChanged(position, (Float) animation.getAnimatedValue());
            }
        }
    }

    private class AnimListener extends AnimatorListenerAdapter {
        private int position;
        private float progress;
        
        private boolean notifyOnEnd;

        ColorSplitMenuAnimator owner;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (owner.callback != null) {
                owner.callback.onPositionChanged(position, progress);
            
                // onSettled is called only after the final position report, so the callback sees
                // the end progress before it is told the menu has settled.
                if (notifyOnEnd)
                    owner.callback.onSettled();
            }
        }
    }

}
