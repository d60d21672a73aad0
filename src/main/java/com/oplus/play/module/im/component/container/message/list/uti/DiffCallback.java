/*
 * Compares two chat message lists for DiffUtil. Rows count as the same item only when both lists
 * hold the very same object. Contents count as equal when sender id, avatar URL, sender name and
 * extra all match.
 */
package com.oplus.play.module.im.component.container.message.list.uti;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import yt.ChatMessage;

public class DiffCallback extends DiffUtil.Callback {
    private List<ChatMessage> oldList;
    private List<ChatMessage> newList;

    public DiffCallback(List<ChatMessage> oldList, List<ChatMessage> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses equals on the old item's fields, so a null field there throws instead of comparing
        // as different.
        return oldList.get(oldItemPosition).getSenderId().equals(newList.get(newItemPosition).getSenderId())
                && oldList.get(oldItemPosition).getAvatarUrl().equals(newList.get(newItemPosition).getAvatarUrl())
                && oldList.get(oldItemPosition).getSenderName().equals(newList.get(newItemPosition).getSenderName())
                && oldList.get(oldItemPosition).getExtra().equals(newList.get(newItemPosition).getExtra());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Reference identity, so an updated copy of a message counts as a different item.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition) ;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

}
