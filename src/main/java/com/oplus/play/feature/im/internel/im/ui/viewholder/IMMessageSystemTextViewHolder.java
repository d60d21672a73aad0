/*
 * Text row for system messages that may show an extra action view. The action is shown only for
 * view type 2 when MessageBindings marks the message as a special type. Taps on the action are
 * forwarded to the configured listener together with the current message.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.module.im.R;

import app.friend.listener.ViewClickListener;

import app.im.ui.MessageBindings;

import im.message.MessageDetails;

public class IMMessageSystemTextViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {

    TextView systemActionView;

    public IMMessageSystemTextViewHolder(View itemView,
                                         int viewType,
                                         IMMessageAdapter adapter) {
        super(itemView, viewType, adapter);
        systemActionView = itemView.findViewById(R.id.message_system_action);
        // Registered once in the constructor; onClick reads the message at tap time, so it follows
        // rebinding.
        systemActionView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, MessageDetails message, final ViewClickListener listener) {
        super.bindData(position, message, listener);
        // Both conditions are rechecked on every bind, so a recycled row hides the action for
        // other messages.
        if (getViewType() == 2
                && MessageBindings.isSpecialType(message)) {
            systemActionView.setVisibility(View.VISIBLE);
        } else {
            systemActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener config is set.
        if (getConfig() != null) {
            getConfig().onViewClicked(v, getMessage());
        }
    }
}
