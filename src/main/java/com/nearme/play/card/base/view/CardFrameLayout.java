/*
 * Card container that holds one item view per position, created through a TransCardItemAdapter and
 * kept in viewHolders. setItems rebuilds the views and holders for the given count, and
 * bindHolders binds holder i to position i. Subclasses override both methods to arrange the items
 * differently.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.ArrayList;
import java.util.List;

public class CardFrameLayout extends QgShadowCardView {
    public CardFrameLayout(Context context) {
        super(context);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int itemCount;

    /**
     * Index i holds the holder for position i. getViewHolders returns this same list rather than a
     * copy.
     */
    protected List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = new ArrayList<>();

    protected TransCardItemAdapter adapter;

    /**
     * Does nothing before setItems has created holders. After that, it expects at least itemCount
     * holders.
     */
    public void bindHolders(TransCardItemAdapter adapter) {
        if (viewHolders == null || viewHolders.size() == 0) return;
        for (int i = 0; i < itemCount; ++i) {
            adapter.onBindViewHolder(viewHolders.get(i), i);
        }
    }

    public void setItems(TransCardItemAdapter adapter, int cardRankLocation) {
        this.itemCount = cardRankLocation;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        // One params object, full width and content height, is shared by every child added below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView, layoutParams);

            viewHolders.add(viewHolder);
        }
    }

    public List<TransCardItemAdapter.TransCardItemViewHolder> getViewHolders() {
        return viewHolders;
    }
}
