package com.garberex.appcompat.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the garberex appcompat kit's COUIBaseViewHolder: a view holder that binds one
 * item of type T at a position.
 */
public abstract class COUIBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public COUIBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Binds the item; the adapter calls this, and it hands over to {@link #a(Object, int)}.
     */
    public void bind(T item, int position) {
        a(item, position);
    }

    /**
     * Fills the holder's views from the item at the given position.
     */
    public abstract void a(T item, int position);
}
