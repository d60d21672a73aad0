/*
 * Shows the friend list. Row 0 is always a type-1 new-friend entry holding the pending request
 * count from FriendsService, followed by one type-2 row per FriendInfo. setFriends wraps friends
 * into items and setItems puts the count row in front of them. setNewFriendCount and removeFriend
 * then update single rows in place with narrow notifications.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;
import com.oplus.play.module.im.component.friends.view_holder.NewFriendViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.im.entity.FriendInfo;

import log.Logger2;

import rt.FriendsService;
import rt.FriendsServiceKey;

public class FriendListAdapter extends BaseFriendListAdapter {

    public FriendListAdapter(Context context, OnItemActionListener itemActionListener) {
        super(context);
        setItemClickListener(itemActionListener);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendItem item = items.get(position);
        if (item == null) {
            return;
        }

        // type 1: new-friend entry, type 2: friend entry
        switch (item.type) {
            case 1:
                NewFriendViewHolder newFriendHolder = (NewFriendViewHolder) holder;
                // The entry's contentView is always hidden before its count is set; the data must
                // be an Integer.
                newFriendHolder.contentView.setVisibility(View.GONE);
                newFriendHolder.setNewFriendCount((Integer) item.data);
                break;
            case 2:
                FriendListViewHolder friendHolder = (FriendListViewHolder) holder;
                friendHolder.bindData(context, position, item);
                friendHolder.bindButtons(context, position, item);
                break;
            default:
                break;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View view, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = NewFriendViewHolder.create(this.context, itemClickListener);
                break;
            case 2:
                // Friend rows use the good_friend_list_item layout, not the plain create that
                // BlackListAdapter uses.
                holder = FriendListViewHolder.createWithLayout(this.context, itemClickListener,
                        R.layout.good_friend_list_item);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public boolean isEmpty() {
        // A list holding only the new-friend entry counts as empty: [type 1] gives true, while
        // [type 1, type 2] falls through to the base check and gives false.
        if (items.size() == 1) {
            return items.get(0).type == 1;
        }
        return super.isEmpty();
    }

    @Override
    public void setItems(List<FriendItem> items) {
        // The count is read from the friends service on every call, so each full refresh also
        // brings row 0 up to date.
        int newCount = ((FriendsService) BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class)).getNewFriendCount();
        this.items.clear();
        // Putting this row first shifts every friend row by one, so friends start at position 1.
        this.items.add(new FriendItem(1, newCount));
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the first type-2 row whose FriendInfo uid matches, through removeItem; skipping type
     * 1 avoids casting the Integer count to FriendInfo.
     */
    public void removeFriend(long uid) {
        for (int i = 0; i < items.size(); i++) {
            FriendItem item = items.get(i);
            if (item.type == 2) {
                FriendInfo f = (FriendInfo) item.data;
                if (f.uid == uid) {
                    Logger2.i("oppo_friends:FriendListPresenter", "Adapter.deleteItem, pos=" + i);
                    removeItem(i);
                    break;
                }
            }
        }
    }

    public void setFriends(List<FriendInfo> friends) {
        List<FriendItem> items = new ArrayList<>(friends.size());
        for (FriendInfo f : friends) {
            items.add(new FriendItem(2, f));
        }
        setItems(items);
    }

    /**
     * Changes nothing unless row 0 is the new-friend entry and the count differs: 3 to 3 does
     * nothing, while 3 to 5 stores 5 and refreshes row 0 alone.
     */
    public void setNewFriendCount(int count) {
        if (items.size() > 0) {
            FriendItem item = items.get(0);
            if (item.type == 1) {
                if ((int) item.data != count) {
                    item.data = count;
                    notifyItemChanged(0);
                }
            }
        }
    }
}
