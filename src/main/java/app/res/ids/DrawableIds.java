/*
 * Maps the drawable names the code uses to R.drawable fields: light and dark pairs for the empty,
 * error, no-coupon and notice icons, then camelCase aliases whose field names differ, and one
 * literal.
 */
package app.res.ids;

import com.nearme.play.R;

/**
 * Drawable resource ids under the names the code reads them by.
 */
public final class DrawableIds {

    public static final int empty_icon = R.drawable.empty_icon;

    public static final int empty_icon_dark = R.drawable.empty_icon_dark;

    public static final int error_icon = R.drawable.error_icon;

    public static final int error_icon_dark = R.drawable.error_icon_dark;

    public static final int no_coupon_icon = R.drawable.no_coupon_icon;

    public static final int no_coupon_icon_dark = R.drawable.no_coupon_icon_dark;

    public static final int notice_icon = R.drawable.notice_icon;

    public static final int notice_icon_dark = R.drawable.notice_icon_dark;

    public static final int navigation_back = R.drawable.navigation_back;

    /**
     * Holds the same field as navigation_back above, so either name reaches one drawable.
     */
    public static final int navigationBack = R.drawable.navigation_back;

    public static final int gameIconPlaceholder = R.drawable.placeholder_game_icon;

    public static final int snackBarBackground = R.drawable.nx_custom_snack_background;

    /**
     * Written as a literal instead of an R.drawable reference, so it changes only when edited
     * here.
     */
    public static final int drawableIcon = 2131623937;

    private DrawableIds() {
    }
}
