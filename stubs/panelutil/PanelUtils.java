// Stand-in for the keyboard panel switch library's view utilities.
package panelutil;

import android.view.View;
import android.view.ViewGroup;

public final class PanelUtils {

    private PanelUtils() {
    }

    /**
     * Gives the view the height; returns false when it already had it.
     */
    public static boolean refreshHeight(View view, int height) {
        if (view.isInEditMode() || height <= 0) {
            return false;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return true;
        }
        if (params.height == height) {
            return false;
        }
        params.height = height;
        view.requestLayout();
        return true;
    }
}
