/*
 * Supplies the default style and binds the icon and hint views of jump preferences. Under the "BP"
 * theme, JumpPreferenceVariant serves both as the style table and as a binder that can take over
 * bindView. Otherwise the helper's own binding runs.
 */
package com.brivozo.preference;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.resources3.AlertDialogFactory;
import app.resources3.BindRealNameRequest;

import theme.ThemeInfo;

import variant.JumpPreferenceVariant;

import view.callback.ViewDecorationCallback;

class JumpPreferenceHelper {
    private static SparseIntArray defaultStyles = new SparseIntArray();
    private ViewDecorationCallback styleProvider;

    // Styles of the "BP" theme take precedence over the defaults.
    static int resolveStyle(int attr) {
        int styleId = -1;
        if (ThemeInfo.getThemeName().equals("BP")) {
            styleId = JumpPreferenceVariant.styles().get(attr, -1);
        }
        if (styleId == -1) {
            return defaultStyles.get(attr);
        }
        return styleId;
    }

    static {
        // Only key 0 has a default, so any other attr resolves to 0 outside the "BP" overrides.
        defaultStyles.put(0, BindRealNameRequest.f);
    }

    JumpPreferenceHelper() {
        if (ThemeInfo.getThemeName().equals("BP")) {
            this.styleProvider = new JumpPreferenceVariant();
        } else {
            this.styleProvider = null;
        }
    }

    void bindView(View view, Drawable icon, CharSequence hintText, boolean hasSummary, float iconSize, float iconMargin) {
        // The provider binds first. Only when it is absent or returns false does the fallback
        // below run, and that fallback does not use hasSummary, iconSize or iconMargin.
        if (this.styleProvider == null || !this.styleProvider.bindView(view, icon, hintText, hasSummary, iconSize, iconMargin)) {
            View preference_icon = view.findViewById(AlertDialogFactory.l0);
            if (preference_icon != null) {
                if (icon != null) {
                    // The icon is set as the view's background, not as an image source. With a
                    // null icon, only the visibility changes.
                    preference_icon.setBackgroundDrawable(icon);
                    preference_icon.setVisibility(0);
                } else {
                    preference_icon.setVisibility(8);
                }
            }
            TextView hint = (TextView) view.findViewById(AlertDialogFactory.m0);
            if (hint != null) {
                // A null or empty hint leaves the old text in place and changes only the
                // visibility.
                if (TextUtils.isEmpty(hintText)) {
                    hint.setVisibility(8);
                } else {
                    hint.setText(hintText);
                    hint.setVisibility(0);
                }
            }
        }
    }
}
