/*
 * A plain holder of public, unguarded fields that a switch's SwitchAnimator is handed on its
 * setup, animation and draw calls, so one instance carries the sizes, colours and moving values
 * between those calls. Nothing here checks ranges or ties fields together.
 */
package render;

import android.graphics.drawable.Drawable;

/**
 * What a switch is drawn from: its sizes and colors from the style, and the values its animations
 * move (thumb position and scale, loading icon alpha, rotation and scale).
 */
public class SwitchDrawState {

    public int padding;

    public int barWidth;

    public int barHeight;

    public int barPadding;

    public int barColor;

    public int barCheckedColor;

    public int barUncheckedColor;

    public int barCheckedDisabledColor;

    public int barUncheckedDisabledColor;

    public int barInactiveCheckedColor;

    public int barInactiveUncheckedColor;

    public int circleMargin;

    public int circleTranslation;

    public int maxCircleTranslation;

    /**
     * Starts at 1.0, the unscaled size, like circleScaleX, thumbScale and innerCircleAlpha's full
     * opacity; the other numeric fields start at zero until set.
     */
    public float circleScale = 1.0F;

    public float circleScaleX = 1.0F;

    public int outerCircleSize;

    public int outerCircleColor;

    public int outerCircleCheckedColor;

    public int outerCircleCheckedDisabledColor;

    public int outerCircleUncheckedDisabledColor;

    public int innerCircleSize;

    public int innerCircleInset;

    public int innerCircleColor;

    public int innerCircleCheckedDisabledColor;

    public int innerCircleUncheckedDisabledColor;

    public float innerCircleAlpha = 1.0F;

    public int thumbSize;

    public float thumbWidthFactor;

    public int thumbEndInset;

    public int thumbTranslation;

    public int thumbMaxTranslation;

    public float thumbScale = 1.0F;

    public int thumbColor;

    public int thumbCheckedColor;

    public int thumbUncheckedColor;

    public int thumbInactiveCheckedColor;

    public int thumbInactiveUncheckedColor;

    /**
     * The three drawables stay null until something assigns them.
     */
    public Drawable loadingDrawable;

    public Drawable loadingProgressDrawable;

    public Drawable scanningProgressDrawable;

    /**
     * Defaults to 0, unlike the other alpha and scale fields.
     */
    public float loadingAlpha;

    public float loadingRotation;

    public float loadingScale;
}
