/*
 * Bubble row for the right side, where the status view comes before the content. Both overrides
 * only defer to the shared left/right logic, which adds the inner message view after the status
 * view.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import au.MessageClickListener;

import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import yt.ChatMessage;

public class IMContainerRightViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerRightViewHolder(View itemView, int type, int itemType, IMMessageAdapter adapter) {
        super(itemView, type, itemType, adapter, Side.Right);
    }

    @Override
    public void bind(int position, ChatMessage messageItem, MessageClickListener listener) {
        super.bind(position, messageItem, listener);
    }

    @Override
    public void attachMessage(IMMessageViewHolder holder) {
        super.attachMessage(holder);
    }
}
