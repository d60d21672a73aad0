package app.resources;

import com.nearme.play.R;

/**
 * View ids of the dialog layouts that {@code app.ui.AlertDialogFactory} looks up.
 */
public final class ResIds {

    /** The rotating dialog's animation view. */
    public static final int EFFECTIVE_ANIMATION_VIEW = R.id.effective_animation_view;

    private ResIds() {
    }
}
