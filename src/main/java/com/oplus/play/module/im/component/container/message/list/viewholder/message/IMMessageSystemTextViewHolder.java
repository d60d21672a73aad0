/*
 * Extends the plain text row with a voice-invitation button. The button is shown only on rows of
 * view type 2 whose message MessageUtils identifies as a voice invitation, and tapping it passes
 * the button and the bound message to the extra-info callback.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;
import android.widget.TextView;

import au.MessageClickListener;

import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import xs.MessageUtils;

import yt.ChatMessage;

public class IMMessageSystemTextViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {
    TextView voiceInvitationView;

    public IMMessageSystemTextViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter);
        voiceInvitationView = (TextView) rootView.findViewById(R.id.tv_send_voice_invitation);
        voiceInvitationView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        if (getViewType() == 2 && MessageUtils.isVoiceInvitation(message)) {
            voiceInvitationView.setVisibility(View.VISIBLE);
        } else {
            voiceInvitationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped when no extra-info callback is set.
        if (getExtraInfo() != null) {
            getExtraInfo().onMessageClick(v, getMessage());
        }
    }
}
