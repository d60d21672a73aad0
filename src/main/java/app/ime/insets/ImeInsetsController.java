/*
 * Chooses an insets strategy once, at construction, based on the platform level, and passes every
 * call to it unchanged. ImeInsetsApi30 is used from API 30 (R) on and ImeInsetsLegacy below it, so
 * the R-only calls in the former run only on devices that have them.
 */
package app.ime.insets;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class ImeInsetsController {
    private final ImeInsetsStrategy strategy;

    public ImeInsetsController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            strategy = new ImeInsetsApi30();
        } else {
            strategy = new ImeInsetsLegacy();
        }
    }

    public void apply(final Context context,
                      final ViewGroup targetView,
                      final WindowInsets insets,
                      final View panelView,
                      final boolean isOpen) {
        strategy.apply(context, targetView, insets, panelView, isOpen);
    }

    public boolean isSupported() {
        return strategy.isSupported();
    }

    public void reset() {
        strategy.reset();
    }

    public void setMode(final int mode) {
        strategy.setMode(mode);
    }
}
