/*
 * Binds a list of items to COUIBaseViewHolder instances and reports item clicks to an optional
 * BattleCallback with the clicked position and item. The list must be set through setItems before
 * the adapter is counted or bound, since both read it directly.
 */
package com.garberex.appcompat.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.BattleCallback;

public abstract class COUIBaseAdapter<T, VH extends COUIBaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected List<T> items;
    protected BattleCallback<T> itemClickListener;

    private void dispatchItemClick(int position, View itemView) {
        // When no listener is set, clicks are ignored.
        if(itemClickListener != null) {
            itemClickListener.onItemClick(position, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The click lambda reads the holder's current adapter position, so it stays correct after
        // inserts or removals without a rebind.
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // NO_POSITION means the holder has no current adapter position, so the click is
            // dropped.
            if (current != RecyclerView.NO_POSITION) {
                dispatchItemClick(current, v);
            }
        });
        holder.bind(items.get(position), position);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
