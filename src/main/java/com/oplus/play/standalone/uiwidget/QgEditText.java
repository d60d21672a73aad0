/*
 * Edit text subclass that adds nothing to its library superclass; each of its three constructors
 * passes its arguments straight through.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.edittext.COUIEditText;

/**
 *  EditText 封装
 */
public class QgEditText extends COUIEditText {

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
