/*
 * Groups drawable resource ids as static int fields, so toolbar code reaches every icon through
 * one holder; each value simply mirrors an R.drawable entry.
 */
package app.common;

import com.nearme.play.R;

/**
 * Icons of the in-game toolbar menu's entries (the favorite entry by its state) and of its toasts.
 */
public final class ToastIcon {
    public static final int createShortcutIcon = R.drawable.game_toolbar_shortcut;
    public static final int onlineServiceIcon = R.drawable.game_toolbar_online_service;
    public static final int servicePhoneIcon = R.drawable.game_toolbar_service_phone;
    public static final int restartGameIcon = R.drawable.game_toolbar_restart;
    public static final int addToFavoritesIcon = R.drawable.game_toolbar_favorite_add;
    public static final int removeFromFavoritesIcon = R.drawable.game_toolbar_favorite_remove;
    /**
     * Off-shelf icons come as a marked and unmarked pair, matching the favorite add and remove
     * pair above.
     */
    public static final int offShelfUnmarkedIcon = R.drawable.game_toolbar_off_shelf_unmarked;
    public static final int offShelfMarkedIcon = R.drawable.game_toolbar_off_shelf_marked;
    /**
     * These last two serve toasts rather than menu entries.
     */
    public static final int warning = R.drawable.game_toolbar_toast_warning;
    public static final int success = R.drawable.game_toolbar_toast_success;

    /**
     * The private constructor leaves the class as a static holder that is never instantiated.
     */
    private ToastIcon() {
    }
}
