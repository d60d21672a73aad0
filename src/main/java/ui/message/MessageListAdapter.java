/*
 * Shows conversation summaries in a list kept sorted by MessageComparator, which puts entries
 * tagged "topping" first and orders the rest by descending last-message time. setMessages replaces
 * the data, and mergeMessages replaces entries that share a friend id and appends new ones.
 * removeMessage, updateTopping and the online-status handlers edit entries in place, and several
 * of these paths re-sort and then call notifyDataSetChanged. Each bind fills a data-binding row,
 * wires long-press and touch callbacks to the listeners passed to the constructor, and tags the
 * row with the friend id. Pin changes are saved through the MessageRepository obtained from
 * ServiceRegistry whenever one is returned.
 */
package ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.module.im.databinding.MessageFragmentItemBinding;

import app.friend.listener.IndexListener;
import app.friend.listener.ItemActionListener;
import app.friend.listener.ItemSelectListener;
import app.image.ImageLoader;
import app.im.ui.MessageBindings;
import app.instance.ServiceRegistry;
import log.Logger2;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import com.nearme.play.R;
import viewtag.TagKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息ListAdapter
 */
public class MessageListAdapter extends BaseListAdapter {

    /**
     * Backing data, null until setMessages or mergeMessages first runs; getDataSize reports 0
     * while it is null. CopyOnWriteArrayList iterators work on a snapshot, so the loops below can
     * remove or replace entries while they iterate without throwing.
     */
    private CopyOnWriteArrayList<MessageSummaryInfo> messages;
    /**
     * Avatar images are loaded in bindViewHolder only when this is true.
     */
    private boolean showAvatars = false;
    /**
     * Must be set through setCancelPending before updateTopping will unpin an item; it is reset
     * after one unpin.
     */
    private boolean cancelPending = false;
    /**
     * Items bound recently. The set is cleared by a bind that comes at least one second after the
     * previous bind; otherwise entries accumulate without duplicates.
     */
    private final CopyOnWriteArrayList<MessageSummaryInfo> boundItems = new CopyOnWriteArrayList<>();
    private final ItemSelectListener itemHandler;
    private final ItemActionListener longClickListener;
    private final IndexListener touchListener;
    private final MessageComparator comparator;
    private final MessageRepository messageListener;
    /**
     * Time in milliseconds of the previous isRapidClick call; it can also be set through
     * setLastClickTime.
     */
    private long lastClickTime;

    public MessageListAdapter(COUIListView listView, ItemSelectListener itemHandler,
                              ItemActionListener longClickListener, IndexListener touchListener) {
        super(listView);
        this.itemHandler = itemHandler;
        this.longClickListener = longClickListener;
        this.touchListener = touchListener;
        comparator = new MessageComparator();
        // May be null, so each save below is guarded.
        messageListener = ServiceRegistry.getInstance(MessageRepository.class);
    }
    /**
     * 处理消息置顶
     * @param position 点击的位置
     * @param messageSummaryInfo 该位置存储的消息
     * @param tag 置顶or取消置顶
     */
    private void updateItemTag(int position, MessageSummaryInfo messageSummaryInfo, String tag) {
        if (messages == null || messages.size() <= 0) return;
        // The tag is written to both the given object and the entry at position, which may be
        // different instances.
        messageSummaryInfo.setIsTop(tag);
        messages.get(position).setIsTop(tag);
        if (null != messageListener) {
            messageListener.saveSummaryAsync(messageSummaryInfo);
        }
        List<MessageSummaryInfo> list = new ArrayList<>(this.messages);
        // Re-sorting moves the entry to its new place; for example, an item retagged "cancel"
        // drops below every "topping" item.
        Collections.sort(list, comparator);
        this.messages.clear();
        this.messages.addAll(list);
    }
    /**
     * 设置last-click-time来判断当前时间是否点击过快
     * @return 距上次调用是否不足1秒
     */
    private boolean isRapidClick(){
        final long interval = 1000;
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = false;
        // The interval is measured from the previous call, not from the first one. Calls at 0 ms
        // and 400 ms make the second return true, and a further call at 1500 ms returns false.
        if(currentTimeMillis - lastClickTime < interval){
            result = true;
        }
        lastClickTime = currentTimeMillis;
        return result;
    }

    /**
     * 长按后相应的处理
     * @param position 长按的位置
     * @param holder 绑定长按回调函数的holder
     * @param v 当前的View
     * @return 总是返回true，表示已消费长按事件
     */
    private boolean onItemLongClick(int position, BaseColorViewHolder holder, View v) {
        // Gives the listener the data entry, the pressed view, and the row's content and anchor
        // views.
        longClickListener.onItemAction(position, messages.get(position),
                        v, holder.findView(R.id.message_item_content),
                        holder.findView(R.id.message_item_anchor));
        return true;
    }
    /**
     * 触摸时的处理
     * @param v 当前的View
     * @param event 当前触摸的信息
     * @return 总是返回false，不消费触摸事件
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        int touchX = (int)event.getX();
        // Only the x coordinate is forwarded. Returning false leaves the event unconsumed, so the
        // long-press handling on the same view still gets it.
        touchListener.onIndexChanged(touchX);
        return false;
    }
    /**
     * 处理将要操作的消息到置顶的情况
     * @param position 要操作的消息的位置
     * @param messageSummaryInfo 要操作的消息
     */
    private void moveToTop(int position, MessageSummaryInfo messageSummaryInfo) {
        if(messages == null || messages.size() <= 0) return;
        // The reorder is built on a copy, so it is complete before the live list is cleared and
        // refilled.
        CopyOnWriteArrayList<MessageSummaryInfo> msgCopyList = new CopyOnWriteArrayList<>(messages);
        // position must be a valid index into messages, or remove throws.
        MessageSummaryInfo msg = msgCopyList.remove(position);
        //此处的列表数据在adapter静态设置时为倒序排列，置顶后需要插入在最前方
        msgCopyList.add(0,msg);
        messages.clear();
        messages.addAll(msgCopyList);
        messageSummaryInfo.setIsTop("topping");
        // After the move the pinned entry sits at index 0, so it is tagged there as well as on the
        // given object. No re-sort happens here, so it stays first regardless of its time.
        messages.get(0).setIsTop("topping");
        if(null != messageListener) {
            messageListener.saveSummaryAsync(messageSummaryInfo);
        }
    }
    /**
     * 将消息列表传入，全部显示
     *
     * @param messages 消息列表
     */
    public void setMessages(List<MessageSummaryInfo> messages) {
        if (this.messages == null) {
            this.messages = new CopyOnWriteArrayList<>();
        } else {
            this.messages.clear();
        }
        //此处防止获取的数据中置顶字段为空情况
        this.tagEmptyStatus(messages);
        // Sorts the caller's list in place before copying it in, so the argument's order changes
        // too.
        Collections.sort(messages, comparator);
        this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    /**
     * 统一处理空情况，避免在前面出现问题
     * @param messages 消息列表
     */
    public void tagEmptyStatus(List<MessageSummaryInfo> messages) {
        // Null or empty tags become "cancel", so the comparator can compare tags for every pair
        // instead of falling back to time alone.
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getIsTop() == null || messages.get(i).getIsTop().isEmpty()) {
                    messages.get(i).setIsTop("cancel");
                }
            }
        }
    }

    /**
     * 当出现联系人在线状态变化时更新
     * @param onlineStatus 联系人和其在线状态组成的对象
     * @param convertView 当前的View
     */
    public void onOnlineStatusChanged(UserOnlineStatus onlineStatus,View convertView) {
        Logger2.info("MessageFragment", "after updateWhenOnlineStatusChange onlineStatus:" + onlineStatus + "convertView:" +
                convertView);
        // messages must be non-null whenever a view is passed, because the loop below reads it.
        if (convertView != null) {
            // Only the first entry with a matching friend id is updated. The list is neither
            // re-sorted nor notified; the visible row is updated directly below.
            for (MessageSummaryInfo messageSummaryInfo : messages) {
                if (messageSummaryInfo.getFriendId().equals(onlineStatus.uid)) {
                    messageSummaryInfo.setUserOnlineState(onlineStatus.onlineStatus);
                    break;
                }
            }
            // The status tag is looked up in the given row, and nothing is bound if the row has
            // none.
            LinearLayout onlineStatusTag = convertView.findViewById(R.id.message_online_status_tag);
            if (onlineStatusTag != null) {
                MessageBindings.bindOnlineStatusOfTag(onlineStatusTag, onlineStatus.onlineStatus);
            }
        }
        Logger2.info("MessageFragment", "after updateWhenOnlineStatusChange list: " + messages);


    }

    /**
     * 当出现多个联系人在线状态变化时更新
     * @param list 多个联系人和其在线状态组成的对象列表
     */
    public void onOnlineStatusListChanged(List<UserOnlineStatus> list) {
        // Every entry with the friend id is updated, and a status that matched is removed from the
        // caller's list. Afterwards the list holds only statuses with no matching conversation, so
        // it must support iterator removal.
        for (Iterator<UserOnlineStatus> iterator = list.iterator(); iterator.hasNext();) {
            UserOnlineStatus item = iterator.next();
            boolean matched = false;
            for (MessageSummaryInfo messageSummaryInfo : messages) {
                if (messageSummaryInfo.getFriendId().equals(item.uid)) {
                    messageSummaryInfo.setUserOnlineState(item.onlineStatus);
                    matched = true;
                }
            }
            if (matched) {
                iterator.remove();
            }
        }
        // Re-sorts a copy and refills the live list, then redraws every row.
        List<MessageSummaryInfo> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, comparator);
        messages.clear();
        messages.addAll(sorted);
        notifyDataSetChanged();
        Logger2.info("MessageFragment", "updateWhenOnlineStatusListChange list: " + messages);
    }
    @Override
    protected void bindViewHolder(BaseColorViewHolder viewHolder, int position) {
        Logger2.debug("MessageFragment", messages.get(position).toString());
        // Binds share lastClickTime with the click check. A bind at least one second after the
        // previous one starts a new boundItems set, while binds in quick succession add to the
        // same set.
        if(!isRapidClick()) {
            boundItems.clear();
        }
        if (showAvatars) {
            ImageLoader.loadImageWithPlaceholder((ImageView) viewHolder.
                            findView(R.id.message_avatar),
                    messages.get(position).getAvatarUrl(),
                    R.drawable.nw_default_round_head);
        }
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        // Data binding fills the row from the summary, position and item handler.
        // executePendingBindings applies them at once instead of on the next frame.
        holder.binding.setSummaryInfo(messages.get(position));
        holder.binding.setPosition(position);
        holder.binding.setHandler(itemHandler);
        holder.binding.executePendingBindings();
        // Listeners are set again on every bind because the captured position changes when a row
        // is recycled.
        viewHolder.findView(R.id.ll_single_item).setOnLongClickListener((v -> onItemLongClick(position,viewHolder, v)));
        viewHolder.findView(R.id.ll_single_item).setOnTouchListener((v, event) -> onItemTouch(v, event));
        // The row root carries its friend id under TagKeys.friend_id.
        viewHolder.getContentView().setTag(TagKeys.friend_id, messages.get(position).getFriendId());
        // The contains check depends on how MessageSummaryInfo defines equality.
        if (!boundItems.contains(messages.get(position))) {
            boundItems.add(messages.get(position));
        }
    }

    @Override
    protected BaseColorViewHolder createViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates without attaching to the parent; the row is returned through getView instead.
        MessageFragmentItemBinding binding = DataBindingUtil.inflate(LayoutInflater
                        .from(viewGroup.getContext())
                , R.layout.message_fragment_item, viewGroup, false);
        return new MessageViewHolder(binding, viewType);
    }

    @Override
    protected int getDataSize() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void notifyDataSetChanged() {
        Logger2.debug("cgp-Message","已调用");
        super.notifyDataSetChanged();
    }

    /**
     * 融合消息到当前adapter
     *
     * @param msgList 要融合的消息列表
     */
    public void mergeMessages(List<MessageSummaryInfo> msgList) {
        // Three cases are handled: the first merge, a merge into existing items, and a merge into
        // a list that is empty but already created.
        if (this.messages == null) {
            messages = new CopyOnWriteArrayList<>();
            this.tagEmptyStatus(msgList);
            Collections.sort(msgList, comparator);
            this.messages.addAll(msgList);
            this.notifyDataSetChanged();
        } else if (this.messages.size() != 0) {
            // Each incoming item replaces the existing entry with the same friend id, or is
            // appended. For example, existing [A, B] and incoming [B2, C] become [A, B2, C] before
            // sorting.
            for (int i = 0; i < msgList.size(); i++) {
                boolean findChatId = false;
                for (int j = 0; j < messages.size(); j++) {
                    //此处防止获取的数据中置顶字段为空情况
                    if (msgList.get(i).getIsTop() == null || msgList.get(i).getIsTop().isEmpty()) {
                        msgList.get(i).setIsTop("cancel");
                    }
                    if (messages.get(j).getFriendId().equals(msgList.get(i).getFriendId())) {
                        messages.set(j, msgList.get(i));
                        findChatId = true;
                        break;
                    }
                }
                if (!findChatId) {
                    messages.add(msgList.get(i));
                }
            }
            List<MessageSummaryInfo> list = new ArrayList<>(this.messages);
            Collections.sort(list, comparator);
            this.messages.clear();
            this.messages.addAll(list);
            this.notifyDataSetChanged();
        }else{
            //此处防止获取的数据中置顶字段为空情况
            this.tagEmptyStatus(msgList);
            Collections.sort(msgList, comparator);
            this.messages.addAll(msgList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 移除指定消息数据
     *
     * @param messageSummaryInfo 移除对象
     */
    public void removeMessage(MessageSummaryInfo messageSummaryInfo) {
        if (messages == null || messages.size() == 0) return;
        boolean hasExist = false;
        // Removes the first entry with a matching friend id. notifyDataSetChanged runs whether or
        // not one was found, and twice when one was.
        for (MessageSummaryInfo m : messages) {
            if (m.getFriendId().equals(messageSummaryInfo.getFriendId())) {
                hasExist = true;
                messages.remove(m);
                this.notifyDataSetChanged();
                break;
            }
        }
        if (!hasExist) {
            Logger2.warn("MessageListAdapter", "Try to delete a messageSummaryInfo which is not exist.");
        }
        this.notifyDataSetChanged();
    }
    /**
     * 处理置顶事件
     * @param position 操作的消息的位置
     * @param messageSummaryInfo 操作的消息
     * @param isTop 是否已置顶
     */
    public void updateTopping(int position, MessageSummaryInfo messageSummaryInfo, Boolean isTop) {
        if (messages == null || messages.size() == 0) return;
        for (MessageSummaryInfo m : messages) {
            // For an item that is not pinned and has a valid position, the matching entry is moved
            // to index 0 and tagged "topping".
            if (position >= 0 && m.getFriendId().equals(messageSummaryInfo.getFriendId())
                    && !isTop) {
                moveToTop(position,  m);
                this.notifyDataSetChanged();
            }
            // Unpinning an item also needs cancelPending, and the flag is cleared so that one
            // request unpins once.
            if (m.getFriendId().equals(messageSummaryInfo.getFriendId()) &&
                    isTop && cancelPending) {
                cancelPending = false;
                updateItemTag(position, m, "cancel");
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新item
     */
    public void notifyItemChangedAt(int index) {
        // The header count is added to index before refresh, which then redraws the whole list.
        refresh(getHeaderCount() + index);
    }

    /**
     * 设置cancelPending
     */
    public void setCancelPending(Boolean cancelPending){
        this.cancelPending = cancelPending;
    }

    public void setLastClickTime(long lastClickTime){
        this.lastClickTime = lastClickTime;
    }

    @Override
    protected int getItemLayoutType(int position) {
        // Every row reports the same type, matching getViewTypeCount returning 1.
        return  1002;
    }

    static class MessageViewHolder extends BaseColorViewHolder {
        private final MessageFragmentItemBinding binding;
        MessageViewHolder(MessageFragmentItemBinding binding, int viewType) {
            super(binding.getRoot(), viewType);
            this.binding = binding;
        }
    }

    public static class MessageComparator implements Comparator<MessageSummaryInfo> {
        @Override
        public int compare(MessageSummaryInfo o1, MessageSummaryInfo o2) {
            // Tags decide the order only when both are non-empty and at least one is "topping". In
            // every other case entries are ordered by descending last-message time.
            if(!TextUtils.isEmpty(o1.getIsTop()) && !TextUtils.isEmpty(o2.getIsTop())) {
                if ("topping".equals(o1.getIsTop()) || "topping".equals(o2.getIsTop())) {
                    // The reversed string compare puts "topping" ahead of "cancel". With o1
                    // "topping" and o2 "cancel", "cancel".compareTo("topping") is negative, so the
                    // result is -1 and o1 sorts first. Equal tags fall through to time.
                    int res = o2.getIsTop().compareTo(o1.getIsTop());
                    if (res != 0) return res > 0 ? 1 : -1;
                    return -o1.getLastMsgTime().compareTo(o2.getLastMsgTime());
                } else {
                    return -o1.getLastMsgTime().compareTo(o2.getLastMsgTime());
                }
            }
            return -o1.getLastMsgTime().compareTo(o2.getLastMsgTime());
        }
    }
}
