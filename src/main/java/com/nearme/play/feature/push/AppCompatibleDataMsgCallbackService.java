/*
 * Receives pass-through data messages from the compatible push callback service, lets the base
 * class process each one first, then hands it with its context to
 * PushMessageHandler.dispatchPassThrough.
 */
package com.nearme.play.feature.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import pushmsg.PushMessageHandler;

/**
 * 推送透传消息
 */
public class AppCompatibleDataMsgCallbackService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        PushMessageHandler.dispatchPassThrough(context, dataMessage);
    }
}
