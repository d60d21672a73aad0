/*
 * Base row container that wraps a separate content holder inside the im_msg_container view group.
 * attachContent stores the content holder and remembers its view in contentView2 for subclasses,
 * which then place it. bind adjusts the row's bottom margin so that only the last adapter item
 * gets extra space. attachContent should run before subclass binds that use contentView2.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.module.im.R;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

/**
 *
 * 条目容器。用来将消息内容 [{@link #container} 中] 和 其它自定义内容 [holder#getContentView()] 按定制规则
 * 排布;
 *
 */
public abstract class IMContainerViewHolder extends BaseViewHolder {

    /**
     * Obtained from the context's system service in the constructor; subclasses use it to inflate
     * extra views.
     */
    protected LayoutInflater inflater;

    private final int padding;
    private IMMessageViewHolder contentHolder;

    protected ViewGroup container;
    /**
     * Set only when both the container and the content holder are non-null; otherwise it stays
     * null.
     */
    protected View contentView2;
    protected IMMessageAdapter adapter;


    public IMContainerViewHolder(
            View itemView,
            int viewType,
            int padding,
            IMMessageAdapter adapter) {
        super(itemView, viewType);
        this.padding = padding;
        this.inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = itemView.findViewById(R.id.im_msg_container);
        this.adapter = adapter;
    }

    private void updateBottomMargin(int position, MessageDetails message, int padding) {
        if (adapter != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Rows not yet attached to a parent may have no layout params, so a match-width,
            // wrap-height default is created.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Example: with 10 items, position 9 gets the larger margin. Every other position is
            // set back to 0, so a recycled holder that used to be last loses its extra space.
            if (position == adapter.getItemCount() - 1) {
                layoutParams.bottomMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_last_item_bottom_margin);
            } else {
                layoutParams.bottomMargin = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    public IMMessageViewHolder getContentHolder() {
        return contentHolder;
    }

    public void bind(int position, final MessageDetails message, final ViewClickListener listener) {
        updateBottomMargin(position, message, padding);
    }

    public void attachContent(final IMMessageViewHolder holder) {
        // The holder is stored even when it is null, so getContentHolder reflects the latest call.
        this.contentHolder = holder;
        if (container != null && contentHolder != null) {
            contentView2 = contentHolder.getContentView();
        }
    }
}
