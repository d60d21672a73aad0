/*
 * Binds a data-bound game message row and runs a per-message countdown on it. When a type 4 or 8
 * message is bound for the first time, startCountDown sets the remaining milliseconds from the
 * message's create time and queues a one-second delayed handler message that carries the id.
 * countDown, called with that id, subtracts a second, writes the value into the matching adapter
 * message, refreshes that row, and then either queues the next tick or ends. remainingTimes and
 * countDownIdle are shared by every id this holder counts down.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.os.Message;
import android.text.TextUtils;

import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import et.AssignmentDataManager;

import au.MessageClickListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import log.Logger2;

import du.CountDownEvent;

import yt.ChatMessage;

public class IMMessageGameViewHolder extends IMMessageViewHolder {
    public ImItemMessageViewGameBinding binding;

    /**
     * Remaining milliseconds per message id; an entry exists from startCountDown until that id's
     * count reaches zero.
     */
    private Map<String, Integer> remainingTimes;
    // 为 true 时，下一次倒计时刷新会先发送开始事件
    private Boolean countDownIdle = true;
    /**
     * Used as an Android Handler: obtainMessage gives what 0, so removeMessages(0, id) drops the
     * pending ticks whose obj is that id.
     */
    private AssignmentDataManager countDownHandler;
    private IMMessageAdapter adapter;

    public IMMessageGameViewHolder(ImItemMessageViewGameBinding binding, int viewType, IMMessageAdapter adapter) {
        super(binding.getRoot(), viewType, adapter.getImCallback());
        this.binding = binding;
        this.countDownHandler = new AssignmentDataManager(this);
        this.remainingTimes = new HashMap<>();
        this.adapter = adapter;
    }

    @Override
    public void bindData(int position, final ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        binding.setMessage(message);
        binding.executePendingBindings();
        binding.setListener(clickListener);
        // The countDownStarted flag on the message keeps a rebind of the same message from
        // starting a second countdown.
        if (position < adapter.getMessages().size()) {
            if (message.getType() == 4 || message.getType() == 8) {
                if (!message.isCountDownStarted()) {
                    message.setCountDownStarted(true);
                    startCountDown(message.getMessageId());
                }
            }
        }
    }

    public void countDown(String id) {
        Integer count = remainingTimes.get(id);
        // No entry means the countdown for this id never got a create time or has already
        // finished, so no tick is queued again and the chain stops.
        if (count == null) {
            Logger2.info("APP_PLAY", "[IMMessageAdapter.countDown] count为空");
            return;
        }
        count -= 1000;
        // Clamped so a count already at or below one second ends at exactly zero; for example, 500
        // becomes 0 rather than -500.
        if (count <= 0) count = 0;

        for (int i = 0; i < adapter.getMessages().size(); i++) {
            ChatMessage message = adapter.getMessages().get(i);
            if (message != null && !TextUtils.isEmpty(message.getMessageId()) && message.getMessageId().equals(id)) {
                // The start event is posted once per idle period, on the first tick that finds its
                // message, not once per id.
                if (countDownIdle) {
                    countDownIdle = false;
                    EventBusHelper.post(new CountDownEvent(true));
                }
                message.setCountDown(count);
                adapter.notifyItemChanged(i);
                break;
            }
        }

        // Ending removes the entry and the pending ticks for this id and posts the stop event,
        // even while other ids are still counting.
        if (count <= 0) {
            countDownIdle = true;
            EventBusHelper.post(new CountDownEvent(false));
            remainingTimes.remove(id);
            countDownHandler.removeMessages(0, id);
        } else {
            remainingTimes.put(id, count);
            Message msg = countDownHandler.obtainMessage();
            msg.obj = id;
            countDownHandler.sendMessageDelayed(msg, 1000);
        }
    }

    public void startCountDown(String id) {
        if (id != null) {
            // Cancels an earlier chain for the same id so that a restart does not run two ticks
            // per second.
            countDownHandler.removeMessages(0, id);
        }
        int count = 0;
        Date now = new Date();
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            ChatMessage message = adapter.getMessages().get(i);
            if (message != null && message.getMessageId() != null) {
                if (message.getMessageId().equals(id)) {
                    Date date = message.getCreateTime();
                    if (date != null) {
                        // Whole seconds until the create time, in milliseconds and truncated: a
                        // create time 4500 ms ahead gives 4 * 1000 = 4000, and the ticks then show
                        // 3000, 2000, 1000 and 0. A create time in the past gives a negative
                        // count, which the first tick clamps to zero.
                        count = (int) ((date.getTime() - now.getTime()) / 1000) * 1000;
                        message.setCountDown(count);
                        remainingTimes.put(id, count);
                    }
                    break;
                }
            }
        }

        // The tick is queued even when no message matched or the match had no create time; that
        // tick then finds no entry and stops.
        Message msg = countDownHandler.obtainMessage();
        msg.obj = id;
        countDownHandler.sendMessageDelayed(msg, 1000);
    }
}
