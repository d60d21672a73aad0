/*
 * Shows a message whose JSON content holds a title, an image URL and a jump package. bindData
 * decodes the content, fills the description and image, and stores the message itself as a tag on
 * the row. The row's own click handler reads that tag back, decodes the content again, reports the
 * click and asks the app to check the jump package.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.MessageClickListener;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import ct.TextImgMessageDto;

import gf.ImageLoader2;

import app.util.JsonUtils;

import log.Logger2;

import xs.ImReporter;

import yt.ChatMessage;

public class IMMessageTextImgViewHolder extends IMMessageViewHolder implements View.OnClickListener {

    private ImageView imageView;
    private TextView descView;

    public IMMessageTextImgViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getImCallback());
        imageView = (ImageView) rootView.findViewById(R.id.iv_img);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, final ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        String content = message.getContent();
        TextImgMessageDto info = JsonUtils.fromJson(content, TextImgMessageDto.class);
        Logger2.debug("IMMessageTextImgViewHolder", "content=" + content + " info=" + info);
        // Content that does not decode clears the views and the tag.
        if (info == null){
            descView.setText(null);
            imageView.setImageResource(R.color.im_assistant_img_default);
            itemView.setTag(R.id.tag_data, null);
            return;
        }
        descView.setText(info.getTitle());
        ImageLoader2.load(imageView, info.getImageUrl(), R.color.im_assistant_img_default);
        // The tag is the only link between bind and click, and a null tag makes the click do
        // nothing.
        itemView.setTag(R.id.tag_data, message);
    }

    @Override
    public void onClick(View v) {
        try {
            ChatMessage message = (ChatMessage) v.getTag(R.id.tag_data);
            if (message == null || message.getContent() == null) {
                return;
            }
            String content = message.getContent();
            TextImgMessageDto info = JsonUtils.fromJson(content, TextImgMessageDto.class);
            if (info == null) {
                return;
            }
            // The report is sent before the package check, and only for content that decodes.
            ImReporter.reportMessageClick(message.getSourceId(), content, false);
            BaseApp.getInstance().checkAppInstalled(getContext2(), info.getJumpPkg(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
