/*
 * Base row for chat messages: it finds the message container, keeps the adapter and holds an inner
 * message view holder. attachMessage makes the inner holder's view the contentView that subclasses
 * place and size. bind sets the row's bottom margin from its position, giving it only to the
 * adapter's last row. That rule is why the adapter's add and delete methods also rebind
 * neighbouring rows.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.MessageClickListener;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import yt.ChatMessage;

public abstract class IMContainerViewHolder extends BaseViewHolder {

    protected LayoutInflater layoutInflater;
    protected ViewGroup messageContainer;
    protected IMMessageAdapter adapter;
    protected View contentView;

    private int itemType;
    private IMMessageViewHolder messageViewHolder;

    public IMContainerViewHolder(View itemView, int type, int itemType, IMMessageAdapter adapter) {
        super(itemView, type);
        this.itemType = itemType;
        // Subclasses use this to inflate extra views such as the status view.
        layoutInflater = (LayoutInflater) getContext2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        messageContainer = itemView.findViewById(R.id.ll_item_container);
        this.adapter = adapter;
    }

    /**
     * Only the row at the adapter's last position gets the vertical margin, and every other row
     * gets 0. For example, with 5 rows only position 4 gets the margin.
     */
    private void applyBottomMargin(int position, ChatMessage message, int itemType) {
        if (adapter == null)
            return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (position == adapter.getItemCount() - 1) {
            params.bottomMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_vertical_margin);
        } else {
            params.bottomMargin = 0;
        }
        itemView.setLayoutParams(params);
    }

    public IMMessageViewHolder getMessageViewHolder() {
        return messageViewHolder;
    }

    public void bind(int position, ChatMessage message, MessageClickListener listener) {
        applyBottomMargin(position, message, itemType);
    }

    /**
     * The holder is stored even when null. contentView changes only when both the container and
     * the holder exist.
     */
    public void attachMessage(IMMessageViewHolder holder) {
        messageViewHolder = holder;
        if (messageContainer != null && holder != null) {
            contentView = holder.getView();
        }
    }
}
