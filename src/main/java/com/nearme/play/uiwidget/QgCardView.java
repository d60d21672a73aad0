/*
 * A thin subclass of androidx CardView that forwards all three standard view constructors without
 * adding behavior.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class QgCardView extends CardView {
    public QgCardView(Context context) {
        super(context);
    }

    public QgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
