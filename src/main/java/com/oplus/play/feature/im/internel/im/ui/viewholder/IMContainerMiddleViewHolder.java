/*
 * Centered row container that adds only the message content view to the container, with no avatar
 * or status views beside it.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

/**
 * 中间条目容器，只放消息内容
 */
public class IMContainerMiddleViewHolder extends IMContainerViewHolder {

    public IMContainerMiddleViewHolder(
            View itemView,
            int viewType,
            int padding,
            IMMessageAdapter adapter) {
        super(itemView, viewType, padding, adapter);
    }

    @Override
    public void attachContent(IMMessageViewHolder contentHolder) {
        super.attachContent(contentHolder);
        // Adds nothing when the layout lacks im_msg_container or no content holder was given.
        if (container != null && contentHolder != null) {
            // Added with the container's default layout params.
            container.addView(contentHolder.getContentView());
        }
    }
}
