/*
 * Linear card container. setItems creates one item view per position through the adapter and keeps
 * the holders in order, bindHolders binds holder i to position i, and addAndBind does both in a
 * single pass. Each item view is added with wrap-content size and weight 1, so the children split
 * the leftover space evenly along the layout's orientation.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardLinearLayout extends LinearLayout {
    public CardLinearLayout(Context context) {
        super(context);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int itemCount;

    /**
     * Holders in position order. getViewHolders returns this list itself.
     */
    protected List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = new ArrayList<>();

    protected TransCardItemAdapter adapter;

    /**
     * Returns early before any setItems. After it, reads exactly itemCount holders by index.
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
        // One params object is shared by every child added in the loop below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView, layoutParams);

            viewHolders.add(viewHolder);

        }
    }


    /**
     * Creates and binds in one pass, recording holders so later bindHolders calls use
     * the current views.
     */
    public void addAndBind(TransCardItemAdapter adapter, int cardRankLocation) {
        this.itemCount = cardRankLocation;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView, layoutParams);
            viewHolders.add(viewHolder);
            // Each item is bound right after its view is attached to this layout and its holder
            // recorded.
            adapter.onBindViewHolder(viewHolder, i);
        }
    }

    public List<TransCardItemAdapter.TransCardItemViewHolder> getViewHolders() {
        return viewHolders;
    }
}
