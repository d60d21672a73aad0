/*
 * COUIToolbar subclass whose constructors forward to the parent and which exposes title setters
 * taking either a string resource id or a String.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class QgToolbar extends COUIToolbar {

    public QgToolbar(Context context) {
        super(context);
    }

    public QgToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
    }

    /**
     * Takes a String and hands it to the parent's setTitle, adding no handling of its own.
     */
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
