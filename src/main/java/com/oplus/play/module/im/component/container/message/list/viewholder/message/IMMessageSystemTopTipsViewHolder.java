/*
 * Reuses the plain text row unchanged for a top tip, and its bind only delegates to the parent.
 * onClick forwards the view and the bound message to the extra-info callback when one is set.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;

import au.MessageClickListener;

import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import yt.ChatMessage;

/**
 * 系统顶部提示消息
 */
public class IMMessageSystemTopTipsViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {
    public IMMessageSystemTopTipsViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter);
    }

    @Override
    public void bindData(int position, ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
    }

    @Override
    public void onClick(View v) {
        if (getExtraInfo() != null) {
            getExtraInfo().onMessageClick(v, getMessage());
        }
    }
}
