package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the item touch listeners: subclasses handle the touch and call this first; on its own it
 * consumes nothing.
 */
public class BaseTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
