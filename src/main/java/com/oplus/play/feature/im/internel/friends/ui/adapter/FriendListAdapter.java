/*
 * Shows friends as type 2 rows, optionally after a type 1 header row that carries the new-friend
 * count. setFriends wraps FriendInfo objects into rows and replaces the list. removeFriend and
 * setNewFriendCount each change a single row. A list that holds only the header counts as empty.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.im.entity.FriendInfo;

import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.nearme.play.R;
import log.Logger2;

public class FriendListAdapter extends BaseFriendListAdapter {

    public FriendListAdapter(Context context, ItemActionListener listener) {
        super(context);
        setListener(listener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(
            Context context, View itemView, int type) {

        // Every row, header included, is inflated from item_friend_list; the holder decides how to
        // show each type.
        return FriendListViewHolder.createWithLayout(
                this.context, listener, R.layout.item_friend_list);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item == null) {
            return;
        }
        FriendListViewHolder friendListViewHolder = (FriendListViewHolder) holder;
        friendListViewHolder.bindData(context, position, item);
        friendListViewHolder.updateActionButtons(context, position, item);
    }

    @Override
    public boolean isEmpty() {
        int size = items.size();
        // Example: a list with just the header (size 1, type 1) reports empty, and a single friend
        // row does not. An empty list or one with two or more rows falls back to the base check.
        if (size == 1) {
            return items.get(0).type == 1;
        } else return super.isEmpty();
    }

    @Override
    public void setItems(List<ListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeFriend(long oid) {
        for (int i = 0; i < items.size(); i++) {

            ListItem listItem = items.get(i);
            // Only friend rows are compared, and their data is cast to FriendInfo. removeItem
            // handles the bounds check and the removal notice, and the break limits removal to the
            // first match.
            if (listItem.type == 2
                    && ((FriendInfo) listItem.data).oid == oid) {

                Logger2.log("oppo_friends:FriendListPresenter", "Adapter.deleteItem, pos=" + i);
                removeItem(i);
                break;
            }
        }
    }

    public void setFriends(List<FriendInfo> friends) {
        // The rows keep the given order and no header is added, so afterwards setNewFriendCount
        // finds no type 1 row at index 0 and changes nothing.
        List<ListItem> listItems = new ArrayList<>(friends.size());
        for (FriendInfo friend : friends) {
            listItems.add(new ListItem(2, friend));
        }
        setItems(listItems);
    }

    public void setNewFriendCount(int count) {
        if (items.size() <= 0) {
            return;
        }

        // The header item (type 1) holds the new friend count.
        ListItem item = items.get(0);
        // The header is rebound only when the count actually changes. For example, a stored 3 with
        // count 3 does nothing, while count 4 stores 4 and refreshes row 0.
        if (item.type == 1 && (int) item.data != count) {

            item.data = count;
            notifyItemChanged(0);
        }
    }

}
