// Stand-in for the color support library's TintTypedArray: the styled attributes of a view or dialog, under the kit's short method names.
package color.support.v7.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class TintTypedArray {

    private final TypedArray mWrapped;

    private TintTypedArray(TypedArray array) {
        mWrapped = array;
    }

    /**
     * Obtains the styled attributes, as Context.obtainStyledAttributes does.
     */
    public static TintTypedArray a(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes) {
        return new TintTypedArray(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Recycles the attributes; the array is not to be used afterwards.
     */
    public void b() {
        mWrapped.recycle();
    }
}
