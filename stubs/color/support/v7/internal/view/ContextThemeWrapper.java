// Stand-in for the color support library's ContextThemeWrapper: androidx's ContextThemeWrapper, with the kit's short name for the theme id.
package color.support.v7.internal.view;

import android.content.Context;

public class ContextThemeWrapper extends androidx.appcompat.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }

    /**
     * The resource id of the wrapped theme.
     */
    public int a() {
        return getThemeResId();
    }
}
