/*
 * Binds plain text into a chat bubble whose styling depends on the message type. Type 1000 gets
 * white text on a bubble tinted by ThemeUtils, and type 2000 gets the friend bubble with a text
 * colour that switches for dark mode. Subclasses reuse this bind and the textView it finds.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import au.MessageClickListener;

import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import nd.ThemeUtils;

import yt.ChatMessage;

public class IMMessageTextViewHolder extends IMMessageViewHolder {
    TextView textView;
    Context context;

    public IMMessageTextViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getImCallback());
        this.context = rootView.getContext();
        textView = (TextView) rootView.findViewById(R.id.tv_msg);
    }

    @Override
    public void bindData(int position, ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        textView.setText(message.getContent());
        // Other message types leave the colour and background that the recycled view already had.
        if (message.getMessageType() == 1000) {
            textView.setTextColor(context.getResources().getColor(R.color.qgWhite));
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.im_item_message_text_fd8326_bg, context.getTheme());
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the tint does not change other
                // users of the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(drawable, ThemeUtils.getBubbleTint(context, false));
                textView.setBackground(drawable);
            } else {
                // Without a drawable, the untinted background resource is set instead.
                textView.setBackgroundResource(R.drawable.im_item_message_text_fd8326_bg);
            }
        } else if (message.getMessageType() == 2000)  {
            textView.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_85));
            textView.setBackgroundResource(R.drawable.im_item_message_text_friend_bg);
        }
    }
}
