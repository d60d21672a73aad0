/*
 * Backs a chat RecyclerView with a list of MessageDetails and hands view types, holder creation
 * and binding to a MessageViewHolderFactory. A configured tip row can sit at the top, and
 * prependTipMessage puts a time header in front of each loaded batch. setMessages, addMessage,
 * updateMessage and removeMessage change the list, send the matching notify calls and then queue a
 * scroll to the bottom through uiHandler. postStatusUpdate finds a message's index and posts it,
 * so that updateStatus runs on the handler's thread. A scroll that leaves the first row fully
 * visible calls loadMoreListener.
 */
package com.oplus.play.feature.im.internel.im.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import app.listener.VoidCallback;

import message.SearchParams;

import java.util.ArrayList;
import java.util.List;

import app.im.ui.MessageBindings;

import app.im.MessageViewHolderFactory;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

import log.Logger2;

import account.AccountManager;

/**
 * 功能描述:好友聊天消息适配器
 */

public class IMMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 消息数据
     */
    private List<MessageDetails> messages;

    /**
     * 加载更多回调
     */
    protected VoidCallback loadMoreListener;

    /**
     * 列表视图
     */
    protected RecyclerView recyclerView;

    /**
     * 视图帮助类
     */
    protected MessageViewHolderFactory viewHelper;

    /**
     * 好友会话ID
     */
    private final SearchParams userSession;

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 滚动到底部
                case 1000:
                    // This guard skips an empty list, where getItemCount() - 1 would be -1.
                    if (getItemCount() > 0) {
                        recyclerView.scrollToPosition(getItemCount() - 1);
                    }
                    break;
                // 更新消息状态
                case 1001:
                    // The position was computed when the update was posted, and updateStatus
                    // checks only that it is still in range.
                    MessageUpdate update = (MessageUpdate) msg.obj;
                    if (update == null) {
                        return;
                    }
                    updateStatus(update.position, update.progress, update.text);
                    break;

                default:
                    break;
            }
        }
    };

    public IMMessageAdapter(RecyclerView recyclerView, ViewClickListener listener, SearchParams userSession) {
        this.recyclerView = recyclerView;
        messages = new ArrayList<>();
        // The tip row is added here, so a new adapter may already hold one item before any chat
        // data arrives.
        addTipMessage(messages);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no listener set, scroll events are ignored.
                if (loadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager is checked. With any other manager, load-more never
                // fires.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Position 0 means the top row is fully visible. Each onScrolled call while it
                    // stays visible invokes the callback again.
                    if (pos == 0) {
                        loadMoreListener.onCallback();
                    }
                }
            }
        });
        // The factory gets this adapter together with the view click listener.
        viewHelper = new MessageViewHolderFactory(recyclerView.getContext(), this);
        viewHelper.setListener(listener);
        this.userSession = userSession;
    }

    /**
     * 在消息列表顶部添加配置的提示消息
     */
    private void addTipMessage(List<MessageDetails> messages) {
        // Only signed-in or guest accounts get a tip. The text comes from config, and an empty
        // value adds nothing.
        if (!(AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().isGuestLogin())) {
            return;
        }
        String milestoneDateStr = CommonConfigUtil.getMilestoneTip();
        if (TextUtils.isEmpty(milestoneDateStr)) {
            return;
        }
        MessageDetails details = new MessageDetails();
        // The id is the current time in milliseconds.
        details.setMessageId(String.valueOf(System.currentTimeMillis()));
        details.setOwner(3000);
        //插入的消息类型
        details.setMessageType(11);
        details.setMessageContent(milestoneDateStr);
        messages.add(details);
    }

    /**
     * 说明:在内容顶部添加顶部时间文字
     */
    private List<MessageDetails> prependTipMessage(List<MessageDetails> messages) {
        // The result is the optional tip, then, for a non-empty batch, a header with the first
        // message's formatted time, then the batch itself. For example, three messages with a tip
        // configured give five rows. A null or empty batch gives only the tip, or an empty list.
        List<MessageDetails> listMessageDetails = new ArrayList<>();
        addTipMessage(listMessageDetails);

        if (messages != null && messages.size() > 0) {
            MessageDetails details = new MessageDetails();
            details.setMessageId(String.valueOf(System.currentTimeMillis()));
            details.setOwner(3000);
            details.setMessageContent(MessageBindings.formatDateTime(messages.get(0).getTime()));
            listMessageDetails.add(details);
            listMessageDetails.addAll(messages);
        }
        return listMessageDetails;
    }

    private int indexOfMessage(String messageId) {
        // Every entry is scanned, so when several ids match, the last one found wins. When none
        // match, the result is -1. messageId must not be null.
        int position = -1;
        for (MessageDetails details : this.messages) {
            String key = details.getMessageId();
            if (messageId.equals(key)) {
                position = this.messages.indexOf(details);
            }
        }
        return position;
    }

    /**
     * The stored message's local id, image path and image size are copied onto the incoming
     * object, and that object is returned. The update therefore keeps the old values for these
     * three fields.
     */
    private MessageDetails copyMessageFields(MessageDetails messageDetail, MessageDetails newMessage) {
        newMessage.setMessageId(messageDetail.getMessageId());
        newMessage.setImagePath(messageDetail.getImagePath());
        newMessage.setImageSizeString(messageDetail.getImageSizeString());
        return newMessage;
    }

    public void addMessage(MessageDetails messageDetails) {
        if (messageDetails == null) {
            return;
        }
        Logger2.log("IMMessageAdapter", "addData:" + messageDetails);
        {
            // On an empty list the whole list is rebuilt around this one message. With a tip
            // configured it becomes tip, time header, message, which is three rows.
            if (messages == null || messages.size() == 0) {
                List<MessageDetails> messageDetailss = new ArrayList<>();
                messageDetailss.add(messageDetails);
                Logger2.log("IMMessageAdapter", "addData:messageDetails=" + messageDetailss);
                this.messages = prependTipMessage(messageDetailss);
                notifyDataSetChanged();
                return;
            }

            // changeSize is the old last index. With 5 rows, the new row is inserted at 5 and the
            // former last row, 4, is rebound.
            int changeSize = messages.size() - 1;
            messages.add(messageDetails);
            notifyItemInserted(changeSize + 1);
            notifyItemChanged(changeSize);
            scheduleScrollToBottom();
        }
    }

    public void updateMessage(MessageDetails messageDetails) {
        // 必须同一Session
        if (!userSession.getKeyword().equals(messageDetails.getFriendId())) {
            return;
        }
        boolean addNewMessage = true;
        if (messages != null) {
            for (int index = 0; index < messages.size(); index++) {
                MessageDetails oldMessage = messages.get(index);
                // A row matches on the local id or on the remote id, and a null id on the stored
                // side never matches. The first match wins.
                if ((oldMessage.getMessageId() != null && oldMessage.getMessageId().equals(messageDetails.getMessageId())) ||
                        (oldMessage.getRemoteMessageId() != null && oldMessage.getRemoteMessageId().equals(messageDetails.getRemoteMessageId()))) {
                    MessageDetails newMessage = copyMessageFields(oldMessage, messageDetails);
                    Logger2.log("IMMessageAdapter", "updateData:" + newMessage);
                    // The incoming object replaces the stored one at the same index.
                    messages.set(index, newMessage);
                    notifyItemChanged(index);
                    scheduleScrollToBottom();
                    addNewMessage = false;
                    break;
                }
            }
        }
        if (addNewMessage) {
            // When nothing matches, the message is appended as new, including the empty-list
            // rebuild in addMessage.
            addMessage(messageDetails);
        }
    }

    public void clearMessages() {
        if (messages != null) {
            // Clearing also removes the tip row. Only setMessages or an addMessage on the empty
            // list adds it back.
            messages.clear();
            Logger2.log("IMMessageAdapter", "clearData");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // messages is set in the constructor and only ever reassigned to a new list, so it is
        // never null here.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageDetails msgItem = getMessageItem(position);
        // An out-of-range position gives a null item, which is passed to the factory as it is.
        return viewHelper.getViewType(position, msgItem);
    }

    public void removeMessage(MessageDetails messageDetails) {
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                // Stored message ids must not be null here. Only the first match is removed.
                if (messages.get(i).getMessageId().equals(messageDetails.getMessageId())) {
                    messages.remove(i);
                    Logger2.log("IMMessageAdapter", "deleteData:position=" + i);
                    notifyItemRemoved(i);
                    // The last two rows are rebound after the removal. For example, going from 6
                    // rows to 5 rebinds positions 3 and 4.
                    notifyItemRangeChanged(messages.size() - 2, 2);
                    scheduleScrollToBottom();
                    break;
                }
            }
        }
    }

    public List<MessageDetails> getMessages() {
        return messages;
    }

    protected MessageDetails getMessageItem(int position) {
        if (position < 0 || position >= messages.size()) {
            Logger2.log("IMMessageAdapter", "getMessageItem null position= " + position);
            return null;
        }
        return messages.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        MessageDetails msgItem = getMessageItem(position);
        viewHelper.onBindViewHolder(viewHolder, position, msgItem);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return viewHelper.createViewHolder(viewGroup, viewType);
    }

    public void scheduleScrollToBottom() {
        // Any pending scroll is removed first, so a burst of calls within 10 ms produces one
        // scroll.
        uiHandler.removeMessages(1000);
        uiHandler.sendEmptyMessageDelayed(1000, 10L);
    }

    public void setMessages(List<MessageDetails> dataList) {
        // The same list object is cleared and refilled, so a list taken from getMessages stays
        // live. An addMessage on an empty list instead swaps in a new object.
        this.messages.clear();
        List<MessageDetails> details = prependTipMessage(dataList);
        this.messages.addAll(details);
        notifyDataSetChanged();
        this.scheduleScrollToBottom();
    }

    /**
     * An itemPos out of range, e.g. after the list was cleared or shortened, is ignored.
     */
    public void updateStatus(int itemPos, int progress, String text) {
        // getMessageItem is called again for each step below. The handler runs on the same thread,
        // so the item cannot change between these calls.
        if (getMessageItem(itemPos) == null) {
            return;
        }
        // 设置下载描述
        getMessageItem(itemPos).setDownloadDescription(text);
        getMessageItem(itemPos).setProgress(progress);
        // Progress below 5 sets summary type 30; the item stays loading until progress reaches
        // 100.
        if (progress < 5) {
            getMessageItem(itemPos).setGameSummaryType(30);
        }
        getMessageItem(itemPos).setLoading(progress < 100);
        // Only this row is rebound, so the factory sees the new progress, text and loading flag.
        notifyItemChanged(itemPos);
    }

    /**
     * Carries the row index, progress and text from postStatusUpdate to the handler's message
     * 1001.
     */
    static class MessageUpdate {

        int position;

        int progress;

        String text;

        public MessageUpdate(int position, int progress, String text) {
            this.position = position;
            this.progress = progress;
            this.text = text;
        }
    }

    public void postStatusUpdate(String mid, int progress, String text) {
        // The index is looked up on the calling thread, and the change is applied later when the
        // handler processes 1001. An empty or unknown id posts nothing.
        if (messages != null && !TextUtils.isEmpty(mid)) {
            int pos = indexOfMessage(mid);
            if (pos >= 0) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 1001;
                msg.obj = new MessageUpdate(pos, progress, text);
                uiHandler.sendMessage(msg);
            }
        }
    }
}
