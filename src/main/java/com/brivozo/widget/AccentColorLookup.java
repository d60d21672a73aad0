/*
 * Maps a style key to a color id; when DeviceChecks reports brand "BP", ShapeIdMap is consulted
 * first, and otherwise the local table answers.
 */
package com.brivozo.widget;

import android.util.SparseIntArray;

import resources.ColorIds;

import device.DeviceChecks;
import ui.style.ShapeIdMap;

class AccentColorLookup {
    private static SparseIntArray colors = new SparseIntArray();

    static {
        colors.put(0, ColorIds.ACCENT);
    }

    static int lookup(int styleRes) {
        int result = -1;
        if (DeviceChecks.getBrand().equals("BP")) {
            result = ShapeIdMap.getValues().get(styleRes, -1);
        }

        // A -1 from ShapeIdMap, or a brand other than "BP", falls back to colors, which returns 0
        // for any key but 0.
        return result == -1 ? colors.get(styleRes) : result;
    }
}
