/*
 * Shows a message whose JSON content carries a text, an image URL and a link, and opens that link
 * when the row is tapped. bindData parses the content with JsonUtils, fills the text and image
 * views and stores the MessageDetails on the row under tag_data. onClick reads that tag back,
 * parses the content again, reports the click and routes to the link. The tag is the only state
 * passed between the two, so a row whose content failed to parse ignores taps.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import im.message.MessageDetails;

import app.friend.listener.ViewClickListener;

import app.image.ImageLoader;

import log.Logger2;

import message.MessageContent;

import app.stat.ImStatReporter;

import com.nearme.play.R;

import app.util.JsonUtils;

public class IMMessageTextImgViewHolder extends IMMessageViewHolder implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView textView;

    public IMMessageTextImgViewHolder(View itemView, int viewType, IMMessageAdapter adapter) {
        super(itemView, viewType);
        imageView = itemView.findViewById(R.id.iv_img);
        textView = itemView.findViewById(R.id.tv_desc);
        // The whole row is the tap target and reaches onClick as v, which is why the tag is set on
        // itemView rather than on a child view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, MessageDetails data, ViewClickListener config) {
        super.bindData(position, data, config);
        String content = data.getMessageContent();
        MessageContent messageContent = JsonUtils.fromJson(content, MessageContent.class);
        Logger2.info("IMMessageTextImgViewHolder", "content=" + content + " info=" + messageContent);
        // Content that fails to parse leaves the text and the image as they were, so a
        // recycled row can keep showing another message's data; the tag is cleared.
        if (messageContent == null) {
            itemView.setTag(R.id.tag_data, null);
            return;
        }
        textView.setText(messageContent.getContent());
        ImageLoader.loadImageWithPlaceholder(imageView, messageContent.getImageUrl(), R.color.im_assistant_img_default);
        // The message is tagged only after both views are filled, so a tap can only act on content
        // that parsed.
        itemView.setTag(R.id.tag_data, data);
    }

    @Override
    public void onClick(View v) {
        // Any exception from the cast, the parse or the jump is caught and printed, so a tap never
        // crashes the list.
        try {
            MessageDetails data = (MessageDetails) v.getTag(R.id.tag_data);
            // Null content is rejected before parsing, and a parse that returns null is rejected
            // below, so neither the report nor the jump runs for it.
            if (data == null || data.getMessageContent() == null) {
                return;
            }
            String content = data.getMessageContent();
            MessageContent messageContent = JsonUtils.fromJson(content, MessageContent.class);
            if (messageContent == null) {
                return;
            }
            ImStatReporter.reportInviteDialogClick(data.getFriendId(), content, false);
            //跳转
            JumpRouter.jumpWithTrace(getContext(), messageContent.getLink(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
