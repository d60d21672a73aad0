/*
 * Top-tip row for system messages that binds exactly like its text parent. Its onClick passes the
 * clicked view and the holder's current message to the configured listener when one is present.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

public class IMMessageSystemTopTipsViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {

    public IMMessageSystemTopTipsViewHolder(View itemView,
                                         int viewType,
                                         IMMessageAdapter adapter) {
        super(itemView, viewType, adapter);
    }

    @Override
    public void bindData(int position, MessageDetails message, final ViewClickListener listener) {
        // Pure delegation to the text holder's binding.
        super.bindData(position, message, listener);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener config is set.
        if (getConfig() != null) {
            getConfig().onViewClicked(v, getMessage());
        }
    }
}
