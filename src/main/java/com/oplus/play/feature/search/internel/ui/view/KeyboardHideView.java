/*
 * A FrameLayout that hides the soft keyboard whenever a touch gesture starts anywhere inside it,
 * without taking the touch away from its children.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.play.middleware.comp.common.util.KeyboardUtil;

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
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideSoftKeyboard(getContext(), this);
        }
        // Returning false never intercepts, so children still get the whole gesture; only
        // ACTION_DOWN hides the keyboard, once per gesture rather than on every move.
        return false;
    }
}
