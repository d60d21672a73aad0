/*
 * A thin subclass of the platform ImageView that forwards the three standard view constructors and
 * adds no behavior of its own to them.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class QgImageView extends ImageView {

    public QgImageView(Context context) {
        super(context);
    }

    public QgImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
