/*
 * Checkbox subclass of the library checkbox; it forwards all three constructors unchanged and adds
 * no behaviour of its own.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.checkbox.COUICheckBox;

public class QgCheckBox extends COUICheckBox {
    public QgCheckBox(Context context) {
        super(context);
    }

    public QgCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
