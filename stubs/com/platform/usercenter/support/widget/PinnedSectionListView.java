// Stand-in for the account SDK's PinnedSectionListView: a ListView that keeps the current section's header drawn at its top while the list scrolls.
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    private boolean pinnedSectionEnable = true;
    private boolean shadowVisible = true;
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPinnedSectionEnable() {
        return pinnedSectionEnable;
    }

    public void setPinnedSectionEnable(boolean enable) {
        pinnedSectionEnable = enable;
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    /**
     * Whether the list draws the fading edge under the pinned header.
     */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        setVerticalFadingEdgeEnabled(visible);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!pinnedSectionEnable || !(adapter instanceof PinnedSectionAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionAdapter sections = (PinnedSectionAdapter) adapter;
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !sections.isItemPinned(adapter.getItemViewType(section))) {
            section--;
        }
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, pinnedView, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && sections.isItemPinned(adapter.getItemViewType(position))) {
                int top = getChildAt(i).getTop();
                if (top < pinnedView.getHeight()) {
                    offset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * An adapter whose rows of some view types are section headers.
     */
    public interface PinnedSectionAdapter extends ListAdapter {

        boolean isItemPinned(int viewType);
    }
}
