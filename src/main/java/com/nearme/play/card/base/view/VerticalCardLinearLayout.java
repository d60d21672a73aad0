/*
 * Lays out card items by creating every view holder up front and adding its view as a direct
 * child, with no recycling. setItems rebuilds the children and the holder list from the adapter.
 * bindHolders then binds each stored holder to its index through the vertical adapter. setItems
 * must run before bindHolders, and bindHolders expects a VerticalTransCardItemAdapter.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直卡片布局，直接添加各子项视图
 */
public class VerticalCardLinearLayout extends CardLinearLayout {

    public VerticalCardLinearLayout(Context context) {
        super(context);
    }

    public VerticalCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCardLinearLayout(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItems(TransCardItemAdapter adapter, int itemCount) {
        this.itemCount = itemCount;
        this.adapter = adapter;
        // Old children are dropped first, so calling this again replaces the items rather than
        // appending to them.
        removeAllViews();
        // viewHolders may be null here, so it is cleared when present and created otherwise.
        if (this.viewHolders != null) {
            this.viewHolders.clear();
        } else {
            this.viewHolders = new ArrayList<>();
        }
        for (int i = 0; i < this.itemCount; i++) {
            // The loop index is passed as the view type, so each position can get its own kind of
            // view.
            RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            this.addView(viewHolder.itemView);
            ((List) this.viewHolders).add(viewHolder);
        }
    }

    @Override
    public void bindHolders(TransCardItemAdapter adapter) {
        if (this.viewHolders == null || this.viewHolders.size() == 0) {
            return;
        }
        // Loops up to itemCount from the last setItems. The holder list must have at least that
        // many entries, and the adapter cast fails for any other adapter type.
        for (int i = 0; i < this.itemCount; i++) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = this.viewHolders.get(i);
            ((VerticalTransCardItemAdapter) adapter).onBindViewHolder(viewHolder, i);
        }
    }
}
