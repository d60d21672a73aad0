/*
 * Right-side row container: it fixes the direction to RIGHT so the status view comes first and the
 * content follows. Binding and attaching are left to the parent class.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

/**
 * 右侧条目容器。
 * 布局顺序：[状态View, 内容View]
 */
public class IMContainerRightViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerRightViewHolder(
            View itemView,
            int viewType,
            int padding,
            IMMessageAdapter adapter) {
        // RIGHT makes the parent's attachContent add the status view before the content view.
        super(itemView, viewType, padding, adapter, Direction.RIGHT);
    }

    @Override
    public void bind(int position, MessageDetails message, final ViewClickListener listener) {
        // Pure delegation to the shared left/right binding.
        super.bind(position, message, listener);
    }

    @Override
    public void attachContent(IMMessageViewHolder contentHolder) {
        // The parent's RIGHT branch does the actual placement.
        super.attachContent(contentHolder);
    }

}
