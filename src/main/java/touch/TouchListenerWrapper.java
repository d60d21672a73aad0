package touch;

import android.view.View;
import android.view.ViewParent;

/**
 * Touch state of a draggable view: while it is touched, its parent is asked not to take the
 * gesture over, so the drag stays with the view.
 */
public class TouchListenerWrapper {

    private final View parent;

    /**
     * touchSlop is the distance the caller counts as a drag; the parent is held off from the first
     * touch, whatever the distance.
     */
    public TouchListenerWrapper(View parent, int touchSlop) {
        this.parent = parent;
    }

    public void setTouching(boolean touching) {
        if (parent instanceof ViewParent) {
            ((ViewParent) parent).requestDisallowInterceptTouchEvent(touching);
        }
    }
}
