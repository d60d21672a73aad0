/*
 * Builds one tab's row: a centred single-line text and a top-aligned hint red dot. setTab and
 * update swap the tab's custom view in at index 0, taking it from any old parent first, and hide
 * the text while it shows; a click hands selection back to the tab.
 */
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * Stand-in for the garberex appcompat kit's COUITabView: the view of one tab, showing the tab's
 * text (or its custom view) and a hint red dot.
 */
public class COUITabView extends LinearLayout {
    private final TextView textView;
    private final COUIHintRedDot hintRedDot;
    private b_2 tab;
    private View shownCustomView;

    public COUITabView(Context context) {
        this(context, null);
    }

    public COUITabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintRedDot = new COUIHintRedDot(context);
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.gravity = Gravity.TOP;
        addView(hintRedDot, dotParams);
        setOnClickListener(v -> {
            if (tab != null) {
                tab.t();
            }
        });
    }

    void setTab(b_2 tab) {
        this.tab = tab;
        update();
    }

    TextView getTextView() {
        return textView;
    }

    COUIHintRedDot getHintRedDot() {
        return hintRedDot;
    }

    void update() {
        View customView = tab == null ? null : tab.customView;
        if (shownCustomView != customView) {
            if (shownCustomView != null) {
                removeView(shownCustomView);
            }
            if (customView != null) {
                ViewParent oldParent = customView.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(customView);
                }
                addView(customView, 0);
            }
            shownCustomView = customView;
        }
        textView.setVisibility(customView == null ? VISIBLE : GONE);
        textView.setText(tab == null ? null : tab.text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setSelected(selected);
        if (shownCustomView != null) {
            shownCustomView.setSelected(selected);
        }
    }
}
