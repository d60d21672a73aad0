/*
 * Base holder for chat messages that keeps the bound message and click config and offers a
 * long-press menu to delete or revoke. bindData must run before a long press works, since it tags
 * the content view with the message and installs the listener. onLongClick reads the message back
 * from that tag, not from the field. The menu list is a field reused across presses, and the
 * popup's item callback reads it by position.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.widget.AdapterView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import im.message.MessageDetails;

import app.friend.listener.FriendChatView;
import app.friend.listener.ViewClickListener;

import app.stat.ImStatReporter;

import com.nearme.play.R;

import im.chat.helper.ImSendManager;

import app.stat2.StatManager;

import app.util3.ToastHelper;

import app.utils.ListPopupHelper;

import app.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用消息，支持长按
 */
public class IMMessageViewHolder extends BaseViewHolder implements View.OnLongClickListener {

    private MessageDetails message;
    private ViewClickListener config;
    /**
     * Refilled on every long press; the popup callback looks up the chosen label here by position,
     * so it must match what the popup shows.
     */
    private final List<String> menuItems = new ArrayList<>();

    public IMMessageViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    protected MessageDetails getMessage() {
        return message;
    }

    protected ViewClickListener getConfig() {
        return config;
    }

    public void bindData(int position, MessageDetails data, ViewClickListener config) {
        getContentView().setTag(R.id.key_message, data);
        getContentView().setOnLongClickListener(this);
        this.message = data;
        this.config = config;
    }

    @Override
    public boolean onLongClick(View v) {
        Object object = v.getTag(R.id.key_message);
        if (object instanceof MessageDetails) {
            MessageDetails message = (MessageDetails) object;
            // Owner 3000 messages get no menu, but the press is still consumed.
            if (message.getOwner() == 3000) {
                return true;
            }
            menuItems.clear();
            if (message.getOwner() == 1000) {
                //两分钟之内，支持撤回
                if (System.currentTimeMillis() - message.getTime().getTime() > 2 * 60 * 1000) {
                    menuItems.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_delete));
                } else {
                    menuItems.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_revoke));
                }
            } else {
                menuItems.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_delete));
            }
            ListPopupHelper.showPopup(menuItems, v, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Entries are told apart by comparing their text with the string resources, so
                    // the two labels must stay distinct.
                    if (BaseApp.getInstance().getResources().getString(R.string.im_operation_delete).equals(menuItems.get(position))) {
                        // The delete entry hands the message to ImSendManager.sendMessage, then
                        // reports stat 111.
                        ImSendManager.getInstance().sendMessage(message);
                        ImStatReporter.reportPageStat("111", StatManager.getEventType(true));
                        return;
                    }
                    if (BaseApp.getInstance().getResources().getString(R.string.im_operation_revoke).equals(menuItems.get(position))) {
                        if (NetworkMonitor.isNetworkAvailable(getContext())) {
                            // The window is checked again because the item may be picked after the
                            // two minutes ran out while the popup was open.
                            if (System.currentTimeMillis() - message.getTime().getTime() > 2 * 60 * 1000) {
                                ToastHelper.getInstance(getContext()).showLongRes(R.string.im_revoke_timeout);
                            } else {
                                ImSendManager.getInstance().revokeMessage(message);
                                // After the revoke request, the FriendChatView component is
                                // notified with the message id.
                                AppBusinessFacade.INSTANCE.getDataProvider().getComponent(FriendChatView.class).onRevokeRequested(message.getMessageId());
                            }
                            // Stat 110 is reported on both the timeout and the revoke path, but
                            // not when offline.
                            ImStatReporter.reportPageStat("110", StatManager.getEventType(true));
                        } else {
                            ToastHelper.getInstance(getContext()).showLongRes(R.string.im_revoke_no_network);
                        }
                        return;
                    }
                }
            });
        }
        // Returning true consumes every long press, whatever the tag holds, so no click follows
        // it.
        return true;
    }

}
