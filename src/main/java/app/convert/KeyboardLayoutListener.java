/*
 * Resizes an attached view to follow the bottom edge of the window's visible frame, which moves
 * when a soft keyboard opens or closes. attachToView registers the global-layout callback and
 * remembers the view's original height. release unregisters it and restores that height, so it
 * must come after attachToView.
 */
package app.convert;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int lastVisibleHeight;
    private int originalHeight;
    private int maxHeightDelta = 0;

    /**
     * 可见区域高度变化超过该值时才调整布局，以50作为判断依据
     */
    private static final int minKeyboardHeight = 50;

    @Override
    public void onGlobalLayout() {
        int visibleHeight = getVisibleHeight();
        int heightDifference = Math.abs(lastVisibleHeight - visibleHeight);
        // Changes of 50 px or less are ignored. On the first layout lastVisibleHeight is 0, so any
        // bottom above 50 is applied.
        if (heightDifference > minKeyboardHeight) {
            if (lastVisibleHeight > 0 && heightDifference > maxHeightDelta) {
                maxHeightDelta = heightDifference;
            }
            lastVisibleHeight = visibleHeight;
            layoutParams.height = visibleHeight;
            view.requestLayout();
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The frame's bottom coordinate, not its height, is what becomes the view height.
        return rect.bottom;
    }

    public void release() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        layoutParams.height = originalHeight;
        view.requestLayout();
    }

    public void attachToView(View view) {
        if (null != view) {
            this.view = view;
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            layoutParams = this.view.getLayoutParams();
            originalHeight = layoutParams.height;
        }
    }

}
