package resource;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Text colours of the context's theme.
 */
public class TextColorHelper {

    /**
     * The theme's accent colour for highlighted text, else its primary text colour.
     */
    public static int getTextColor(Context context, boolean highlighted) {
        int attr = highlighted ? android.R.attr.colorAccent : android.R.attr.textColorPrimary;
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
