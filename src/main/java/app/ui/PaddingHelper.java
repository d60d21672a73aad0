package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import util.DensityUtils;

/**
 * Makes a small text link (a title, "more", a footer) into a press target: padding around the
 * text, given in dp, and a rounded background that shows while it is pressed.
 */
public class PaddingHelper {

    private static final int PRESSED_COLOR = 0x0D000000;

    private PaddingHelper() {
    }

    /**
     * @param radius the pressed background's corner radius, in pixels
     */
    public static void setPadding(View view, int radius, int left, int top, int right, int bottom) {
        view.setPadding(DensityUtils.dpToPx(view.getContext(), left), DensityUtils.dpToPx(view.getContext(), top),
                DensityUtils.dpToPx(view.getContext(), right), DensityUtils.dpToPx(view.getContext(), bottom));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        pressed.setColor(PRESSED_COLOR);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        view.setBackground(background);
    }

    public static void setPaddingDp(View view, int radius, int left, int top, int right, int bottom) {
        setPadding(view, radius, left, top, right, bottom);
    }

    public static void applyPadding(View view, int radius, int left, int top, int right, int bottom) {
        setPadding(view, radius, left, top, right, bottom);
    }

    public static void adjustPadding(View view, int radius, int left, int top, int right, int bottom) {
        setPadding(view, radius, left, top, right, bottom);
    }
}
