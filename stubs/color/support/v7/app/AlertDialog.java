// Stand-in for the color support library's AlertDialog: androidx's AlertDialog, with the kit's codes for the types of list items.
package color.support.v7.app;

import android.content.Context;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    /**
     * The item type codes of a colour-themed list dialog: a[0] a normal item, a[1] a warning item
     * (shown in the warning colour).
     */
    public static final int[] a = {0, 1};

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
