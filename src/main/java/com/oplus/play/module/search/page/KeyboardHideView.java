/*
 * Hides the soft keyboard as soon as a touch starts anywhere inside this container, without taking
 * the touch from its children.
 */
package com.oplus.play.module.search.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nd.KeyboardUtils;

public class KeyboardHideView extends FrameLayout {

    public KeyboardHideView(@NonNull Context context) {
        super(context);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the initial down event triggers the hide, so it happens once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getContext(), this);
        }
        // Returning false never intercepts, so the gesture still reaches the children.
        return false;
    }
}
