package render;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a switch from its {@link SwitchDrawState} and animates its checked and loading changes.
 */
public interface SwitchAnimator {

    /**
     * The style the switch uses for a style attribute, or {@code styleId} when there is none.
     */
    int getStyleRes(int attributeSetId, int styleId);

    void initPaints();

    <T extends View> void setupAnimators(T thiz);

    AnimatorSet getCheckAnimator();

    AnimatorSet getLoadingAnimator();

    <T extends View> void animateCheckedChange(T thiz, boolean checked, boolean isRtl, SwitchDrawState drawState);

    void setInitialState(boolean checked, boolean isRtl, SwitchDrawState drawState);

    void setStateWithoutAnimation(boolean checked, SwitchDrawState drawState);

    void draw(Canvas canvas, boolean checked, boolean enabled, boolean isRtl, SwitchDrawState drawState);

    void startLoading(SwitchDrawState drawState);

    void stopLoading(SwitchDrawState drawState);
}
