/*
 * Maps a color key to a color id; when the brand is "BP", ColorIdMap is tried first, and otherwise
 * the local table answers.
 */
package com.brivozo.widget;

import android.util.SparseIntArray;

import resources.ColorIds;

import device.DeviceChecks;
import ui.style.ColorIdMap;

class ColorResourceLookup {
    private static SparseIntArray colors = new SparseIntArray();

    static {
        colors.put(0, ColorIds.PRIMARY);
    }

    static int lookup(int colorId) {
        int result = -1;
        if (DeviceChecks.getBrand().equals("BP")) {
            result = ColorIdMap.getValues().get(colorId, -1);
        }

        // A -1 result, whether from a missing ColorIdMap entry or another brand, falls back to
        // colors, which holds only key 0 and returns 0 otherwise.
        return result == -1 ? colors.get(colorId) : result;
    }
}
