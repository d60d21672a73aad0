// Stand-in for the player library's TouchInterceptRelativeLayout: the controls layer of a player, which keeps touches on it from reaching the views below.
package com.nearme.player.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Its children take their touches as usual; a touch on an empty part of the layer is used up
 * here rather than passed to the list or pager under the player.
 */
public class TouchInterceptRelativeLayout extends RelativeLayout {

    public TouchInterceptRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
