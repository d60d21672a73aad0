package app.style;

import com.nearme.play.R;

/**
 * Themes of the alert dialogs that {@code app.ui.AlertDialogFactory} builds. The looks share the
 * app's one alert dialog theme.
 */
public final class DialogStyles {

    public static final int DEFAULT_STYLE = R.style.DialogTheme;

    public static final int SIMPLE_STYLE = R.style.DialogTheme;

    public static final int INFO_STYLE = R.style.DialogTheme;

    public static final int MESSAGE_STYLE = R.style.DialogTheme;

    public static final int ROTATING_STYLE = R.style.DialogTheme;

    private DialogStyles() {
    }
}
