/*
 * Wraps a callback and a fixed value as a ValueAnimation with no keyframes, so a transform
 * property can be driven by a callback alone. getValue asks the callback for its value, passing
 * the fixed value as both start and end value and the stored progress for each progress argument.
 */
package app.anim.transform;

import androidx.annotation.Nullable;

import animation.keyframe.BaseAnimation;
import animation.keyframe.Keyframe;

import java.util.Collections;

public class StaticValueAnimation<K, A> extends ValueAnimation<K, A> {
    private final A value;

    public StaticValueAnimation(BaseAnimation<A> baseAnimation) {
        this(baseAnimation, null);
    }

    @Override
    public A getValue() {
        A value = this.value;
        return animation.getValueAtProgress(
                0f,
                0f,
                value,
                value,
                getProgress(),
                getProgress(),
                getProgress());
    }

    @Override
    A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    /**
     * Updates are forwarded only once a callback has been set.
     */
    @Override
    public void onUpdate() {
        if (animation != null) {
            super.onUpdate();
        }
    }

    /**
     * Only stores the progress; no keyframe is looked up.
     */
    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public StaticValueAnimation(BaseAnimation<A> baseAnimation, @Nullable A value) {
        super(Collections.emptyList());
        this.setAnimation(baseAnimation);
        this.value = value;
    }

    @Override
    float getEndProgress() {
        return 1f;
    }
}
