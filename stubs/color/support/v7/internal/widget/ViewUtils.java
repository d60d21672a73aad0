// Stand-in for the color support library's ViewUtils: layout helpers for the kit's views.
package color.support.v7.internal.widget;

import android.view.View;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * True if the view is laid out right to left.
     */
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
