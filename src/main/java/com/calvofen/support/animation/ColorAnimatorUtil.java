/*
 * Builds a one-line debug description of an animator and hands it to ColorLog, doing nothing
 * unless debug is true.
 */
package com.calvofen.support.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.calvofen.support.util.ColorLog;

public class ColorAnimatorUtil {
    public static void logAnimator(boolean debug, String tag, Animator animator, String message) {
        if (!debug) return;
        String name = "";
        String target = "";
        // For an ObjectAnimator the text gets its property name and the simple class name of its
        // target; any other animator is described by its toString.
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator o = (ObjectAnimator) animator;
            name = o.getPropertyName() + ", ";
            if (o == null || o.getTarget() == null) {
                target = "";
            } else {
                target = o.getTarget().getClass().getSimpleName();
            }
        } else {
            target = animator.toString();
        }

        // Any ValueAnimator, ObjectAnimator included, also reports its current animated value,
        // e.g. ", value=0.5".
        if (animator instanceof ValueAnimator) {
            target += ", value=" + ((ValueAnimator) animator).getAnimatedValue();
        }
        ColorLog.logDebug(false, tag, message + " : "
                + name + animator.getDuration() + "ms, " + target);
    }
}
