package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the garberex appcompat kit's InnerColorRecyclerView (which the kit places in the
 * androidx package): a list nested in a card, behaving as {@link COUIRecyclerView}.
 */
public class InnerColorRecyclerView extends COUIRecyclerView {

    public InnerColorRecyclerView(Context context) {
        super(context);
    }

    public InnerColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerColorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
