/*
 * Lays card items out in a grid by giving each item view absolute margins inside a frame. setItems
 * clears the old views and holders, picks 4 columns when the item count is a multiple of 4 and 3
 * otherwise, and creates one holder per item through the adapter. bindHolders later fills those
 * holders by position. setViewHolderMarginTop has to be called before setItems for its row height
 * to apply.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;

import app.util.DisplayUtils;

public class BaseHorizontalCardFrameLayout extends CardFrameLayout {
    public BaseHorizontalCardFrameLayout(Context context) {
        super(context);
    }

    public BaseHorizontalCardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHorizontalCardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Positions come from the index. With 3 columns, item i sits at left 12+108*col, top 140*row.
     * With 4 columns it sits at left 16+77*col, top topMargin*row, or 150*row when topMargin is 0.
     * Example: 8 items give 4 columns, and item 5 (col 1, row 1) gets margins 93 and 150 when
     * topMargin is 0.
     */
    private void addHolders(TransCardItemAdapter adapter, int columns, int topMargin) {
        int row;
        int col;
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView);
            if (columns == 3) {
                col = i % 3;
                row = i / 3;

                setMargins(viewHolder.itemView, (float) (12 + col * 108), row * 140, 0, 0);
            } else {
                col = i % 4;
                row = i / 4;

                if (topMargin != 0) {
                    setMargins(viewHolder.itemView, col * 77 + 16, row * topMargin, 0, 0);
                } else {
                    setMargins(viewHolder.itemView, (float) (16 + col * 77), row * 150, 0, 0);
                }
            }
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

    private int columns = 4;

    @Override
    public void setItems(TransCardItemAdapter adapter, int cardRankLocation) {
        this.itemCount = cardRankLocation;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }

        // Example: 6 items give 3 columns, as two rows of 3. 0 items give 4 columns and no views.
        columns = cardRankLocation % 4 == 0 ? 4 : 3;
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
