/*
 * A thin subclass of NearCheckBox that forwards the three standard view constructors and adds no
 * behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearCheckBox;

public class QgCheckBox extends NearCheckBox {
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
