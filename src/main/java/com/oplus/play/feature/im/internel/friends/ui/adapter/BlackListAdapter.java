/*
 * Shows blocked users with the shared FriendListViewHolder and removes a single row when a user is
 * unblocked by oid. Rows come from setItems and are bound the same way whatever their type.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;

public class BlackListAdapter extends BaseFriendListAdapter {

    public BlackListAdapter(Context context, ItemActionListener listener) {
        super(context);
        setListener(listener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(
            Context context, View itemView, int type) {

        // The context and view type passed in are ignored; every row gets the same holder type,
        // built with the adapter's own context and listener.
        return FriendListViewHolder.create(this.context, listener);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        // A null entry leaves the recycled holder showing its previous contents.
        if (item == null) {
            return;
        }
        FriendListViewHolder blackListViewHolder = (FriendListViewHolder) holder;
        blackListViewHolder.bindData(context, position, item);
        blackListViewHolder.updateActionButtons(context, position, item);
    }

    public void removeByOid(long oid) {
        for (int i = 0; i < items.size(); i++) {

            Object data = items.get(i).data;
            // Rows whose data is not a BlackListInfo are skipped. Only the first row with a
            // matching oid is removed, and the break stops the loop before the shifted indices are
            // used.
            if (data instanceof BlackListInfo
                    && oid == ((BlackListInfo) data).getOid().longValue()) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
