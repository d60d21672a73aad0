/*
 * Places card items in a fixed four-column grid by giving each item view absolute margins in a
 * frame. setItems clears the old views and holders and creates one holder per item through the
 * adapter. bindHolders later binds them by position through a VerticalTransCardItemAdapter. Row
 * spacing comes only from viewHolderMarginTop, which has to be set before setItems.
 */
package com.nearme.play.card.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;

import app.util.DisplayUtils;

public class BaseHorizontalTagCardFrameLayout extends CardFrameLayout {
    private static final String TAG = BaseHorizontalTagCardFrameLayout.class.getSimpleName();

    public BaseHorizontalTagCardFrameLayout(Context context) {
        super(context);
    }

    public BaseHorizontalTagCardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHorizontalTagCardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ResourceAsColor")
    private void addHolders(TransCardItemAdapter adapter, int columns, int topMargin) {
        int col;
        int row;
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView);
            col = i % columns;
            row = i / columns;
            setMargins(viewHolder.itemView, col * 77 + 16, row * topMargin, 0, 0);

            viewHolders.add(viewHolder);
        }
    }

    @Override
    public void bindHolders(TransCardItemAdapter adapter) {
        // Needs setItems first, since holders are read by index up to itemCount. The adapter must
        // be a VerticalTransCardItemAdapter or the cast throws.
        if (viewHolders == null || viewHolders.size() == 0) return;
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder holder = viewHolders.get(i);
            VerticalTransCardItemAdapter itemAdapter = (VerticalTransCardItemAdapter) adapter;
            itemAdapter.onBindViewHolder(holder, i);
        }
    }

    /**
     * Fixed, so the column count does not depend on the item count.
     */
    private final int columns = 4;

    @Override
    public void setItems(TransCardItemAdapter adapter, int cardRankLocation) {
        this.itemCount = cardRankLocation;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }


        addHolders(adapter, columns, viewHolderMarginTop);
    }

    public void setMargins(View v, float l, float t, float r, float b) {
        // The cast requires the added view to carry FrameLayout.LayoutParams. All four margins are
        // replaced, each passed through dpToPxByResources.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
        p.setMargins(DisplayUtils.dpToPxByResources(getContext().getResources(), l),
                DisplayUtils.dpToPxByResources(getContext().getResources(), t),
                DisplayUtils.dpToPxByResources(getContext().getResources(), r),
                DisplayUtils.dpToPxByResources(getContext().getResources(), b));
        v.setLayoutParams(p);
    }

    private int viewHolderMarginTop = 0;

    public int getViewHolderMarginTop() {
        return viewHolderMarginTop;
    }

    public void setViewHolderMarginTop(int viewHolderMarginTop) {
        this.viewHolderMarginTop = viewHolderMarginTop;
    }
}
