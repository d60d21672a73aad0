/*
 * Holds one shared static SparseIntArray that maps key 0 to the icon style id, filled once in the
 * static block.
 */
package ui.style;

import android.util.SparseIntArray;

import app.resources3.BindRealNameRequest;

public class IconIdMap {
    private static SparseIntArray values = new SparseIntArray();

    public static SparseIntArray getValues() {
        return values;
    }

    static {
        values.put(0, BindRealNameRequest.iconStyle);

    }
}
