package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the garberex appcompat kit's COUIToolbar: a toolbar that hands out its title view
 * and can centre its title.
 */
public class COUIToolbar extends Toolbar {
    private boolean titleCenterStyle;

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the view showing the title, or null while there is no title.
     */
    public View getTitleView() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return child;
            }
        }
        return null;
    }

    public void setIsTitleCenterStyle(boolean centerStyle) {
        titleCenterStyle = centerStyle;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View titleView = titleCenterStyle ? getTitleView() : null;
        if (titleView != null) {
            int centeredLeft = (getWidth() - titleView.getWidth()) / 2;
            titleView.offsetLeftAndRight(centeredLeft - titleView.getLeft());
        }
    }
}
