package com.heytap.nearx.uikit.widget.cardlist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/**
 * Stand-in for the nearx uikit's NearCardListHelper: items of a card list get a white card
 * background rounded by their place in their group: 1 the first item, 2 a middle one, 3 the last
 * one, 4 a lone item (0 is none).
 */
public class NearCardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    private NearCardListHelper() {
    }

    /**
     * Returns the place of the preference among the visible preferences of its group.
     */
    public static int getPositionInGroup(Preference preference) {
        PreferenceGroup group = preference.getParent();
        if (group == null) {
            return NONE;
        }
        int index = -1;
        int visibleCount = 0;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            if (!child.isVisible()) {
                continue;
            }
            if (child == preference) {
                index = visibleCount;
            }
            visibleCount++;
        }
        if (index < 0) {
            return NONE;
        }
        if (visibleCount == 1) {
            return FULL;
        }
        if (index == 0) {
            return HEAD;
        }
        return index == visibleCount - 1 ? TAIL : MIDDLE;
    }

    /**
     * Gives the item view a card background rounded for its place.
     */
    public static void setItemCardBackground(View view, int positionInGroup) {
        if (positionInGroup == NONE) {
            return;
        }
        float radius = 16 * view.getResources().getDisplayMetrics().density;
        boolean roundTop = positionInGroup == HEAD || positionInGroup == FULL;
        boolean roundBottom = positionInGroup == TAIL || positionInGroup == FULL;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float top = roundTop ? radius : 0f;
        float bottom = roundBottom ? radius : 0f;
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(background);
    }
}
