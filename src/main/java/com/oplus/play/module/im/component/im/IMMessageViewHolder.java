/*
 * Binds a chat message to a list row and, on long press, shows a one-item popup offering either
 * delete or revoke, then sends the chosen action to the ImCallback given to the constructor.
 * bindData stores the message in fields and also as a view tag under key_message. onLongClick
 * reads the message back from that tag, so a long press does nothing until bindData has run. The
 * operations list is shared between building the popup and its click listener, which matches the
 * clicked label against the resource strings to pick the action.
 */
package com.oplus.play.module.im.component.im;

import android.view.View;
import android.widget.AdapterView;

import listener.MessageClickListener;

import util.NetworkUtils2;

import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.StatReporter;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.module.im.R;

import callback.ImCallback;

import toast.ToastHelper;

import stat.EventStat;

import java.util.ArrayList;
import java.util.List;

import popup.PopupHelper;

import chat.ChatMessage;

import revoke.RevokeService;

public class IMMessageViewHolder extends BaseViewHolder implements View.OnLongClickListener {
    private ChatMessage message;
    private MessageClickListener extraInfo;
    private ImCallback actionHandler;
    /**
     * Reused on every long press and cleared first; the click listener indexes it by popup
     * position, so it must still hold the list that was shown.
     */
    private List<String> operations = new ArrayList<>();

    public IMMessageViewHolder(View view, int layoutId, ImCallback handler) {
        super(view, layoutId);

        this.actionHandler = handler;
    }

    protected ChatMessage getMessage() {
        return message;
    }

    protected MessageClickListener getExtraInfo() {
        return extraInfo;
    }

    /**
     * The tag lets onLongClick recover the message from the pressed view itself; position is not
     * used here.
     */
    public void bindData(int position, ChatMessage msg, MessageClickListener listener) {
        this.getView().setTag(R.id.key_message, msg);
        this.getView().setOnLongClickListener(this);

        this.message = msg;
        this.extraInfo = listener;
    }

    @Override
    public boolean onLongClick(final View v) {
        // A view without a ChatMessage tag skips the popup and falls through to return false.
        Object rawMsg = v.getTag(R.id.key_message);
        if (rawMsg instanceof ChatMessage) {
            final ChatMessage chatMessage = (ChatMessage) rawMsg;
            // A message of type 3000 consumes the long press and gets no menu.
            if (chatMessage.getType() == 3000) {
                return true;
            }

            //刷新列表，否则上次选择的操作项依然生效
            operations.clear();
            //超过两分钟的消息只能删除
            if (chatMessage.getType() == 1000) {
                // For example, a message sent 90 s ago gives 90000 ≤ 120000, so revoke is offered;
                // one sent 150 s ago gives delete. Every other type gets only delete.
                if (System.currentTimeMillis() - chatMessage.getSendTime().getTime() > 120000L) {
                    operations.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_delete));
                } else {
                    operations.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_revoke));
                }
            } else {
                operations.add(BaseApp.getInstance().getResources().getString(R.string.im_operation_delete));
            }

            PopupHelper.show(operations, v, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The action is picked by comparing the clicked label with the localized
                    // strings, not by position.
                    if (BaseApp.getInstance().getResources().getString(R.string.im_operation_delete).equals(operations.get(position))) {
                        actionHandler.deleteMessage(chatMessage);
                        EventStat.report("111", StatReporter.buildStatParams(true));
                    } else if (BaseApp.getInstance().getResources().getString(R.string.im_operation_revoke).equals(operations.get(position))) {
                        // Revoke is checked again at click time. When offline, a toast is shown
                        // instead. When the message has aged past 120000 ms while the popup was
                        // open, a timeout toast is shown instead of revoking.
                        boolean isOnline = NetworkUtils2.isConnected(getContext2());
                        if (isOnline) {
                            if (System.currentTimeMillis() - chatMessage.getSendTime().getTime() > 120000L) {
                                ToastHelper.create(getContext2()).showToast(R.string.im_revoke_timeout);
                            } else {
                                actionHandler.revokeMessage(chatMessage);
                                // The revoke goes both to the callback and to RevokeService, keyed
                                // by message id.
                                BaseApp.getInstance().getPreferencesStore().getService(RevokeService.class).revoke(chatMessage.getMessageId());
                            }
                            // Reported for every online revoke tap, including the timeout case.
                            EventStat.report("110", StatReporter.buildStatParams(true));
                        } else {
                            ToastHelper.create(getContext2()).showToast(R.string.im_revoke_no_network);
                        }
                    }
                }
            });
        }
        // Also reached after the popup is shown, so the long press is reported as not consumed.
        return false;
    }
}
