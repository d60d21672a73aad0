package app.ime.insets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public abstract class ImeInsetsStrategy {

    protected ImeInsetsStrategy() {}

    /**
     * Applies the window insets to the panel
     * @param context context
     * @param targetView target viewGroup apply insets
     * @param insets {@link WindowInsets}
     * @param panelView The content of panel to add insets
     * @param isOpen The panel open or not
     */
    public abstract void apply(final Context context,
                               final ViewGroup targetView,
                               final WindowInsets insets,
                               final View panelView,
                               final boolean isOpen);

    public abstract void setMode(final int mode);

    /**
     * Support the inset animation
     * @return boolean
     */
    public abstract boolean isSupported();

    /**
     * Reset all params
     */
    public abstract void reset();
}
