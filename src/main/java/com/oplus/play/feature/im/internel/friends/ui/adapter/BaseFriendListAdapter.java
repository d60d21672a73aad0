/*
 * Keeps an ordered list of typed rows for a RecyclerView and leaves how each row is built and
 * filled to subclasses through createItemView and bindItemView. onCreateViewHolder and
 * onBindViewHolder are final and only forward to those two hooks, so subclasses cannot bypass
 * them. Each row's view type is its ListItem.type, and subclasses report clicks through the shared
 * ItemActionListener.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFriendListAdapter extends RecyclerView.Adapter {

    /**
     * The action code says which control was used; the subclasses pick the codes, for example 2
     * for an accept tap and 5 for a head tap in NewFriendAdapter.
     */
    public interface ItemActionListener {
        void onItemAction(int action, ListItem item, int position);
    }

    /**
     * The subclasses decide what data holds for each type: an Integer count for type 1 and a
     * FriendInfo for type 2 in FriendListAdapter, and an ApplyInfo for type 3 in NewFriendAdapter.
     */
    public static class ListItem {
        public int type;
        public Object data;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    protected Context context;

    protected ItemActionListener listener;

    /**
     * This list is changed in place and never reassigned, so subclasses can index into it
     * directly.
     */
    protected List<ListItem> items = new ArrayList<>();

    public BaseFriendListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public @NonNull final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        // The parent ViewGroup is passed on as the itemView argument of createItemView.
        return createItemView(context, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {

        bindItemView(holder, position);
    }

    public void setItems(List<ListItem> items) {
        // The rows are copied into this adapter's own list, so later changes to the caller's list
        // do not change what is shown.
        this.items.clear();
        this.items.addAll(items);
        // The whole list is redrawn with no diffing, which also drops any running row animations.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored without an error; a valid removal notifies only
        // that row so RecyclerView can animate it.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    protected abstract RecyclerView.ViewHolder createItemView(
            Context context, View itemView, int type);

    protected abstract void bindItemView(
            @NonNull RecyclerView.ViewHolder holder, int position);

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
