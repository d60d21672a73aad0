/*
 * Resolves default style ids for plain preferences, trying the PreferenceVariant table first under
 * a custom theme and otherwise, or on -1, the static entries for keys 0 and 1, with other keys
 * giving 0.
 */
package com.brivozo.preference;

import android.util.SparseIntArray;

import app.resources3.AuthInfo;
import app.resources3.BindRealNameRequest;

import theme.ThemeInfo;

import variant.PreferenceVariant;

class DefaultStyleResolver {
    private static SparseIntArray defaultStyles = new SparseIntArray();

    DefaultStyleResolver() {
    }

    static int resolveStyle(int attr) {
        int styleId = -1;
        if (ThemeInfo.isCustomTheme()) {
            styleId = PreferenceVariant.styles().get(attr, -1);
        }
        if (styleId == -1) {
            return defaultStyles.get(attr);
        }
        return styleId;
    }

    static {
        defaultStyles.put(0, BindRealNameRequest.n);
        defaultStyles.put(1, AuthInfo.i);
    }
}
