package app.ui;

import android.view.View;

import app.render.ViewHelper;

/**
 * Press feedback for list items and cards: the view shrinks a little while the touch view is held
 * down, or, with enabled false, the touch view's feedback is switched off.
 */
public class ViewTrackHelper {

    private ViewTrackHelper() {
    }

    /**
     * @param type the kind of feedback the caller asks for (0 or 1); both get the same scale feedback
     */
    public static void track(int type, View view, View touchView, boolean enabled) {
        ViewHelper.setPressFeedback(view, touchView, enabled);
    }

    public static void trackView(int type, View view, View touchView, boolean enabled) {
        track(type, view, touchView, enabled);
    }
}
