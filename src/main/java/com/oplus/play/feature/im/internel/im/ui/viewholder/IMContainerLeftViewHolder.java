/*
 * Left-side row container that only fixes the direction to LEFT, so content comes first and the
 * status view follows.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

/**
 * 左侧条目容器。
 * 布局顺序：[内容View, 状态View]
 */
public class IMContainerLeftViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerLeftViewHolder(
            View itemView,
            int viewType,
            int padding,
            IMMessageAdapter adapter) {
        // Direction is fixed here; all layout and binding logic lives in the parent class.
        super(itemView, viewType, padding, adapter, Direction.LEFT);
    }

    @Override
    public void bind(int position, MessageDetails message, final ViewClickListener listener) {
        // Pure delegation to the shared left/right binding.
        super.bind(position, message, listener);
    }
}
