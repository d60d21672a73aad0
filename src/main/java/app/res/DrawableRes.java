/*
 * Copies three R.drawable fields under their own names; the two dot constants read different
 * fields, qg_bar_item_circle_dot and its _white counterpart.
 */
package app.res;

import com.nearme.play.R;

/**
 * Drawables of the full-screen video card.
 */
public final class DrawableRes {

    public static final int qg_bar_item_circle_dot = R.drawable.qg_bar_item_circle_dot;

    public static final int qg_bar_item_circle_dot_white = R.drawable.qg_bar_item_circle_dot_white;

    public static final int qg_bottom_panel = R.drawable.qg_bottom_panel;

    private DrawableRes() {
    }
}
