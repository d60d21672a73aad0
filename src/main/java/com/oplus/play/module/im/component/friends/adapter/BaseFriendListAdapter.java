/*
 * Base RecyclerView adapter holding a list of FriendItem, each a view type plus untyped data.
 * Binding and holder creation go to two subclass hooks, and because the Adapter's own bind and
 * create methods are final, those hooks are the only way to extend them. View types come straight
 * from each item's type field, and row clicks go to one shared OnItemActionListener.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFriendListAdapter extends RecyclerView.Adapter {

    protected Context context;
    /**
     * setItems copies into this list rather than keeping the caller's list.
     */
    protected List<FriendItem> items = new ArrayList<>();
    protected OnItemActionListener itemClickListener;

    public BaseFriendListAdapter(Context context) {
        this.context = context;
    }

    protected abstract void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(Context context, View view, int viewType);

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Positions out of range, such as -1 or size(), are ignored instead of throwing.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItemClickListener(OnItemActionListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Replaces every row and refreshes the whole list; the elements are copied in, so later
     * changes to the caller's list don't reach the adapter.
     */
    public void setItems(@NonNull List<FriendItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent group is passed as the view argument; the subclasses shown ignore it.
        return createItemViewHolder(context, parent, viewType);
    }

    public static class FriendItem {

        /**
         * The runtime type depends on type; in FriendListAdapter it is an Integer count for type 1
         * and a FriendInfo for type 2.
         */
        public Object data;

        public int type;

        public FriendItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int type, FriendItem item, int pos);
    }
}
