/*
 * A FrameLayout that inflates a layout holding a horizontal QgRecyclerView and exposes that list
 * for callers to fill. Every constructor runs initView. initView adds the inflated view at full
 * size, sets this view's own params to full width and wrapped height, and installs a horizontal
 * QgLinearLayoutManager. Padding, grid mode and item spacing are then applied to that list through
 * the setters. Touch dispatch is left to the framework, and onTouchEvent never claims an event.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.DisplayUtils;

public class HorizontalScrollViewTitleIncludedWithIndicator extends FrameLayout {

    private QgRecyclerView recyclerView;
    private int itemSpace = 10;
    /**
     * Constant false; its only use is as the return value of onTouchEvent.
     */
    private final boolean showIndicator = false;

    /**
     * Each item gets a right-hand gap only, including after the last, taken from space through
     * DisplayUtils.dpToPxByResources.
     */
    class ItemSpaceDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);

        }
    }

    public HorizontalScrollViewTitleIncludedWithIndicator(@NonNull Context context) {
        super(context);
        initView();
    }

    public HorizontalScrollViewTitleIncludedWithIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalScrollViewTitleIncludedWithIndicator(@NonNull Context context, @Nullable AttributeSet attrs,
                                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_title_included_with_indicator_scroll_layout, null, false);
        super.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This view's own params are RecyclerView.LayoutParams, with full width and wrapped
        // height.
        super.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The generic cast requires R.id.recycler_view to be a QgRecyclerView.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

    }

    public void setRecyclerPadding(int left, int top, int right, int bottom,
                                   boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        // With clipToPadding false, items are drawn into the padding area as they scroll; with
        // true, they are clipped to the inner area.
        recyclerView.setClipToPadding(clipToPadding);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes straight to super; this view never changes whether its parent may intercept.
        return super.dispatchTouchEvent(ev);
    }


    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        // Always false, so after super runs this view does not consume the event, and the event
        // goes back up to the parent.
        return showIndicator ;
    }

    public void setGridLayoutMode(int count) {
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Replaces the linear manager. In horizontal orientation count is the number of rows, and
        // it must be at least 1.
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Each call adds another decoration.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(itemSpace));
    }
}
