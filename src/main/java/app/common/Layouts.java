package app.common;

import com.nearme.play.R;

/**
 * Layouts of the in-game toolbar: the floating bar, its menu dialog in both orientations, a menu
 * row in both orientations, the confirm dialog and the toast with an icon.
 */
public final class Layouts {
    public static final int game_toolbar = R.layout.game_toolbar_bar;
    public static final int toolbar_portrait = R.layout.game_toolbar_dialog_portrait;
    public static final int toolbar_landscape = R.layout.game_toolbar_dialog_landscape;
    public static final int dialogItemPortrait = R.layout.game_toolbar_item_portrait;
    public static final int dialogItemLandscape = R.layout.game_toolbar_item_landscape;
    public static final int confirm_dialog = R.layout.game_toolbar_confirm_dialog;
    public static final int icon_toast = R.layout.game_toolbar_toast;

    private Layouts() {
    }
}
