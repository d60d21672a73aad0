/*
 * Centred row with no avatar or status view, which places the inner message view straight into the
 * container.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

public class IMContainerMiddleViewHolder extends IMContainerViewHolder {
    public IMContainerMiddleViewHolder(View itemView, int type, int itemType, IMMessageAdapter adapter) {
        super(itemView, type, itemType, adapter);
    }

    @Override
    public void attachMessage(IMMessageViewHolder holder) {
        super.attachMessage(holder);
        // The base class only records contentView, so the view is added here. A null container or
        // holder adds nothing.
        if (messageContainer != null && holder != null) {
            messageContainer.addView(holder.getView());
        }
    }
}
