/*
 * AndroidX CardView subclass whose three constructors pass their arguments straight to the
 * superclass without adding any behaviour.
 */
package com.oplus.play.standalone.uiwidget;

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

    public QgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
