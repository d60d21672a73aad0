package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the theme1 kit's NearRotateView: an icon (such as an expand arrow) that turns half
 * a turn each time it is toggled.
 */
public class NearRotateView extends AppCompatImageView {
    private static final long ROTATE_DURATION = 200L;

    private boolean expanded;

    public NearRotateView(Context context) {
        super(context);
    }

    public NearRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Toggles the icon, turning it to 180 degrees or back to 0.
     */
    public void c() {
        expanded = !expanded;
        animate().rotation(expanded ? 180f : 0f).setDuration(ROTATE_DURATION).start();
    }
}
