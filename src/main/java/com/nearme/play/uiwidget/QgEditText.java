/*
 * A thin subclass of the uikit NearEditText that forwards the three standard view constructors and
 * adds no behavior of its own to them.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;

public class QgEditText extends NearEditText {
    public QgEditText(Context context) {
        super(context);
    }

    public QgEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
