package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the nearx uikit's NearToolbar: an androidx Toolbar that can host a search view.
 */
public class NearToolbar extends Toolbar {

    public NearToolbar(Context context) {
        super(context);
    }

    public NearToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout params of a toolbar child, under the toolbar's own name.
     */
    public static class LayoutParams extends Toolbar.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Puts the search view into the toolbar with the given layout params, moving it from any
     * parent it had.
     */
    public void setSearchView(View searchView, LayoutParams params) {
        if (searchView.getParent() instanceof ViewGroup) {
            ((ViewGroup) searchView.getParent()).removeView(searchView);
        }
        addView(searchView, params);
    }
}
