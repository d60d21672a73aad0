package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for the garberex appcompat kit's COUILinearLayoutManager (which the kit places in the
 * androidx package): a plain LinearLayoutManager.
 */
public class COUILinearLayoutManager extends LinearLayoutManager {

    public COUILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
