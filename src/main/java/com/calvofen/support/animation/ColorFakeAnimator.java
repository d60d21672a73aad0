/*
 * An Animator with no timing of its own: start fires onAnimationStart on each listener, runs the
 * onStartAnimation hook and then fires onAnimationEnd, all synchronously on the calling thread. It
 * reports zero duration and delay, is never running, and ignores duration, delay and interpolator
 * settings, so it can fill an Animator slot for an instant change.
 */
package com.calvofen.support.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import java.util.List;

public class ColorFakeAnimator extends Animator {

    @Override
    public void start() {
        // The listener list is fetched once and used for both notifications; getListeners returns
        // null when no listener was added, hence the null checks in the notify helpers.
        List<AnimatorListener> list = getListeners();
        notifyStart(list);
        onStartAnimation();
        notifyEnd(list);
    }

    @Override
    public void cancel() {
        // Cancel fires only onAnimationCancel and end fires only onAnimationEnd; neither runs the
        // hook.
        List<AnimatorListener> list = getListeners();
        notifyCancel(list);
    }

    @Override
    public void end() {
        List<AnimatorListener> list = getListeners();
        notifyEnd(list);
    }

    private void notifyStart(List<AnimatorListener> list) {
        if (list != null) {
            for (AnimatorListener listener : list) {
                listener.onAnimationStart(this);
            }
        }
    }

    private void notifyCancel(List<AnimatorListener> list) {
        if (list != null) {
            for (AnimatorListener listener : list) {
                listener.onAnimationCancel(this);
            }
        }
    }

    private void notifyEnd(List<AnimatorListener> list) {
        if (list != null) {
            for (AnimatorListener listener : list) {
                listener.onAnimationEnd(this);
            }
        }
    }

    /**
     * Subclasses put their immediate change here; it runs between the start and end callbacks.
     */
    protected void onStartAnimation() {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public Animator setDuration(long duration) {
        return this;
    }

    @Override
    public void setInterpolator(TimeInterpolator timeInterpolator) {
    }

    @Override
    public void setStartDelay(long startDelay) {
    }
}
