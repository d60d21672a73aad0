/*
 * Displays a chat conversation in a RecyclerView and keeps the row list, the scroll position and
 * per-row download progress in step with it. The row list can open with an optional tip row and,
 * when messages are loaded, a time header taken from the first message's send time, so row indices
 * run ahead of the loaded data. View types, holder creation and binding all go through the
 * view-holder factory. A Handler on the thread that built the adapter runs the debounced scroll to
 * the last row and applies progress updates posted by postProgressUpdate. A scroll listener asks
 * for older messages when the top row is fully visible.
 */
package com.oplus.play.module.im.component.container.message;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import au.MessageClickListener;

import ct.ImCallback;

import ft.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

import nd.AppConfig;

import log.Logger2;

import rt.FriendsServiceKey;

import ws.LoadMoreListener;

import xs.MessageUtils;
import xs.UserSession;

import xt.AssignmentDataManager;

import yt.ChatMessage;

public class IMMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Rows in display order. No shown method sets this to null, and getItemCount relies on that.
     */
    private List<ChatMessage> messages;
    private ImCallback imCallback;
    private UserSession currentUser;
    private FriendsServiceKey imService;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // With no rows, the target index would be -1, so the scroll is skipped.
                    if (getItemCount() > 0)
                        recyclerView.scrollToPosition(getItemCount() - 1);
                    break;
                case 1001:
                    // The object is always the ProgressUpdate built in postProgressUpdate.
                    ProgressUpdate progressUpdate = (ProgressUpdate) msg.obj;
                    if (progressUpdate != null) {
                        updateProgress(progressUpdate.position, progressUpdate.progress, progressUpdate.text);
                    }
                    break;
            }
        }
    };

    /**
     * Fires onLoadMore on every scroll callback while row 0 is fully visible, so the listener can
     * get several calls for one gesture.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (listener == null)
                return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other layout managers never trigger a load.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    listener.onLoadMore();
                }
            }
        }
    };

    protected LoadMoreListener listener;
    protected RecyclerView recyclerView;

    protected MessageViewHolderFactory viewHolderFactory;

    public IMMessageAdapter(RecyclerView recyclerView, MessageClickListener messageItemClickListener, ImCallback imCallback, UserSession currentUser) {
        this.recyclerView = recyclerView;
        messages = new ArrayList<>();
        // Before any data arrives, the list can already hold one tip row, so getItemCount can be
        // 1.
        addTipMessage(messages);
        recyclerView.addOnScrollListener(scrollListener);
        viewHolderFactory = new MessageViewHolderFactory(recyclerView.getContext(), this);
        viewHolderFactory.setMessageClickListener(messageItemClickListener);
        this.imCallback = imCallback;
        this.currentUser = currentUser;
        imService = BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class);
    }

    /**
     * Appends a tip row only when either assignment flag is set and the configured tip text is
     * non-empty. Its id is the current time in milliseconds as a string, and it shares item type
     * 3000 with the time header.
     */
    private void addTipMessage(List<ChatMessage> messageList){
        if (AssignmentDataManager.getInstance().isTipEnabled() || AssignmentDataManager.getInstance().isTipAlwaysShown()) {
            String tip = AppConfig.getImTip();
            if(TextUtils.isEmpty(tip))
                return;
            ChatMessage tipMessages = new ChatMessage();
            tipMessages.setMessageId(System.currentTimeMillis() + "");
            tipMessages.setItemType(3000);
            tipMessages.setContentType(11);
            tipMessages.setContent(tip);
            messageList.add(tipMessages);
        }
    }

    /**
     * Builds the row list as tip (optional), then time header, then data. For example, 3 messages
     * with the tip enabled give 5 rows: tip, header, then the 3 messages. Null or empty data gives
     * at most the tip row.
     */
    private List<ChatMessage> buildMessageList(List<ChatMessage> data) {
        List<ChatMessage> messageList = new ArrayList<>();
        addTipMessage(messageList);
        if (data != null && data.size() > 0) {
            ChatMessage timeMessage = new ChatMessage();
            timeMessage.setMessageId(System.currentTimeMillis() + "");
            timeMessage.setItemType(3000);
            timeMessage.setContent(MessageUtils.formatTime(data.get(0).getSendTime()));
            messageList.add(timeMessage);
            messageList.addAll(data);
        }
        return messageList;
    }

    /**
     * Returns -1 when no row has the id. The loop keeps overwriting i, so a later match replaces
     * an earlier one. messageId must not be null, because equals is called on it.
     */
    private int indexOfMessage(String messageId) {
        int i = -1;
        for (ChatMessage message : messages) {
            if (messageId.equals(message.getMessageId()))
                i = messages.indexOf(message);
        }
        return i;
    }

    /**
     * Writes the stored row's id (when it has one) and timestamps into target and returns target,
     * so the incoming object takes the existing row's place.
     */
    private ChatMessage copyMessageFields(ChatMessage origin, ChatMessage target) {
        if (origin.getMessageId() != null)
            target.setMessageId(origin.getMessageId());
        target.setCreateTime(origin.getCreateTime());
        target.setUpdateTime(origin.getUpdateTime());
        return target;
    }

    /**
     * On a non-empty list, the new row is appended and the old last row is also rebound, because
     * only the last row gets a bottom margin. For example, with 4 rows, row 4 is inserted and row
     * 3 is refreshed. On an empty list, the list is rebuilt so the tip and time header come first.
     * That branch schedules no scroll.
     */
    public void addMessage(ChatMessage data) {
        if (data == null)
            return;
        Logger2.debug("IMMessageAdapter", "addData:" + data.toString());
        if (messages != null && messages.size() != 0) {
            int position = messages.size() - 1;
            messages.add(data);
            notifyItemInserted(position + 1);
            notifyItemChanged(position);
            scheduleScrollToBottom();
        } else {
            List<ChatMessage> messageDetails = new ArrayList<>();
            messageDetails.add(data);
            Logger2.debug("IMMessageAdapter", "addData:messageDetails=" + messageDetails);
            messages = buildMessageList(messageDetails);
            notifyDataSetChanged();
        }
    }

    public void updateMessage(ChatMessage data) {
        // Messages from other sessions are ignored. The current session id must not be null.
        if (currentUser.getSessionId().equals(data.getSessionId())) {
            boolean find = false;
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    // A stored row matches on its message id or, for rows not yet confirmed, on
                    // its local id.
                    if ((messages.get(i).getMessageId() != null && messages.get(i).getMessageId().equals(data.getMessageId())) || (messages.get(i).getLocalId() != null && messages.get(i).getLocalId().equals(data.getLocalId()))) {
                        find = true;
                        // The incoming object replaces the stored one but keeps the stored id
                        // (when present) and timestamps.
                        ChatMessage message = copyMessageFields(messages.get(i), data);
                        Logger2.debug("IMMessageAdapter", "updateData:" + message.toString());
                        messages.set(i, message);
                        notifyItemChanged(i);
                        scheduleScrollToBottom();
                        break;
                    }
                }
            }
            // An update for an unknown message is treated as a new message.
            if (!find) {
                addMessage(data);
            }
        }
    }

    /**
     * Also drops the tip row. The next addMessage then sees an empty list and rebuilds it with tip
     * and header.
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            Logger2.debug("IMMessageAdapter", "clearData");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewHolderFactory.getItemViewType(position, getMessageItem(position));
    }

    /**
     * Removes the first row with a matching non-null id. It then refreshes the last two rows so
     * the new last row gets its bottom margin. For example, with 5 rows, deleting one leaves 4 and
     * refreshes rows 2 and 3.
     */
    public void deleteMessage(ChatMessage data) {
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMessageId() != null && messages.get(i).getMessageId().equals(data.getMessageId())) {
                    messages.remove(i);
                    Logger2.debug("IMMessageAdapter", "deleteData:position="+i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(messages.size() - 2, 2);
                    scheduleScrollToBottom();
                    break;
                }
            }
        }
    }

    /**
     * Returns the live list itself, so changes made through it send no change notifications.
     */
    public List<ChatMessage> getMessages(){
        return messages;
    }

    public ImCallback getImCallback() {
        return imCallback;
    }

    protected ChatMessage getMessageItem(int position) {
        // Out-of-range positions yield null rather than throwing, so the factory may be asked to
        // bind null.
        if (position >= 0 && position < messages.size())
            return messages.get(position);
        Logger2.debug("IMMessageAdapter", "getMessageItem null position= "+position);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ChatMessage messageItem = getMessageItem(position);
        viewHolderFactory.bindViewHolder(holder, position, messageItem);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return viewHolderFactory.createViewHolder(viewGroup, itemType);
    }

    /**
     * Removing the pending scroll first collapses a burst of calls into one scroll, 10 ms after
     * the last call.
     */
    public void scheduleScrollToBottom() {
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 10);
    }

    /**
     * Clears and refills the same list instance, so a reference obtained from getMessages stays
     * current.
     */
    public void setMessages(List<ChatMessage> data) {
        messages.clear();
        List<ChatMessage> messageDetails = buildMessageList(data);
        messages.addAll(messageDetails);
        notifyDataSetChanged();
        scheduleScrollToBottom();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * position is an adapter row index, not a data index. For example, progress 3 sets download
     * state 30 and keeps downloading true, while progress 100 sets downloading to false.
     */
    public void updateProgress(int position, int progress, String speed){
        if (getMessageItem(position) == null)
            return;
        getMessageItem(position).setSpeed(speed);
        getMessageItem(position).setProgress(progress);
        if(progress < 5){
            getMessageItem(position).setDownloadState(30);
        }
        getMessageItem(position).setDownloading(progress < 100);
        notifyItemChanged(position);
    }

    /**
     * Resolves the row index now but applies the change later, on the handler's thread. An empty
     * id or an id with no row drops the update.
     */
    public void postProgressUpdate(String messageId, int progress, String speed) {
        if (messages != null && !TextUtils.isEmpty(messageId)) {
            int index = indexOfMessage(messageId);
            if (index >= 0) {
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.obj = new ProgressUpdate(index, progress, speed);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Holds one progress update: the row index, the percentage, and the text stored as the row's
     * speed.
     */
    static class ProgressUpdate {
        int position;
        int progress;
        String text;

        public ProgressUpdate(int position, int progress, String text) {
            this.position = position;
            this.progress = progress;
            this.text = text;
        }
    }

}
