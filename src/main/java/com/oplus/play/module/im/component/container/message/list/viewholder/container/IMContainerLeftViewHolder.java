/*
 * Bubble row for the left side, where the status view follows the content. bind only defers to the
 * shared left/right logic.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import au.MessageClickListener;

import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import yt.ChatMessage;

public class IMContainerLeftViewHolder extends IMContainerLeftOrRightViewHolder {
    public IMContainerLeftViewHolder(View itemView, int type, int itemType, IMMessageAdapter adapter) {
        super(itemView, type, itemType, adapter, Side.Left);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageClickListener listener) {
        super.bind(position, message, listener);
    }
}
