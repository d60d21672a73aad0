/*
 * Copies R.id fields into constants: snake_case names matching their fields, then camelCase names
 * for the install tip's icon, name, open and close buttons and the snack bar anchor.
 */
package app.res.ids;

import com.nearme.play.R;

/**
 * View ids under the names the code looks views up by.
 */
public final class ViewIds {

    public static final int action_text = R.id.action_text;

    public static final int empty_state_view = R.id.empty_state_view;

    public static final int error_view = R.id.error_view;

    public static final int footer_loading_view = R.id.footer_loading_view;

    public static final int loading_animation = R.id.loading_animation;

    public static final int loading_view = R.id.loading_view;

    public static final int title = R.id.title;

    /**
     * The camelCase names map to snake_case fields, for example tipGameIcon reads
     * R.id.tip_game_icon.
     */
    public static final int tipGameIcon = R.id.tip_game_icon;

    public static final int tipGameName = R.id.tip_game_name;

    public static final int tipOpenButton = R.id.tip_open_button;

    public static final int tipCloseButton = R.id.tip_close_button;

    public static final int snackBarAnchor = R.id.snack_bar_anchor;

    private ViewIds() {
    }
}
