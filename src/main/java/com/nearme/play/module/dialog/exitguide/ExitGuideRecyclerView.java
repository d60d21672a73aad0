/*
 * A RecyclerView that never intercepts touch events, so a gesture that begins on a child stays
 * with that child even if it becomes a drag; the list still gets events through onTouchEvent when
 * no child consumes them.
 */
package com.nearme.play.module.dialog.exitguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ExitGuideRecyclerView extends RecyclerView {

    public ExitGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExitGuideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitGuideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
