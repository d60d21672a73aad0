/*
 * A recycler view built on COUIRecyclerView, with item-decoration and scroll-listener base classes
 * whose abstract callbacks receive a QgRecyclerView. Each base overrides the RecyclerView callback
 * and casts the parent before forwarding, so instances must only be attached to a QgRecyclerView.
 */
package com.nearme.play.uiwidget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public class QgRecyclerView extends COUIRecyclerView {
    public QgRecyclerView(Context context) {
        super(context);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static abstract class ItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, State state) {
            // The cast throws ClassCastException if this decoration is added to any other kind of
            // RecyclerView.
            getItemOffsets(outRect, view,  (QgRecyclerView) parent, state);
        }

        /**
         * Subclasses implement this typed overload; because the override above is not final, a
         * subclass could still replace it.
         */
        public abstract void getItemOffsets(@NonNull Rect outRect, View view, @NonNull QgRecyclerView parent, State state);
    }

    public static abstract class OnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            onScrollStateChanged((QgRecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dx and dy are passed through unchanged as the scroll amounts in pixels.
            onScrolled((QgRecyclerView) recyclerView, dx, dy);
        }

        public abstract void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState);
        public abstract void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy);
    }
}
