/*
 * Binds a game-invitation chat item and runs a one-second countdown for invitations of certain
 * summary types. bindData starts a countdown at most once per message by using the message's
 * started flag. startCountDown derives the remaining milliseconds from the invitation expiry,
 * stores them per message id, and posts a delayed message to the handler. Each countDown call
 * subtracts 1000 ms, writes the value into the matching adapter message, refreshes that row, and
 * either posts the next delay or stops at zero.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.os.Message;
import android.text.TextUtils;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import app.friend.listener.ViewClickListener;

import im.chat.helper.IMMessageGameHandler;

import log.Logger2;

import im.message.MessageDetails;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IMMessageGameViewHolder extends IMMessageViewHolder {

    public ImItemMessageViewGameBinding binding;
    /**
     * Created with this holder. Each posted Message carries the message id in obj, which lets
     * removeMessages clear only that id.
     */
    private final IMMessageGameHandler countDownHandler;
    private final IMMessageAdapter adapter;
    /**
     * 记录每条消息的剩余时间，key:消息id,value:剩余时间
     */
    private final Map<String, Integer> remainingTimeMap;

    public IMMessageGameViewHolder(ImItemMessageViewGameBinding binding,
                                   int viewType,
                                   IMMessageAdapter adapter) {
        super(binding.getRoot(), viewType);
        this.binding = binding;
        this.countDownHandler = new IMMessageGameHandler(this);
        this.remainingTimeMap = new HashMap<>();
        this.adapter = adapter;
    }

    @Override
    public void bindData(int position,
                         final MessageDetails message,
                         final ViewClickListener listener) {
        super.bindData(position, message, listener);
        binding.setMessage(message);
        // Forces the data binding to apply now, so a recycled row does not show the previous
        // message's values.
        binding.executePendingBindings();
        binding.setListener(listener);

        // Summary types 4 and 8 get a countdown. The started flag lives on the message, so
        // rebinding the same message never starts a second one.
        if (position < adapter.getMessages().size()
                && (message.getGameSummaryType() == 4
                || message.getGameSummaryType() == 8)
                && !message.isStartedCountDown()) {
            message.setStartedCountDown(true);
            startCountDown(message.getMessageId());
        }
    }
    public void countDown(String messageId) {
        Integer remainingTime = remainingTimeMap.get(messageId);
        // No entry means no countdown was set up for this id, for example when there was no expiry
        // time, so no further tick is scheduled.
        if (remainingTime == null) {
            Logger2.warn("APP_PLAY", "[IMMessageAdapter.countDown] count为空");
            return;
        }
        Integer newRemainingTime = remainingTime - 1000;
        // Clamped so the displayed value never goes negative; for example 500 ms left becomes 0,
        // not −500.
        if (newRemainingTime <= 0) {
            newRemainingTime = 0;
        }

        // 更新已加载消息的剩余时间
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            MessageDetails messageDetails = adapter.getMessages().get(i);
            if (messageDetails == null || TextUtils.isEmpty(messageDetails.getMessageId())) {
                continue;
            }
            if (messageDetails.getMessageId().equals(messageId)) {
                // Writing to the adapter's message object and then calling notifyItemChanged lets
                // whichever row is showing that message redraw with the new value.
                messageDetails.setCountDown(newRemainingTime);
                adapter.notifyItemChanged(i);
                break;
            }
        }

        if (newRemainingTime <= 0) {
            remainingTimeMap.remove(messageId);
            // Clears any tick still pending for this id, so the countdown stops at zero.
            countDownHandler.removeMessages(0, messageId);
        } else {
            remainingTimeMap.put(messageId, newRemainingTime);
            Message message = countDownHandler.obtainMessage();
            message.obj = messageId;
            countDownHandler.sendMessageDelayed(message, 1000);
        }
    }
    public void startCountDown(String messageId) {
        if (messageId != null) {
            // Drops an earlier pending tick for the same id, so restarting does not run two timers
            // at once.
            countDownHandler.removeMessages(0, messageId);
        }

        Date now = new Date();
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            MessageDetails messageDetails = adapter.getMessages().get(i);
            if (messageDetails == null || messageDetails.getMessageId() == null) {
                continue;
            }
            if (messageDetails.getMessageId().equals(messageId)) {
                // 找到消息对应的时间
                Date expireTime = messageDetails.getInvitationExpireTime();
                if (expireTime != null) {
                    // The cast happens before the multiply, so the value is cut to whole seconds.
                    // Example: 65,432 ms left gives 65 × 1000 = 65,000.
                    int count = (int) ((expireTime.getTime() - now.getTime()) / 1000) * 1000;
                    messageDetails.setCountDown(count);
                    remainingTimeMap.put(messageId, count);
                }
                break;
            }
        }


        // The first tick is posted even when no expiry was found. In that case no map entry
        // exists, and a later countDown for this id logs a warning and returns.
        Message message = countDownHandler.obtainMessage();
        message.obj = messageId;
        countDownHandler.sendMessageDelayed(message, 1000);
    }
}
