/*
 * Shows blocked users. Every row uses a FriendListViewHolder with its data and buttons bound,
 * whatever its view type, and a row can be removed by the blocked user's oid.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;

public class BlackListAdapter extends BaseFriendListAdapter {


    public BlackListAdapter(Context context, OnItemActionListener listener) {
        super(context);
        setItemClickListener(listener);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendItem item = items.get(position);
        if (item == null) {
            return;
        }
        FriendListViewHolder realHolder = (FriendListViewHolder) holder;
        realHolder.bindData(context, position, item);
        realHolder.bindButtons(context, position, item);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View view, int viewType) {
        // Ignores viewType and the parent, building each holder from the adapter's own context and
        // listener.
        return FriendListViewHolder.create(this.context, itemClickListener);
    }

    /**
     * A linear scan over rows whose data is a BlackListInfo; only the first matching oid is
     * removed, and an oid that isn't found leaves the list unchanged. Breaking right after the
     * removal also keeps the index loop from skipping the item that shifted into place.
     */
    public void removeByOid(long oid) {
        for (int i = 0; i < items.size(); i++) {
            FriendItem item = items.get(i);
            Object data = item.data;
            if (data instanceof BlackListInfo) {
                if (oid == ((BlackListInfo) data).getOid()) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }
}
