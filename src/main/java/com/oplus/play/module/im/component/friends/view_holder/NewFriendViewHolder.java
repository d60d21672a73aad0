/*
 * Header row for new friends that shows how many are pending and, when tapped, reports event 1
 * with a type-1 item carrying no data.
 */
package com.oplus.play.module.im.component.friends.view_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.adapter.BaseFriendListAdapter;

public class NewFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View contentView;
    private BaseFriendListAdapter.ItemClickListener listener;
    private TextView newFriendText;

    public NewFriendViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
        contentView.setOnClickListener(this);
        newFriendText = contentView.findViewById(R.id.new_friend_text);
        // The count text starts hidden until a positive count is set.
        setNewFriendCount(0);
    }

    public static NewFriendViewHolder create(Context context, BaseFriendListAdapter.ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.friends_list_item_new_friend, null);
        NewFriendViewHolder holder = new NewFriendViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    private void setListener(BaseFriendListAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A count of zero or less hides the text, and a positive count, such as 3, is formatted into
     * friend_new_friend_text.
     */
    public void setNewFriendCount(int count) {
        if (count > 0) {
            newFriendText.setVisibility(View.VISIBLE);
            newFriendText.setText(contentView.getContext().getString(R.string.friend_new_friend_text, count));
        } else {
            newFriendText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the content view takes the click, and the reported position is always 0.
            listener.onItemClick(1, new BaseFriendListAdapter.ListItem(1, null), 0);
        }
    }
}
