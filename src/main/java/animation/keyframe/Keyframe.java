/*
 * One animation segment: a start and end value between startFrame and an optional endFrame, eased
 * either by one shared interpolator or by separate x and y interpolators. The start and end
 * progress are derived from the composition's start frame and duration and cached on first use,
 * while a keyframe without a composition spans the whole 0 to 1 range. The typed getters unbox the
 * values once and keep them, and withValues makes such a composition-less copy.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.oplus.anim.Composition;

public class Keyframe<T> {
    @Nullable
    private final Composition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Null means the segment runs to the end, and getEndProgress then gives 1.
     */
    @Nullable
    public Float endFrame;
    /**
     * These values mark the unboxed caches as not yet filled, and the typed getters replace them
     * on first call.
     */
    private float floatStartValueCache = -3.9876458E6f;
    private float floatEndValueCache = -3.9876458E6f;
    private int intStartValueCache = 784923401;
    private int intEndValueCache = 784923401;
    /**
     * Float.MIN_VALUE marks progress as not yet computed; getStartProgress and getEndProgress fill
     * these on first call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF startControlPoint = null;
    public PointF endControlPoint = null;

    /**
     * Single-interpolator form; xInterpolator and yInterpolator stay null.
     */
    public Keyframe(Composition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Per-axis form; the shared interpolator stays null.
     */
    public Keyframe(Composition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(Composition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe with no composition, so its progress is 0 to 1 and containsProgress holds
     * for any progress below 1; start and end value are the same object.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue =  startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Used only by withValues, so every such copy has no composition or interpolator.
     */
    private Keyframe(T startValue, T endValue) {
        this.composition = null;
        this.startValue =  startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        // Half-open range: a progress on a boundary belongs to the later keyframe, and progress
        // 1.0 is not contained by a keyframe whose end progress is 1.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public Keyframe<T> withValues(T startValue, T endValue) {
        // The copy keeps none of this keyframe's frames, interpolators or composition, so its
        // range is 0 to 1.
        return new Keyframe<T>(startValue, endValue);
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1.0f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1.0f;
            } else {
                // With composition start 0, duration 100, startFrame 20 and endFrame 50, this is
                // 0.2 + 30 / 100 = 0.5.
                endProgress = getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgress;
    }

    public float getFloatEndValue() {
        if (floatEndValueCache == -3.9876458E6f) {
            // The cast throws ClassCastException when endValue is not a Float and
            // NullPointerException when it is null.
            floatEndValueCache = (Float) endValue;
        }
        return floatEndValueCache;
    }

    public int getIntEndValue() {
        if (intEndValueCache == 784923401) {
            intEndValueCache = (Integer) endValue;
        }
        return intEndValueCache;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // With composition start 0, duration 100 and startFrame 20, this gives 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getFloatStartValue() {
        if (floatStartValueCache == -3.9876458E6f) {
            floatStartValueCache = (Float) startValue;
        }
        return floatStartValueCache;
    }

    public int getIntStartValue() {
        if (intStartValueCache == 784923401) {
            intStartValueCache = (Integer) startValue;
        }
        return intStartValueCache;
    }

    public boolean hasNoInterpolator() {
        // True only when none of the three interpolators is set.
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
