/*
 * Chooses style resource ids for preference categories and toggles their top divider. Under the
 * theme named "BP", a CategoryVariant table or provider is asked first. A result of -1 means no
 * override and falls back to the static defaults stored for keys 0, 1 and 2.
 */
package com.brivozo.preference;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.resources3.AlertDialogFactory;
import app.resources3.AuthInfo;
import app.resources3.BindRealNameRequest;
import app.resources3.IdRes;

import theme.ThemeInfo;

import variant.CategoryVariant;

import view.callback.IntCombiner;

class CategoryHelper {
    private static SparseIntArray defaultStyles = new SparseIntArray();
    private IntCombiner styleProvider;

    /**
     * Static form, usable before any instance exists, such as in a constructor's default style
     * argument. An attr missing from both maps yields 0, the SparseIntArray default.
     */
    static int resolveStyle(int attr) {
        int styleId = -1;
        if (ThemeInfo.getThemeName().equals("BP")) {
            styleId = CategoryVariant.styles().get(attr, -1);
        }
        if (styleId == -1) {
            return defaultStyles.get(attr);
        }
        return styleId;
    }

    static {
        defaultStyles.put(0, BindRealNameRequest.l);
        defaultStyles.put(1, AuthInfo.j);
        defaultStyles.put(2, IdRes.u1);
    }

    CategoryHelper() {
        if (ThemeInfo.getThemeName().equals("BP")) {
            this.styleProvider = new CategoryVariant();
        } else {
            this.styleProvider = null;
        }
    }

    int getStyle(int attr) {
        if (this.styleProvider == null) {
            return defaultStyles.get(attr);
        }
        // The provider gets -1 as its fallback, so a -1 result sends the lookup to the defaults.
        int style = this.styleProvider.combine(attr, -1);
        if (style == -1) {
            return defaultStyles.get(attr);
        }
        return style;
    }

    void applyDividerState(View view, boolean hideDivider, int dividerPadding) {
        View topDivider = view.findViewById(AlertDialogFactory.R0);
        if (topDivider != null) {
            // Hiding also gives the LinearLayout with id Q0 a top padding of dividerPadding.
            // Showing the divider changes only the divider's own visibility.
            if (hideDivider) {
                topDivider.setVisibility(8);
                View dividerTop = view.findViewById(AlertDialogFactory.Q0);
                if (dividerTop instanceof LinearLayout) {
                    ((LinearLayout) dividerTop).setPadding(0, dividerPadding, 0, 0);
                }
            } else {
                topDivider.setVisibility(0);
            }
        }
    }
}
