/*
 * Shows a plain text message and styles its bubble by the owner code: owner 1000 gets white text
 * on a background tinted with the theme color, and owner 2000 gets the friend text color and
 * friend background.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import im.message.MessageDetails;

import app.friend.listener.ViewClickListener;

import com.nearme.play.R;

import app.ui.ColorParser;

public class IMMessageTextViewHolder extends IMMessageViewHolder {

    Context context;
    TextView textView;
    public IMMessageTextViewHolder(View itemView, int viewType, IMMessageAdapter adapter) {
        super(itemView, viewType);
        context = itemView.getContext();
        textView = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void bindData(int position, MessageDetails data, ViewClickListener config) {
        super.bindData(position, data, config);
        textView.setText(data.getMessageContent());
        // Other owner values, such as 3000, leave the text color and background as the view last
        // had them, which on a recycled row may be another message's styling.
        if(data.getOwner() == 1000){
            textView.setTextColor(context.getResources().getColor(R.color.qgWhite));
            Resources resources = context.getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.im_item_message_text_fd8326_bg, context.getTheme());
            if (drawable != null) {
                // mutate gives this wrapped drawable its own state, so tinting it does not change
                // other bubbles loaded from the same resource.
                Drawable wrapDrawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(wrapDrawable, ColorParser.getThemeColor(context));
                textView.setBackground(wrapDrawable);
            } else {
                textView.setBackgroundResource(R.drawable.im_item_message_text_fd8326_bg);
            }
        } else if (data.getOwner() == 2000) {
            textView.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_85));
            textView.setBackgroundResource(R.drawable.im_item_message_text_friend_bg);
        }
    }

}
