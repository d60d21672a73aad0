/*
 * Holds one shared static SparseIntArray that maps key 0 to the dimension style id. The static
 * block fills it once, and getValues returns that same instance.
 */
package ui.style;

import android.util.SparseIntArray;

import app.resources3.BindRealNameRequest;

import stylemap.AuthDialogUtils;

public class DimenIdMap implements AuthDialogUtils {
    private static SparseIntArray values = new SparseIntArray();

    public static SparseIntArray getValues() {
        return values;
    }

    static {
        values.put(0, BindRealNameRequest.dimenStyle);

    }
}
