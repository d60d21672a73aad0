package app.res.ids;

import com.nearme.play.R;

/**
 * Layouts under the names the code inflates them by.
 */
public final class LayoutIds {

    public static final int installTipSnackBar = R.layout.install_tip_snack_bar;

    public static final int layoutDialog = 2131558400;

    private LayoutIds() {
    }
}
