/*
 * Holds an optional fixed value that the base getValue returns whatever keyframe data it is given.
 * getValueAtProgress passes the frame, value and progress arguments to setKeyframes on the one
 * holder this instance owns, then hands the result to getValue, which subclasses can override to
 * compute a value from it.
 */
package animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.anim.transform.AnimationListener;

public class BaseAnimation<T> {
    /**
     * The single holder that every getValueAtProgress call on this instance passes its arguments
     * to.
     */
    private final KeyframeHolder<T> keyframe = new KeyframeHolder<>();
    @Nullable
    protected T value = null;
    @Nullable
    private AnimationListener<?, ?> listener;

    public BaseAnimation() {
    }

    public BaseAnimation(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue(KeyframeHolder<T> keyframe) {
        return value;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueAtProgress(float startFrame, float endFrame, T startValue, T endValue, float durationFrames, float startProgress, float endProgress) {
        return getValue(keyframe.setKeyframes(startFrame, endFrame, startValue, endValue, durationFrames, startProgress, endProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setListener(@Nullable AnimationListener<?, ?> listener) {
        this.listener = listener;
    }
}
