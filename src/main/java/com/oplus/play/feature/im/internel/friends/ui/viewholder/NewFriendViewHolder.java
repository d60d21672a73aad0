/*
 * A holder for a fixed entry row whose click reports action 1 with a new type-1 item that has null
 * data, at position 0. onClick does nothing while listener is null.
 */
package com.oplus.play.feature.im.internel.friends.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;

/**
 * 功能描述: 新朋友入口的视图
 */
public class NewFriendViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    /**
     * Passes the entry's item view to the base holder.
     */
    protected NewFriendViewHolder(View itemView) {
        super(itemView);
    }

    private BaseFriendListAdapter.ItemActionListener listener;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // 动作1，类型1的item，位置0
            listener.onItemAction(1,
                    new BaseFriendListAdapter.ListItem(1, null), 0);
        }
    }
}
