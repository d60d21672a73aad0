package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the garberex appcompat kit's COUIPanelContentLayout: the body of a bottom panel,
 * a drag handle above the panel's content.
 */
public class COUIPanelContentLayout extends LinearLayout {
    private final View dragView;
    private final FrameLayout contentContainer;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        dragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(Color.argb(0x33, 0, 0, 0));
        handle.setCornerRadius(2 * density);
        dragView.setBackground(handle);
        LayoutParams dragParams = new LayoutParams((int) (32 * density), (int) (4 * density));
        dragParams.gravity = Gravity.CENTER_HORIZONTAL;
        dragParams.topMargin = (int) (8 * density);
        dragParams.bottomMargin = (int) (8 * density);
        addView(dragView, dragParams);
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getDragView() {
        return dragView;
    }

    void setContent(View content) {
        contentContainer.removeAllViews();
        if (content != null) {
            contentContainer.addView(content);
        }
    }
}
