/*
 * Hides the soft keyboard each time a touch starts anywhere inside this container, while leaving
 * the touch itself to the child views.
 */
package com.nearme.play.module.search.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.common.util.KeyboardUtil;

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
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN acts, so a gesture hides the keyboard once and not on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(getContext(), KeyboardHideView.this);
        }
        // Returning false never intercepts, so children still receive the whole gesture.
        return false;
    }
}
